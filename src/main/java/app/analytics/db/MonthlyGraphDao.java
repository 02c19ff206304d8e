package app.analytics.db;

import android.database.Cursor;

import app.model.GuessType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes MonthlyGraphEntries rows. The update and delete statements match a row on all
 * five of guessGroup, day, month, year and isCorrect, so together those act as a row's identity.
 * countVal is the only column that is never part of a match.
 */
public final class MonthlyGraphDao implements RalrorixMarker {
  public final h.w.j_2 __db;

  public final h.w.e_2<GuessResultComposite> insertIgnoreAdapter;

  public final h.w.d<GuessResultComposite> updateAdapter;

  public MonthlyGraphDao(final h.w.j_2 __db) {
    this.__db = __db;
    new h.w.e_2<GuessResultComposite>(__db) {
      @Override
      public String b() {
        // INSERT OR ABORT makes a conflicting insert fail the statement instead of skipping the
        // row.
        return "INSERT OR ABORT INTO `MonthlyGraphEntries` (`countVal`,`guessGroup`,`day`,`month`,`year`,`isCorrect`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void a(final h.z.a.f.f statement, final GuessResultComposite value) {
        // Bind indices follow the column list in the SQL, so countVal is always parameter 1.
        // Reordering the columns means renumbering every bind.
        statement.e.bindLong(1, value.countVal);

        final MonthlyGraphEntryComposite _tmpGuessRecord = value.guessRecord;
        // A null guessRecord binds NULL to all five remaining columns, so only countVal carries a
        // value.
        if (_tmpGuessRecord!= null) {
          statement.e.bindLong(2, TypeConvertersKt.guessGroupIndex(_tmpGuessRecord.guessGroup));
          statement.e.bindLong(3, _tmpGuessRecord.day);
          statement.e.bindLong(4, _tmpGuessRecord.month);
          statement.e.bindLong(5, _tmpGuessRecord.year);
          // Booleans are stored as 1 or 0; the readers below treat any nonzero value as true.
          final int _tmp = _tmpGuessRecord.isCorrect ? 1 : 0;
          statement.e.bindLong(6, _tmp);
        } else {
          statement.e.bindNull(2);
          statement.e.bindNull(3);
          statement.e.bindNull(4);
          statement.e.bindNull(5);
          statement.e.bindNull(6);
        }
      }
    };
    this.insertIgnoreAdapter = new h.w.e_2<GuessResultComposite>(__db) {
      @Override
      public String b() {
        // OR IGNORE means a row that would break a table constraint is not written, and the
        // existing row keeps its countVal.
        return "INSERT OR IGNORE INTO `MonthlyGraphEntries` (`countVal`,`guessGroup`,`day`,`month`,`year`,`isCorrect`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void a(final h.z.a.f.f statement, final GuessResultComposite value) {
        statement.e.bindLong(1, value.countVal);

        final MonthlyGraphEntryComposite _tmpGuessRecord = value.guessRecord;
        if (_tmpGuessRecord!= null) {
          statement.e.bindLong(2, TypeConvertersKt.guessGroupIndex(_tmpGuessRecord.guessGroup));
          statement.e.bindLong(3, _tmpGuessRecord.day);
          statement.e.bindLong(4, _tmpGuessRecord.month);
          statement.e.bindLong(5, _tmpGuessRecord.year);
          final int _tmp = _tmpGuessRecord.isCorrect ? 1 : 0;
          statement.e.bindLong(6, _tmp);
        } else {
          statement.e.bindNull(2);
          statement.e.bindNull(3);
          statement.e.bindNull(4);
          statement.e.bindNull(5);
          statement.e.bindNull(6);
        }
      }
    };
    new h.w.d<GuessResultComposite>(__db) {
      @Override
      public String b() {
        // Comparing a column with a bound NULL is never true in SQL, so a value with a null
        // guessRecord deletes nothing.
        return "DELETE FROM `MonthlyGraphEntries` WHERE `guessGroup` = ? AND `day` = ? AND `month` = ? AND `year` = ? AND `isCorrect` = ?";
      }

      @Override
      public void a(final h.z.a.f.f statement, final GuessResultComposite value) {
        final MonthlyGraphEntryComposite _tmpGuessRecord = value.guessRecord;
        if (_tmpGuessRecord!= null) {
          statement.e.bindLong(1, TypeConvertersKt.guessGroupIndex(_tmpGuessRecord.guessGroup));
          statement.e.bindLong(2, _tmpGuessRecord.day);
          statement.e.bindLong(3, _tmpGuessRecord.month);
          statement.e.bindLong(4, _tmpGuessRecord.year);
          final int _tmp = _tmpGuessRecord.isCorrect ? 1 : 0;
          statement.e.bindLong(5, _tmp);
        } else {
          statement.e.bindNull(1);
          statement.e.bindNull(2);
          statement.e.bindNull(3);
          statement.e.bindNull(4);
          statement.e.bindNull(5);
        }
      }
    };
    this.updateAdapter = new h.w.d<GuessResultComposite>(__db) {
      @Override
      public String b() {
        // Parameters 1–6 fill the SET list and 7–11 fill the WHERE clause. Both halves come from
        // the same guessRecord, so the key columns are rewritten with the values they already hold
        // and only countVal changes. For example, a stored count of 4 becomes 7 when the value
        // carries 7. With a null guessRecord, the WHERE clause compares with NULL and no row is
        // updated.
        return "UPDATE OR IGNORE `MonthlyGraphEntries` SET `countVal` = ?,`guessGroup` = ?,`day` = ?,`month` = ?,`year` = ?,`isCorrect` = ? WHERE `guessGroup` = ? AND `day` = ? AND `month` = ? AND `year` = ? AND `isCorrect` = ?";
      }

      @Override
      public void a(final h.z.a.f.f statement, final GuessResultComposite value) {
        statement.e.bindLong(1, value.countVal);

        final MonthlyGraphEntryComposite _tmpGuessRecord = value.guessRecord;
        if (_tmpGuessRecord!= null) {
          statement.e.bindLong(2, TypeConvertersKt.guessGroupIndex(_tmpGuessRecord.guessGroup));
          statement.e.bindLong(3, _tmpGuessRecord.day);
          statement.e.bindLong(4, _tmpGuessRecord.month);
          statement.e.bindLong(5, _tmpGuessRecord.year);
          final int _tmp = _tmpGuessRecord.isCorrect ? 1 : 0;
          statement.e.bindLong(6, _tmp);
        } else {
          statement.e.bindNull(2);
          statement.e.bindNull(3);
          statement.e.bindNull(4);
          statement.e.bindNull(5);
          statement.e.bindNull(6);
        }
        // This reads value.guessRecord again for the WHERE half; it must match the record bound at
        // 2–6 for the update to hit the intended row.
        final MonthlyGraphEntryComposite _tmpGuessRecord_1 = value.guessRecord;
        if (_tmpGuessRecord_1!= null) {
          statement.e.bindLong(7, TypeConvertersKt.guessGroupIndex(_tmpGuessRecord_1.guessGroup));
          statement.e.bindLong(8, _tmpGuessRecord_1.day);
          statement.e.bindLong(9, _tmpGuessRecord_1.month);
          statement.e.bindLong(10, _tmpGuessRecord_1.year);
          final int _tmp_1 = _tmpGuessRecord_1.isCorrect ? 1 : 0;
          statement.e.bindLong(11, _tmp_1);
        } else {
          statement.e.bindNull(7);
          statement.e.bindNull(8);
          statement.e.bindNull(9);
          statement.e.bindNull(10);
          statement.e.bindNull(11);
        }
      }
    };
  }

