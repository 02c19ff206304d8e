package app.analytics.db;

import android.database.Cursor;

import app.model.AnswerState;
import app.model.GuessType;
import c.f.b.b.f.a.nj;

import java.util.concurrent.Callable;

/**
 * Last level left at, for each group.
 */
@SuppressWarnings("unused")
public final class LastLeftAtDaoImpl implements RalrorixDao2 {
  public final h.w.j_2 database;

  public final h.w.e_2<LastLeft> __insertionAdapterOfLastLeft_1;

  public final h.w.d<LastLeft> __updateAdapterOfLastLeft;

  public final h.w.t __preparedStmtOfDeleteAll;

  public LastLeftAtDaoImpl(h.w.j_2 database) {
    this.database = database;
    // Built without being kept.
    new h.w.e_2<LastLeft>(database) {
      @Override
      public String b() {
          return "INSERT OR ABORT INTO `LastLeftAt` (`levelNo`,`qNo`,`whichGroup`,`atStage`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(h.z.a.f.f statement, LastLeft entity) {
          statement.e.bindLong(1, entity.levelNo);
          statement.e.bindLong(2, entity.setNo);
          LastLeftAtComposite composite = entity.composite;
          if (composite != null) {
              statement.e.bindLong(3, TypeConvertersKt.guessGroupIndex(composite.group));
              statement.e.bindLong(4, TypeConvertersKt.atsIndex(composite.stage));
          } else {
              statement.e.bindNull(3);
              statement.e.bindNull(4);
          }
      }
    };
    // OR IGNORE skips a row that conflicts instead of failing; insertAndGetId uses this adapter.
    this.__insertionAdapterOfLastLeft_1 = new h.w.e_2<LastLeft>(database) {
      @Override
      public String b() {
          return "INSERT OR IGNORE INTO `LastLeftAt` (`levelNo`,`qNo`,`whichGroup`,`atStage`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(h.z.a.f.f statement, LastLeft entity) {
          // Positions follow the column list: levelNo, then setNo into qNo, then group and stage
          // codes.
          statement.e.bindLong(1, entity.levelNo);
          statement.e.bindLong(2, entity.setNo);
          LastLeftAtComposite composite = entity.composite;
          if (composite != null) {
              statement.e.bindLong(3, TypeConvertersKt.guessGroupIndex(composite.group));
              statement.e.bindLong(4, TypeConvertersKt.atsIndex(composite.stage));
          } else {
              statement.e.bindNull(3);
              statement.e.bindNull(4);
          }

      }
    };
    // Built without being kept.
    new h.w.d<LastLeft>(database) {
      @Override
      public String b() {
          return "DELETE FROM `LastLeftAt` WHERE `whichGroup` = ? AND `atStage` = ?";
      }

      @Override
      public void a(h.z.a.f.f statement, LastLeft entity) {
        LastLeftAtComposite composite = entity.composite;
        if (composite != null) {
            statement.e.bindLong(1, TypeConvertersKt.guessGroupIndex(composite.group));
            statement.e.bindLong(2, TypeConvertersKt.atsIndex(composite.stage));
        } else {
            statement.e.bindNull(1);
            statement.e.bindNull(2);
        }

      }
    };
      this.__updateAdapterOfLastLeft = new h.w.d<LastLeft>(database) {
        @Override
        public String b() {
            // Rows are matched by (whichGroup, atStage) from the entry itself, so this cannot move
            // an entry to another key. A null composite binds NULL in the WHERE, and "= NULL"
            // never matches in SQL, so nothing is updated.
            return "UPDATE OR IGNORE `LastLeftAt` SET `levelNo` = ?,`qNo` = ?,`whichGroup` = ?,`atStage` = ? WHERE `whichGroup` = ? AND `atStage` = ?";
        }

        @Override
        public void a(h.z.a.f.f statement, LastLeft entity) {
            statement.e.bindLong(1, entity.levelNo);
            statement.e.bindLong(2, entity.setNo);
            LastLeftAtComposite composite = entity.composite;
            if (composite != null) {
                statement.e.bindLong(3, TypeConvertersKt.guessGroupIndex(composite.group));
                statement.e.bindLong(4, TypeConvertersKt.atsIndex(composite.stage));
            } else {
                statement.e.bindNull(3);
                statement.e.bindNull(4);
            }

            // The same composite feeds both SET and WHERE, so the key columns are rewritten with
            // the values they already hold.
            LastLeftAtComposite whereComposite = entity.composite;
            if (whereComposite != null) {
                statement.e.bindLong(5, TypeConvertersKt.guessGroupIndex(whereComposite.group));
                statement.e.bindLong(6, TypeConvertersKt.atsIndex(whereComposite.stage));
            } else {
                statement.e.bindNull(5);
                statement.e.bindNull(6);
            }

        }
    };
      // Built without being kept.
      new h.w.t(database) {
          @Override
          public String b() {
              return "UPDATE lastleftat SET levelNo = ?, qNo = ? WHERE whichGroup = ? AND atStage IN(?)";
          }
      };

      this.__preparedStmtOfDeleteAll = new h.w.t(database) {
          @Override
          public String b() {
              return "DELETE FROM lastleftat";
          }
      };
  }

