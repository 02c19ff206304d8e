/*
 * Reads and writes rows of the LevelSplAnalytics table through Room, one row per guess group,
 * year, month and level, the four key columns that the update statement matches on. The counters
 * and the question set list are kept per row, with qsetNumbers stored as JSON text via
 * TypeConvertersKt. updateInTransaction uses the update adapter directly; upsertNoteAnalytics and
 * the three aggregate reads hand this DAO and a bound query to separate callables. Every call runs
 * through CoroutinesRoom.execute, so callers suspend until the database work finishes.
 */
package app.analytics.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.GuessType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LevelSplAnalyticsDaoImpl implements LevelSplAnalyticsDao {
  /**
   * Database shared by the adapters, the queries and the callables that receive this DAO.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter whose INSERT OR IGNORE skips a row that collides with a table constraint, such
   * as an existing key, instead of failing the insert.
   */
  public final EntityInsertionAdapter<ProgressState> __insertionAdapterOfProgressState;

  /**
   * Update adapter used by updateInTransaction; it rewrites every column of the row whose group,
   * year, month and level match the entity.
   */
  public final EntityDeletionOrUpdateAdapter<ProgressState> __updateAdapterOfProgressState;

  public LevelSplAnalyticsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    new EntityInsertionAdapter<ProgressState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `LevelSplAnalytics` (`qsetNumbers`,`retakeCount`,`regenCount`,`hundredPCCount`,`extraInfo`,`guessGroup`,`year`,`month`,`levelNo`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ProgressState entity) {
        final String _tmp = TypeConvertersKt.longsToJson(entity.qsetNumbers);
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        statement.bindLong(2, entity.retakeCount);
        statement.bindLong(3, entity.regenCount);
        statement.bindLong(4, entity.hundredPCCount);
        if (entity.extraInfo == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.extraInfo);
        }
        final GuessGroupLevelComposite _tmp_1 = entity.currentState;
        if (_tmp_1 != null) {
          final long _tmp_2 = TypeConvertersKt.guessGroupIndex(_tmp_1.guessGroup);
          statement.bindLong(6, _tmp_2);
          statement.bindLong(7, _tmp_1.year);
          statement.bindLong(8, _tmp_1.month);
          statement.bindLong(9, _tmp_1.levelNo);
        } else {
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
        }
      }
    };
    // Stored in the field above; positions 1 to 5 hold the data columns and 6 to 9 hold the
    // embedded key.
    this.__insertionAdapterOfProgressState = new EntityInsertionAdapter<ProgressState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `LevelSplAnalytics` (`qsetNumbers`,`retakeCount`,`regenCount`,`hundredPCCount`,`extraInfo`,`guessGroup`,`year`,`month`,`levelNo`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ProgressState entity) {
        // qsetNumbers, a list of longs, is stored as one JSON text value; getLevelSplAnalytics
        // turns it back with jsonToLongs. A null result from the converter is bound as NULL.
        final String _tmp = TypeConvertersKt.longsToJson(entity.qsetNumbers);
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        // The three counters are primitive ints, so they are always bound and never NULL.
        statement.bindLong(2, entity.retakeCount);
        statement.bindLong(3, entity.regenCount);
        statement.bindLong(4, entity.hundredPCCount);
        if (entity.extraInfo == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.extraInfo);
        }
        // currentState is the embedded key; when it is null, all four key columns are bound as
        // NULL together.
        final GuessGroupLevelComposite _tmp_1 = entity.currentState;
        if (_tmp_1 != null) {
          // The key's guess group goes in as the integer from guessGroupIndex, the same number the
          // reads compare with GuessType.code.
          final long _tmp_2 = TypeConvertersKt.guessGroupIndex(_tmp_1.guessGroup);
          statement.bindLong(6, _tmp_2);
          statement.bindLong(7, _tmp_1.year);
          statement.bindLong(8, _tmp_1.month);
          statement.bindLong(9, _tmp_1.levelNo);
        } else {
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<ProgressState>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LevelSplAnalytics` WHERE `guessGroup` = ? AND `year` = ? AND `month` = ? AND `levelNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ProgressState entity) {
        final GuessGroupLevelComposite _tmp = entity.currentState;
        if (_tmp != null) {
          final long _tmp_1 = TypeConvertersKt.guessGroupIndex(_tmp.guessGroup);
          statement.bindLong(1, _tmp_1);
          statement.bindLong(2, _tmp.year);
          statement.bindLong(3, _tmp.month);
          statement.bindLong(4, _tmp.levelNo);
        } else {
          statement.bindNull(1);
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
        }
      }
    };
    // Stored in the field above; it binds thirteen arguments, nine for SET and four for WHERE.
    this.__updateAdapterOfProgressState = new EntityDeletionOrUpdateAdapter<ProgressState>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `LevelSplAnalytics` SET `qsetNumbers` = ?,`retakeCount` = ?,`regenCount` = ?,`hundredPCCount` = ?,`extraInfo` = ?,`guessGroup` = ?,`year` = ?,`month` = ?,`levelNo` = ? WHERE `guessGroup` = ? AND `year` = ? AND `month` = ? AND `levelNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ProgressState entity) {
        final String _tmp = TypeConvertersKt.longsToJson(entity.qsetNumbers);
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        statement.bindLong(2, entity.retakeCount);
        statement.bindLong(3, entity.regenCount);
        statement.bindLong(4, entity.hundredPCCount);
        if (entity.extraInfo == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.extraInfo);
        }
        // Positions 6 to 9 set the key columns to the entity's own key, so an update changes only
        // the data columns of the matched row.
        final GuessGroupLevelComposite _tmp_1 = entity.currentState;
        if (_tmp_1 != null) {
          final long _tmp_2 = TypeConvertersKt.guessGroupIndex(_tmp_1.guessGroup);
          statement.bindLong(6, _tmp_2);
          statement.bindLong(7, _tmp_1.year);
          statement.bindLong(8, _tmp_1.month);
          statement.bindLong(9, _tmp_1.levelNo);
        } else {
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
        }
        // Positions 10 to 13 bind the same key again for the WHERE clause; when currentState is
        // null, the comparisons with NULL are never true, so no row is updated.
        final GuessGroupLevelComposite _tmp_3 = entity.currentState;
        if (_tmp_3 != null) {
          final long _tmp_4 = TypeConvertersKt.guessGroupIndex(_tmp_3.guessGroup);
          statement.bindLong(10, _tmp_4);
          statement.bindLong(11, _tmp_3.year);
          statement.bindLong(12, _tmp_3.month);
          statement.bindLong(13, _tmp_3.levelNo);
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
        }
      }
    };
  }

  /**
   * Loads the rows for one guess type, level, month and year, mapping every column back into a
   * ProgressState; it returns an empty list when nothing matches.
   */
  @Override
  public Object getLevelSplAnalytics(final GuessType gg, final int levelNo, final int month,
      final int year,
      Continuation<? super java.util.List<ProgressState>> cont) {
    // SQLite table names are case-insensitive, so the lowercase levelsplanalytics names the same
    // table the adapters write to.
    final String _sql = "SELECT * FROM levelsplanalytics WHERE guessGroup IN(?) AND levelNo IN(?) AND month IN(?) AND year IN(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    final RoomSQLiteQuery statement = _statement;
    statement.bindLong(1, gg.code);
    statement.bindLong(2, levelNo);
    statement.bindLong(3, month);
    statement.bindLong(4, year);
    final Callable<java.util.List<ProgressState>> _callable = new Callable<java.util.List<ProgressState>>() {
      @Override
      public java.util.List<ProgressState> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so each column is looked up by name.
          final int _cursorIndexOfQsetNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "qsetNumbers");
          final int _cursorIndexOfRetakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retakeCount");
          final int _cursorIndexOfRegenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "regenCount");
          final int _cursorIndexOfHundredPCCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hundredPCCount");
          final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
          final int _cursorIndexOfGuessGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "guessGroup");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfLevelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "levelNo");
          final java.util.List<ProgressState> _result = new ArrayList<ProgressState>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProgressState _item;
            final GuessGroupLevelComposite _tmpCurrentState;
            // currentState becomes null only when all four key columns are NULL; if any of them
            // holds a value, the composite is built from all four.
            if (_cursor.isNull(_cursorIndexOfGuessGroup) && _cursor.isNull(_cursorIndexOfYear) && _cursor.isNull(_cursorIndexOfMonth) && _cursor.isNull(_cursorIndexOfLevelNo)) {
              _tmpCurrentState = null;
            } else {
              final GuessType _tmpGuessGroup;
              // guessGroupFromId turns the stored integer back into a GuessType, reversing
              // guessGroupIndex.
              _tmpGuessGroup = TypeConvertersKt.guessGroupFromId(_cursor.getInt(_cursorIndexOfGuessGroup));
              final int _tmpYear;
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
              final int _tmpMonth;
              _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
              final int _tmpLevelNo;
              _tmpLevelNo = _cursor.getInt(_cursorIndexOfLevelNo);
              _tmpCurrentState = new GuessGroupLevelComposite(_tmpGuessGroup,_tmpYear,_tmpMonth,_tmpLevelNo);
            }
            // ProgressState is made with its no-argument constructor and filled field by field,
            // while the key goes through the GuessGroupLevelComposite constructor.
            _item = new ProgressState();
            final java.util.List<Long> _tmpQsetNumbers;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfQsetNumbers);
            // The JSON text from qsetNumbers is turned back into a list of longs.
            _tmpQsetNumbers = TypeConvertersKt.jsonToLongs(_tmp_1);
            _item.qsetNumbers = _tmpQsetNumbers;
            _item.retakeCount = _cursor.getInt(_cursorIndexOfRetakeCount);
            _item.regenCount = _cursor.getInt(_cursorIndexOfRegenCount);
            _item.hundredPCCount = _cursor.getInt(_cursorIndexOfHundredPCCount);
            final String _tmpExtraInfo;
            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
            _item.extraInfo = _tmpExtraInfo;
            _item.currentState = _tmpCurrentState;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    // false means a plain read with no transaction; the list resumes the suspended caller.
    return CoroutinesRoom.execute(__db, false, _callable, (Continuation<? super java.util.List<ProgressState>>) cont);
  }

  /**
   * Runs the update adapter in an explicit transaction; the count of changed rows that handle
   * returns is discarded, so the caller gets Unit whether or not a row matched.
   */
  @Override
  public Object updateInTransaction(final ProgressState progress,
      Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
        // exception from handle rolls the update back.
        __db.beginTransaction();
        try {
          __updateAdapterOfProgressState.handle(progress);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  /**
   * Inserts the row unless one exists for its group, year, month and level; returns -1 then.
   */
  @Override
  public Object upsertNoteAnalytics(final ProgressState progress, Continuation<? super Long> cont) {
    // inTransaction true selects Room's transaction executor; the callable gets this DAO and the
    // progress row to insert.
    return CoroutinesRoom.execute(__db, true, new InsertFavMarkerCallable(this, progress), cont);
  }

  @Override
  public Object getRetakeCount(final GuessType gg, final int month, final int year, Continuation<? super Integer> cont) {
    // Adds retakeCount over every level of the group in that month; for example levels with 2 and
    // 3 retakes give 5. SUM over no matching rows yields NULL rather than 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(retakeCount) FROM levelsplanalytics WHERE guessGroup IN(?) AND month IN(?) AND year IN(?)", 3);
    _statement.bindLong(1, gg.code);
    _statement.bindLong(2, month);
    _statement.bindLong(3, year);
    return CoroutinesRoom.execute(__db, false, new ScalarIntCallable(this, _statement), cont);
  }

  @Override
  public Object getRegenCount(final GuessType gg, final int month, final int year, Continuation<? super Integer> cont) {
    // Same shape as getRetakeCount but sums regenCount, and the result is read by
    // ScalarIntQueryCallable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(regenCount) FROM levelsplanalytics WHERE guessGroup IN(?) AND month IN(?) AND year IN(?)", 3);
    _statement.bindLong(1, gg.code);
    _statement.bindLong(2, month);
    _statement.bindLong(3, year);
    return CoroutinesRoom.execute(__db, false, new ScalarIntQueryCallable(this, _statement), cont);
  }

  @Override
  public Object getHundredPCEachCount(final GuessType gg, final int month, final int year,
      Continuation<? super java.util.List<HundredPCEachCount>> cont) {
    // Returns one row per level of the group in that month, holding its hundredPCCount and the raw
    // JSON qsetNumbers text, for GuessGroupListLoader to map into a list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT guessGroup, levelNo, hundredPCCount, qsetNumbers FROM levelsplanalytics WHERE guessGroup IN(?) AND month IN(?) AND year IN(?)", 3);
    _statement.bindLong(1, gg.code);
    _statement.bindLong(2, month);
    _statement.bindLong(3, year);
    return CoroutinesRoom.execute(__db, false, new GuessGroupListLoader(this, _statement), cont);
  }
}