  @Override
  public Object getCountByDate(final GuessType gg, final int day, final int month, final int year,
      final boolean isCorrect, final l.o.d<? super Integer> continuation) {
    // IN with a single placeholder works as plain equality. The group is bound from gg.id, while
    // writes store TypeConvertersKt.guessGroupIndex(...), so a row is found only when both give
    // the same number.
    final h.w.r_2 _statement = h.w.r_2.a("SELECT countVal FROM monthlygraphentries WHERE guessGroup IN (?) AND day IN (?) AND month IN (?) AND year IN (?) AND isCorrect IN(?)", 5);
    _statement.bindLong(1, gg.id);
    _statement.bindLong(2, day);
    _statement.bindLong(3, month);
    _statement.bindLong(4, year);
    final int _tmp = isCorrect ? 1 : 0;
    _statement.bindLong(5, _tmp);
    return h.w.b.a(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = h.w.x.b.a(__db, _statement, false, null);
        try {
          final Integer _result;
          // Only the first matching row's countVal is returned. The result is null both when no
          // row matches and when the value is NULL.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.d();
        }
      }
    }, continuation);
  }

  @Override
  public Object getCountSumByMonth(final GuessType gg, final int month, final int year,
      final boolean isCorrect, final l.o.d<? super Integer> continuation) {
    // SUM over zero matching rows yields one row holding NULL, so a month with no entries returns
    // null rather than 0.
    final h.w.r_2 _statement = h.w.r_2.a("SELECT SUM(countVal) FROM monthlygraphentries WHERE guessGroup IN (?) AND month IN (?) AND year IN (?) AND isCorrect IN(?)", 4);
    _statement.bindLong(1, gg.id);
    _statement.bindLong(2, month);
    _statement.bindLong(3, year);
    final int _tmp = isCorrect ? 1 : 0;
    _statement.bindLong(4, _tmp);
    return h.w.b.a(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = h.w.x.b.a(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.d();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEntriesByDate(final GuessType gg, final int day, final int month, final int year,
      final l.o.d<? super List<GuessResultComposite>> continuation) {
    // There is no isCorrect filter, so one day can return both a correct and an incorrect row.
    // Placeholders here run year, month, day, unlike the other queries, and the binds follow that
    // order.
    final h.w.r_2 _statement = h.w.r_2.a("SELECT * FROM monthlygraphentries WHERE guessGroup IN(?) AND year IN(?) AND month IN(?) AND day IN(?)", 4);
    _statement.bindLong(1, gg.id);
    _statement.bindLong(2, year);
    _statement.bindLong(3, month);
    _statement.bindLong(4, day);
    return h.w.b.a(__db, false, new Callable<List<GuessResultComposite>>() {
      @Override
      public List<GuessResultComposite> call() throws Exception {
        final Cursor _cursor = h.w.x.b.a(__db, _statement, false, null);
        try {
          // Columns are located by name, so their position in SELECT * does not matter.
          final int _cursorIndexOfCountVal = g.a.b.b.a.a(_cursor, "countVal");
          final int _cursorIndexOfGuessGroup = g.a.b.b.a.a(_cursor, "guessGroup");
          final int _cursorIndexOfDay = g.a.b.b.a.a(_cursor, "day");
          final int _cursorIndexOfMonth = g.a.b.b.a.a(_cursor, "month");
          final int _cursorIndexOfYear = g.a.b.b.a.a(_cursor, "year");
          final int _cursorIndexOfIsCorrect = g.a.b.b.a.a(_cursor, "isCorrect");
          final List<GuessResultComposite> _result = new ArrayList<GuessResultComposite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MonthlyGraphEntryComposite _tmpGuessRecord;
            // guessRecord stays null only when all five columns are NULL. A row with just some of
            // them NULL still builds a record from what getInt returns.
            if (! (_cursor.isNull(_cursorIndexOfGuessGroup) && _cursor.isNull(_cursorIndexOfDay) && _cursor.isNull(_cursorIndexOfMonth) && _cursor.isNull(_cursorIndexOfYear) && _cursor.isNull(_cursorIndexOfIsCorrect))) {
              final GuessType _tmpGuessGroup;
              _tmpGuessGroup = TypeConvertersKt.guessGroupFromId(_cursor.getInt(_cursorIndexOfGuessGroup));
              final int _tmpDay;
              _tmpDay = _cursor.getInt(_cursorIndexOfDay);
              final int _tmpMonth;
              _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
              final int _tmpYear;
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
              final boolean _tmpIsCorrect;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsCorrect);
              _tmpIsCorrect = _tmp != 0;
              _tmpGuessRecord = new MonthlyGraphEntryComposite(_tmpGuessGroup,_tmpDay,_tmpMonth,_tmpYear,_tmpIsCorrect);
            }  else  {
              _tmpGuessRecord = null;
            }
            final GuessResultComposite _item;
            _item = new GuessResultComposite();
            // countVal is read for every row, whether or not a record was built.
            _item.countVal = _cursor.getInt(_cursorIndexOfCountVal);
            _item.guessRecord = _tmpGuessRecord;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.d();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEntriesByDateAndResult(final GuessType gg, final int day, final int month,
      final int year, final boolean isCorrect,
      final l.o.d<? super List<GuessResultComposite>> continuation) {
    // Same mapping as getEntriesByDate, with isCorrect added as a fifth filter.
    final h.w.r_2 _statement = h.w.r_2.a("SELECT * FROM monthlygraphentries WHERE guessGroup IN (?) AND day IN (?) AND month IN (?) AND year IN (?) AND isCorrect IN(?)", 5);
    _statement.bindLong(1, gg.id);
    _statement.bindLong(2, day);
    _statement.bindLong(3, month);
    _statement.bindLong(4, year);
    final int _tmp = isCorrect ? 1 : 0;
    _statement.bindLong(5, _tmp);
    return h.w.b.a(__db, false, new Callable<List<GuessResultComposite>>() {
      @Override
      public List<GuessResultComposite> call() throws Exception {
        final Cursor _cursor = h.w.x.b.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountVal = g.a.b.b.a.a(_cursor, "countVal");
          final int _cursorIndexOfGuessGroup = g.a.b.b.a.a(_cursor, "guessGroup");
          final int _cursorIndexOfDay = g.a.b.b.a.a(_cursor, "day");
          final int _cursorIndexOfMonth = g.a.b.b.a.a(_cursor, "month");
          final int _cursorIndexOfYear = g.a.b.b.a.a(_cursor, "year");
          final int _cursorIndexOfIsCorrect = g.a.b.b.a.a(_cursor, "isCorrect");
          final List<GuessResultComposite> _result = new ArrayList<GuessResultComposite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MonthlyGraphEntryComposite _tmpGuessRecord;
            if (! (_cursor.isNull(_cursorIndexOfGuessGroup) && _cursor.isNull(_cursorIndexOfDay) && _cursor.isNull(_cursorIndexOfMonth) && _cursor.isNull(_cursorIndexOfYear) && _cursor.isNull(_cursorIndexOfIsCorrect))) {
              final GuessType _tmpGuessGroup;
              _tmpGuessGroup = TypeConvertersKt.guessGroupFromId(_cursor.getInt(_cursorIndexOfGuessGroup));
              final int _tmpDay;
              _tmpDay = _cursor.getInt(_cursorIndexOfDay);
              final int _tmpMonth;
              _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
              final int _tmpYear;
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
              final boolean _tmpIsCorrect;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsCorrect);
              _tmpIsCorrect = _tmp != 0;
              _tmpGuessRecord = new MonthlyGraphEntryComposite(_tmpGuessGroup,_tmpDay,_tmpMonth,_tmpYear,_tmpIsCorrect);
            }  else  {
              _tmpGuessRecord = null;
            }
            final GuessResultComposite _item;
            _item = new GuessResultComposite();
            _item.countVal = _cursor.getInt(_cursorIndexOfCountVal);
            _item.guessRecord = _tmpGuessRecord;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.d();
        }
      }
    }, continuation);
  }
}