  @Override
  public Object insert(final LastLeft entry, l.o.d<? super l.l_2> continuation) {
    return g.a.b.b.a.a(database, new l.r.a.l_2() {
        @Override
        public Object b(Object it) {
            return nj.a(LastLeftAtDaoImpl.this, entry, (l.o.d) it);
        }
    }, continuation);
  }

  @Override
  public Object insertAndGetId(final LastLeft entry, l.o.d<? super Long> continuation) {
      return h.w.b.a(database, true, (new Callable<Long>() {
          @Override
          public Long call() {
              // h() is reached only if the insert returns without throwing; e() runs in every
              // case.
              database.c();

              long id;
              try {
                  id = LastLeftAtDaoImpl.this.__insertionAdapterOfLastLeft_1.b(entry);
                  database.h();
              } finally {
                  database.e();
              }

              return Long.valueOf(id);
          }
      }), continuation);
  }

  @Override
  public Object findById(int id, l.o.d<? super LastLeft> continuation) {
      // IN(?) with one bound value acts as "= ?". The argument is a group code, not a row id. With
      // several rows for a group, LIMIT 1 does not fix which one is returned.
      final h.w.r_2 _statement = h.w.r_2.a("SELECT * FROM lastleftat WHERE whichGroup IN(?) LIMIT 1", 1);
      _statement.bindLong(1, (long) id);
      return h.w.b.a(database, false, (new Callable<LastLeft>() {
          @Override
          public LastLeft call() {
              Cursor _cursor = h.w.x.b.a(database, _statement, false, null);

              LastLeft found;
              try {
                  int _cursorIndexOfLevelNo = g.a.b.b.a.a(_cursor, "levelNo");
                  int _cursorIndexOfQSetNo = g.a.b.b.a.a(_cursor, "qNo");
                  int _cursorIndexOfComposite_group = g.a.b.b.a.a(_cursor, "whichGroup");
                  int _cursorIndexOfComposite_stage = g.a.b.b.a.a(_cursor, "atStage");
                  LastLeftAtComposite composite;
                  if (_cursor.moveToFirst()) {
                      // The composite is null only when both columns are NULL; if only one is, a
                      // composite is still built.
                      if (_cursor.isNull(_cursorIndexOfComposite_group) && _cursor.isNull(_cursorIndexOfComposite_stage)) {
                          composite = null;
                      } else {
                          GuessType group = TypeConvertersKt.guessGroupFromId(_cursor.getInt(_cursorIndexOfComposite_group));
                          AnswerState stage = AnswerState.byCode.get(_cursor.getInt(_cursorIndexOfComposite_stage));
                          composite = new LastLeftAtComposite(group, stage);
                      }

                      LastLeft _result = new LastLeft();
                      _result.levelNo = _cursor.getInt(_cursorIndexOfLevelNo);
                      _result.setNo = _cursor.getInt(_cursorIndexOfQSetNo);
                      _result.composite = composite;
                      found = _result;
                  } else {
                      // No matching row gives a null result.
                      found = null;
                  }
              } finally {
                  // The cursor is closed and d() runs even if reading a row throws.
                  _cursor.close();
                  _statement.d();
              }

              return found;
          }
      }), continuation);
  }

  @Override
  public Object deleteAll(l.o.d<? super l.l_2> continuation) {
      return h.w.b.a(database, true, (new Callable<l.l_2>() {
          @Override
          public l.l_2 call() {
              // The statement is taken before c() and handed back in finally, so it returns to the
              // holder even when the delete throws.
              h.z.a.f.f _stmt = LastLeftAtDaoImpl.this.__preparedStmtOfDeleteAll.a();
              database.c();

              try {
                  _stmt.d();
                  database.h();
              } finally {
                  database.e();
                  LastLeftAtDaoImpl.this.__preparedStmtOfDeleteAll.a(_stmt);
              }

              return l.l_2.a;
          }
      }), continuation);
  }

  @Override
  public Object update(final LastLeft entry, l.o.d<? super l.l_2> continuation) {
      return h.w.b.a(database, true, (new Callable<l.l_2>() {
          @Override
          public l.l_2 call() {
              // Same order as the insert: h() only after a clean update, e() always.
              database.c();

              try {
                  __updateAdapterOfLastLeft.a(entry);
                  database.h();
              } finally {
                  database.e();
              }

              return l.l_2.a;
          }
      }), continuation);
  }
}
