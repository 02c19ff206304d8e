/*
 * Reads and writes daily tally rows in the MonthlyGraphEntries table. Each row is matched by a
 * guess group, stored as an integer code, plus a day, month, year and correct flag, and it carries
 * a countVal. Writes go through Room adapters built in the constructor and run as Callable tasks
 * that open a transaction. Each read binds a pooled RoomSQLiteQuery, runs it through
 * CoroutinesRoom.execute with the caller's continuation, maps the cursor, and releases the
 * statement in a finally block. The read methods return Object because they are suspend calls: the
 * value is either the result or a suspension marker.
 */
package app.analytics.db;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import app.model.GuessType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MonthlyGraphDao implements RalrorixMarker {
  /**
   * The adapters, the queries and the task classes InsertEntryTask, UpdateEntryTask and
   * MonthYearQuery all reach the database through this public field.
   */
  public final RoomDatabase __db;

  /**
   * InsertEntryTask uses this adapter. With OR IGNORE, a row that breaks a table constraint is
   * skipped instead of failing the insert.
   */
  public final EntityInsertionAdapter<GuessResultComposite> insertIgnoreAdapter;

  /**
   * UpdateEntryTask uses this adapter to rewrite the row whose five WHERE-clause columns match the
   * entry's record.
   */
  public final EntityDeletionOrUpdateAdapter<GuessResultComposite> updateAdapter;

  public MonthlyGraphDao(final RoomDatabase __db) {
    this.__db = __db;
    new EntityInsertionAdapter<GuessResultComposite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `MonthlyGraphEntries` (`countVal`,`guessGroup`,`day`,`month`,`year`,`isCorrect`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GuessResultComposite value) {
        statement.bindLong(1, value.countVal);

        final MonthlyGraphEntryComposite _tmpGuessRecord = value.guessRecord;
        if (_tmpGuessRecord!= null) {
          statement.bindLong(2, TypeConvertersKt.guessGroupIndex(_tmpGuessRecord.guessGroup));
          statement.bindLong(3, _tmpGuessRecord.day);
          statement.bindLong(4, _tmpGuessRecord.month);
          statement.bindLong(5, _tmpGuessRecord.year);
          final int _tmp = _tmpGuessRecord.isCorrect ? 1 : 0;
          statement.bindLong(6, _tmp);
        } else {
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
        }
      }
    };
    this.insertIgnoreAdapter = new EntityInsertionAdapter<GuessResultComposite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `MonthlyGraphEntries` (`countVal`,`guessGroup`,`day`,`month`,`year`,`isCorrect`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GuessResultComposite value) {
        // Binding follows the column list: countVal comes first, then the five record fields. The
        // group is bound as its integer index and isCorrect as 1 or 0.
        statement.bindLong(1, value.countVal);

        final MonthlyGraphEntryComposite _tmpGuessRecord = value.guessRecord;
        if (_tmpGuessRecord!= null) {
          statement.bindLong(2, TypeConvertersKt.guessGroupIndex(_tmpGuessRecord.guessGroup));
          statement.bindLong(3, _tmpGuessRecord.day);
          statement.bindLong(4, _tmpGuessRecord.month);
          statement.bindLong(5, _tmpGuessRecord.year);
          final int _tmp = _tmpGuessRecord.isCorrect ? 1 : 0;
          statement.bindLong(6, _tmp);
        } else {
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<GuessResultComposite>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MonthlyGraphEntries` WHERE `guessGroup` = ? AND `day` = ? AND `month` = ? AND `year` = ? AND `isCorrect` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GuessResultComposite value) {
        final MonthlyGraphEntryComposite _tmpGuessRecord = value.guessRecord;
        if (_tmpGuessRecord!= null) {
          statement.bindLong(1, TypeConvertersKt.guessGroupIndex(_tmpGuessRecord.guessGroup));
          statement.bindLong(2, _tmpGuessRecord.day);
          statement.bindLong(3, _tmpGuessRecord.month);
          statement.bindLong(4, _tmpGuessRecord.year);
          final int _tmp = _tmpGuessRecord.isCorrect ? 1 : 0;
          statement.bindLong(5, _tmp);
        } else {
          statement.bindNull(1);
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<GuessResultComposite>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `MonthlyGraphEntries` SET `countVal` = ?,`guessGroup` = ?,`day` = ?,`month` = ?,`year` = ?,`isCorrect` = ? WHERE `guessGroup` = ? AND `day` = ? AND `month` = ? AND `year` = ? AND `isCorrect` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GuessResultComposite value) {
        // Placeholders 1 to 6 take the new values and 7 to 11 the WHERE match. Both sets are read
        // from the same guessRecord, so the matched columns are rewritten with their current
        // values and only countVal can differ.
        statement.bindLong(1, value.countVal);

        final MonthlyGraphEntryComposite _tmpGuessRecord = value.guessRecord;
        if (_tmpGuessRecord!= null) {
          statement.bindLong(2, TypeConvertersKt.guessGroupIndex(_tmpGuessRecord.guessGroup));
          statement.bindLong(3, _tmpGuessRecord.day);
          statement.bindLong(4, _tmpGuessRecord.month);
          statement.bindLong(5, _tmpGuessRecord.year);
          final int _tmp = _tmpGuessRecord.isCorrect ? 1 : 0;
          statement.bindLong(6, _tmp);
        } else {
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
        }
        final MonthlyGraphEntryComposite _tmpGuessRecord_1 = value.guessRecord;
        if (_tmpGuessRecord_1!= null) {
          statement.bindLong(7, TypeConvertersKt.guessGroupIndex(_tmpGuessRecord_1.guessGroup));
          statement.bindLong(8, _tmpGuessRecord_1.day);
          statement.bindLong(9, _tmpGuessRecord_1.month);
          statement.bindLong(10, _tmpGuessRecord_1.year);
          final int _tmp_1 = _tmpGuessRecord_1.isCorrect ? 1 : 0;
          statement.bindLong(11, _tmp_1);
        } else {
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
        }
      }
    };
  }

  @Override
  public Object getCountByDate(final GuessType gg, final int day, final int month, final int year,
      final boolean isCorrect, final Continuation<? super Integer> continuation) {
    // IN with a single placeholder works as plain equality. The group is bound from gg.code, the
    // value TypeConvertersKt.guessGroupIndex(...) writes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT countVal FROM monthlygraphentries WHERE guessGroup IN (?) AND day IN (?) AND month IN (?) AND year IN (?) AND isCorrect IN(?)", 5);
    // gg is dereferenced here, so a null group throws a NullPointerException before any query
    // runs; the other read methods behave the same way.
    _statement.bindLong(1, gg.code);
    _statement.bindLong(2, day);
    _statement.bindLong(3, month);
    _statement.bindLong(4, year);
    final int _tmp = isCorrect ? 1 : 0;
    _statement.bindLong(5, _tmp);
    // inTransaction is false because this is a single read. The Callable runs inside execute and
    // is responsible for releasing _statement.
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Only the first matching row is read. No row and a NULL countVal both give null, so
          // callers must handle null rather than expect 0.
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
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getCountSumByMonth(final GuessType gg, final int month, final int year,
      final boolean isCorrect, final Continuation<? super Integer> continuation) {
    // SUM adds countVal over the month's matching rows; for example, days with 3 and 4 give 7. SUM
    // always yields one row, and that row holds NULL when nothing matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(countVal) FROM monthlygraphentries WHERE guessGroup IN (?) AND month IN (?) AND year IN (?) AND isCorrect IN(?)", 4);
    _statement.bindLong(1, gg.code);
    _statement.bindLong(2, month);
    _statement.bindLong(3, year);
    final int _tmp = isCorrect ? 1 : 0;
    _statement.bindLong(4, _tmp);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The NULL case is how an empty month shows up: the method returns null rather than 0.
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
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEntriesByDate(final GuessType gg, final int day, final int month, final int year,
      final Continuation<? super List<GuessResultComposite>> continuation) {
    // There is no isCorrect filter, so both correct and incorrect rows for the day come back. The
    // placeholders run group, year, month, day, and the binds below follow that order, not the
    // day-month-year order of the signature.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM monthlygraphentries WHERE guessGroup IN(?) AND year IN(?) AND month IN(?) AND day IN(?)", 4);
    _statement.bindLong(1, gg.code);
    _statement.bindLong(2, year);
    _statement.bindLong(3, month);
    _statement.bindLong(4, day);
    return CoroutinesRoom.execute(__db, false, new Callable<List<GuessResultComposite>>() {
      @Override
      public List<GuessResultComposite> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountVal = CursorUtil.getColumnIndexOrThrow(_cursor, "countVal");
          final int _cursorIndexOfGuessGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "guessGroup");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfIsCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCorrect");
          // getCount sizes the list up front. An empty result gives an empty list, never null.
          final List<GuessResultComposite> _result = new ArrayList<GuessResultComposite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MonthlyGraphEntryComposite _tmpGuessRecord;
            // The record is null only when all five of its columns are NULL. If any one of them
            // has a value, the record is built and each column is read with getInt.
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
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEntriesByDateAndResult(final GuessType gg, final int day, final int month,
      final int year, final boolean isCorrect,
      final Continuation<? super List<GuessResultComposite>> continuation) {
    // Uses the same filters as getCountByDate but returns whole rows, each mapped as in
    // getEntriesByDate.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM monthlygraphentries WHERE guessGroup IN (?) AND day IN (?) AND month IN (?) AND year IN (?) AND isCorrect IN(?)", 5);
    _statement.bindLong(1, gg.code);
    _statement.bindLong(2, day);
    _statement.bindLong(3, month);
    _statement.bindLong(4, year);
    final int _tmp = isCorrect ? 1 : 0;
    _statement.bindLong(5, _tmp);
    return CoroutinesRoom.execute(__db, false, new Callable<List<GuessResultComposite>>() {
      @Override
      public List<GuessResultComposite> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountVal = CursorUtil.getColumnIndexOrThrow(_cursor, "countVal");
          final int _cursorIndexOfGuessGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "guessGroup");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfIsCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCorrect");
          final List<GuessResultComposite> _result = new ArrayList<GuessResultComposite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MonthlyGraphEntryComposite _tmpGuessRecord;
            // Same null rule as in getEntriesByDate: the record is dropped only when all five of
            // its columns are NULL.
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
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Writes entry.countVal to the entry's row (update adapter).
   */
  @Override
  public Object update(final GuessResultComposite entry, final Continuation<? super Unit> continuation) {
    // inTransaction is true here, and UpdateEntryTask also begins and ends its own transaction
    // around the adapter call.
    return CoroutinesRoom.execute(__db, true, new UpdateEntryTask(this, entry), continuation);
  }

  /**
   * Month and year of the oldest tally, or null when there is none.
   */
  @Override
  public Object getLowestMonthAndYear(final Continuation<? super LowestMonthYear> continuation) {
    // Ordering by year and then month, and keeping one row, gives the earliest period. For
    // example, rows for month 11 of year 5 and month 2 of year 6 yield month 11, year 5. No
    // arguments are bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT month, year FROM monthlygraphentries ORDER BY year ASC, month ASC LIMIT 1", 0);
    return CoroutinesRoom.execute(__db, false, new MonthYearQuery(this, _statement), continuation);
  }
}
