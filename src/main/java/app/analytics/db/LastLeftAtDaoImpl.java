/*
 * Room data access for the LastLeftAt table, whose rows pair a level and qNo with a guess group
 * and stage. Each suspending method hands a Callable to CoroutinesRoom.execute, or upsertLL to
 * withTransaction. Every write opens a transaction that endTransaction closes in finally, so an
 * exception rolls it back. Group and stage are stored as integer codes from TypeConvertersKt, and
 * a null composite is written as two NULL columns. Statements are built once in the constructor
 * and reused.
 */
package app.analytics.db;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import android.database.Cursor;

import app.model.AnswerState;
import app.model.GuessType;

import java.util.concurrent.Callable;

/**
 * Last level left at, for each group.
 */
@SuppressWarnings("unused")
public final class LastLeftAtDaoImpl implements LastLeftDao {
  /**
   * Opens the transactions every method runs in and backs every statement below.
   */
  public final RoomDatabase database;

  /**
   * Kept INSERT OR IGNORE adapter used by insertAndGetId; a row that breaks a table constraint is
   * skipped instead of aborting the transaction.
   */
  public final EntityInsertionAdapter<LastLeft> __insertionAdapterOfLastLeft_1;

  /**
   * Kept UPDATE OR IGNORE adapter used by update, which finds the target row by its group and
   * stage codes.
   */
  public final EntityDeletionOrUpdateAdapter<LastLeft> __updateAdapterOfLastLeft;

  /**
   * Shared statement that clears the table; each acquire must be matched by a release so the
   * statement can be handed out again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Each bind below fills placeholders in the same order as the columns listed in its query, so
   * column order and bind indices must change together.
   */
  public LastLeftAtDaoImpl(RoomDatabase database) {
    this.database = database;
    // Built without being kept.
    new EntityInsertionAdapter<LastLeft>(database) {
      @Override
      public String createQuery() {
          return "INSERT OR ABORT INTO `LastLeftAt` (`levelNo`,`qNo`,`whichGroup`,`atStage`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LastLeft entity) {
          statement.bindLong(1, entity.levelNo);
          statement.bindLong(2, entity.setNo);
          // A null composite writes NULL to both whichGroup and atStage; findById turns that pair
          // back into a null composite.
          LastLeftAtComposite composite = entity.composite;
          if (composite != null) {
              statement.bindLong(3, TypeConvertersKt.guessGroupIndex(composite.group));
              statement.bindLong(4, TypeConvertersKt.atsIndex(composite.stage));
          } else {
              statement.bindNull(3);
              statement.bindNull(4);
          }
      }
    };
    this.__insertionAdapterOfLastLeft_1 = new EntityInsertionAdapter<LastLeft>(database) {
      @Override
      public String createQuery() {
          return "INSERT OR IGNORE INTO `LastLeftAt` (`levelNo`,`qNo`,`whichGroup`,`atStage`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LastLeft entity) {
          statement.bindLong(1, entity.levelNo);
          statement.bindLong(2, entity.setNo);
          LastLeftAtComposite composite = entity.composite;
          if (composite != null) {
              statement.bindLong(3, TypeConvertersKt.guessGroupIndex(composite.group));
              statement.bindLong(4, TypeConvertersKt.atsIndex(composite.stage));
          } else {
              statement.bindNull(3);
              statement.bindNull(4);
          }

      }
    };
    // Built without being kept.
    new EntityDeletionOrUpdateAdapter<LastLeft>(database) {
      @Override
      public String createQuery() {
          return "DELETE FROM `LastLeftAt` WHERE `whichGroup` = ? AND `atStage` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LastLeft entity) {
        LastLeftAtComposite composite = entity.composite;
        if (composite != null) {
            statement.bindLong(1, TypeConvertersKt.guessGroupIndex(composite.group));
            statement.bindLong(2, TypeConvertersKt.atsIndex(composite.stage));
        } else {
            statement.bindNull(1);
            statement.bindNull(2);
        }

      }
    };
      this.__updateAdapterOfLastLeft = new EntityDeletionOrUpdateAdapter<LastLeft>(database) {
        @Override
        public String createQuery() {
            return "UPDATE OR IGNORE `LastLeftAt` SET `levelNo` = ?,`qNo` = ?,`whichGroup` = ?,`atStage` = ? WHERE `whichGroup` = ? AND `atStage` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, LastLeft entity) {
            statement.bindLong(1, entity.levelNo);
            statement.bindLong(2, entity.setNo);
            LastLeftAtComposite composite = entity.composite;
            if (composite != null) {
                statement.bindLong(3, TypeConvertersKt.guessGroupIndex(composite.group));
                statement.bindLong(4, TypeConvertersKt.atsIndex(composite.stage));
            } else {
                statement.bindNull(3);
                statement.bindNull(4);
            }

            // WHERE takes the same composite as SET, so the row is found by the entity's own group
            // and stage, and only levelNo and qNo really change. For example, level 3 and qNo 7
            // with composite (g, s) write 3 and 7 to the row coded (g, s). A null composite binds
            // NULL in WHERE, which matches no row because = NULL is never true in SQL.
            LastLeftAtComposite whereComposite = entity.composite;
            if (whereComposite != null) {
                statement.bindLong(5, TypeConvertersKt.guessGroupIndex(whereComposite.group));
                statement.bindLong(6, TypeConvertersKt.atsIndex(whereComposite.stage));
            } else {
                statement.bindNull(5);
                statement.bindNull(6);
            }

        }
    };
      // Built without being kept.
      new SharedSQLiteStatement(database) {
          @Override
          public String createQuery() {
              return "UPDATE lastleftat SET levelNo = ?, qNo = ? WHERE whichGroup = ? AND atStage IN(?)";
          }
      };

      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
          @Override
          public String createQuery() {
              return "DELETE FROM lastleftat";
          }
      };
  }

  @Override
  public Object insert(final LastLeft entry, Continuation<? super Unit> continuation) {
    // upsertLL is the interface's default method; running it inside withTransaction makes all of
    // its statements commit or roll back together.
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
        @Override
        public Object invoke(Continuation<? super Unit> it) {
            return LastLeftDao.DefaultImpls.upsertLL(LastLeftAtDaoImpl.this, entry, it);
        }
    }, continuation);
  }

  @Override
  public Object insertAndGetId(final LastLeft entry, Continuation<? super Long> continuation) {
      // true runs the callable on Room's transaction dispatcher; the callable still opens its own
      // transaction around the insert.
      return CoroutinesRoom.execute(database, true, (new Callable<Long>() {
          @Override
          public Long call() {
              database.beginTransaction();

              long id;
              try {
                  id = LastLeftAtDaoImpl.this.__insertionAdapterOfLastLeft_1.insertAndReturnId(entry);
                  database.setTransactionSuccessful();
              } finally {
                  database.endTransaction();
              }

              return Long.valueOf(id);
          }
      }), continuation);
  }

  @Override
  public Object findById(int id, Continuation<? super LastLeft> continuation) {
      // IN(?) with one bound value acts as whichGroup = id, and LIMIT 1 keeps only the first
      // match.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lastleftat WHERE whichGroup IN(?) LIMIT 1", 1);
      // The pooled query is bound here, outside the callable, and released in the callable's
      // finally block, so the callable must run exactly once.
      _statement.bindLong(1, (long) id);
      return CoroutinesRoom.execute(database, false, (new Callable<LastLeft>() {
          @Override
          public LastLeft call() {
              Cursor _cursor = DBUtil.query(database, _statement, false, null);

              LastLeft found;
              try {
                  // Each lookup throws if the column is missing, before any row is read.
                  int _cursorIndexOfLevelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "levelNo");
                  int _cursorIndexOfQSetNo = CursorUtil.getColumnIndexOrThrow(_cursor, "qNo");
                  int _cursorIndexOfComposite_group = CursorUtil.getColumnIndexOrThrow(_cursor, "whichGroup");
                  int _cursorIndexOfComposite_stage = CursorUtil.getColumnIndexOrThrow(_cursor, "atStage");
                  LastLeftAtComposite composite;
                  if (_cursor.moveToFirst()) {
                      // The composite is null only when both columns are NULL; if just one is
                      // NULL, a composite is still built from both columns.
                      if (_cursor.isNull(_cursorIndexOfComposite_group) && _cursor.isNull(_cursorIndexOfComposite_stage)) {
                          composite = null;
                      } else {
                          // Codes written by guessGroupIndex and atsIndex are read back through
                          // guessGroupFromId and the AnswerState.byCode lookup.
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
                      found = null;
                  }
              } finally {
                  // The cursor is closed and the query released whether or not reading the row
                  // throws.
                  _cursor.close();
                  _statement.release();
              }

              return found;
          }
      }), continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(database, true, (new Callable<Unit>() {
          @Override
          public Unit call() {
              // The statement is acquired before the transaction and released after it ends,
              // inside finally, so it goes back to the shared slot even when the delete throws.
              SupportSQLiteStatement _stmt = LastLeftAtDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
              database.beginTransaction();

              try {
                  // The deleted-row count is ignored; on an empty table this simply deletes
                  // nothing.
                  _stmt.executeUpdateDelete();
                  database.setTransactionSuccessful();
              } finally {
                  database.endTransaction();
                  LastLeftAtDaoImpl.this.__preparedStmtOfDeleteAll.release(_stmt);
              }

              return Unit.INSTANCE;
          }
      }), continuation);
  }

  @Override
  public Object update(final LastLeft entry, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(database, true, (new Callable<Unit>() {
          @Override
          public Unit call() {
              database.beginTransaction();

              try {
                  // handle binds the entry and runs the UPDATE OR IGNORE statement; the row count
                  // it reports is discarded, so the caller cannot tell whether any row matched.
                  __updateAdapterOfLastLeft.handle(entry);
                  database.setTransactionSuccessful();
              } finally {
                  database.endTransaction();
              }

              return Unit.INSTANCE;
          }
      }), continuation);
  }
}
