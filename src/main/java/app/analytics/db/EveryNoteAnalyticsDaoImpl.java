/*
 * Stores rows in the EveryNoteAnalytics table and reads back counts of those rows per group
 * through Room. Writes go from insertNoteAnalytics to InsertEveryNoteTask, which opens a
 * transaction on __db and calls the INSERT OR IGNORE adapter kept in
 * __insertionAdapterOfNoteAnalytics; both fields are public so that task can reach them. Each
 * count method binds correctness, guess type code, month and year into a pooled RoomSQLiteQuery.
 * It then hands a Callable to CoroutinesRoom.execute, which runs it off the caller's thread, maps
 * the cursor into a list and resumes the suspended caller with that list.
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

import kotlin.coroutines.Continuation;

public final class EveryNoteAnalyticsDaoImpl implements Trackable {
  /**
   * Database that every adapter, query and task here runs against, including the transaction
   * InsertEveryNoteTask opens.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter read by InsertEveryNoteTask; because its statement says INSERT OR IGNORE, a row
   * that breaks a table constraint is skipped instead of raising an error, and insertAndReturnId
   * then yields -1 rather than a row id.
   */
  public final EntityInsertionAdapter<NoteAnalytics> __insertionAdapterOfNoteAnalytics;

  public EveryNoteAnalyticsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;

    new EntityInsertionAdapter<NoteAnalytics>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `EveryNoteAnalytics` (`id`,`guessGroup`,`instrument`,`scale`,`droneInstrument`,`absoluteVal`,`relativeVal`,`difficulty`,`levelNo`,`questionNo`,`isCorrect`,`month`,`year`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteAnalytics entity) {
        // the id is bound as 0; nullif turns it into NULL so SQLite assigns one
        statement.bindLong(1, 0);
        final long _tmp = TypeConvertersKt.guessGroupIndex(entity.guessGroup);
        statement.bindLong(2, _tmp);
        if (entity.instrument == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.instrument);
        }
        if (entity.scale == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.scale);
        }
        if (entity.droneInstrument == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.droneInstrument);
        }
        if (entity.absoluteVal == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.absoluteVal);
        }
        if (entity.relativeVal == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.relativeVal);
        }
        if (entity.difficulty == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.difficulty);
        }
        if (entity.levelNo == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.levelNo);
        }
        if (entity.questionNo == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.questionNo);
        }
        final int _tmp_1 = entity.isCorrect ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        statement.bindLong(12, entity.month);
        statement.bindLong(13, entity.year);
      }
    };

    // Stored in the field above; the other twelve columns are bound at positions 2 to 13, in the
    // order the column list names them.
    this.__insertionAdapterOfNoteAnalytics = new EntityInsertionAdapter<NoteAnalytics>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `EveryNoteAnalytics` (`id`,`guessGroup`,`instrument`,`scale`,`droneInstrument`,`absoluteVal`,`relativeVal`,`difficulty`,`levelNo`,`questionNo`,`isCorrect`,`month`,`year`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteAnalytics entity) {
        statement.bindLong(1, 0);
        // guessGroup is stored as the integer from TypeConvertersKt.guessGroupIndex, while the
        // count queries filter this column by GuessType.code, so a row is counted for a type only
        // when the two numbers agree.
        final long _tmp = TypeConvertersKt.guessGroupIndex(entity.guessGroup);
        statement.bindLong(2, _tmp);
        // Each nullable text column gets SQL NULL when its field is null, because bindString does
        // not accept a null value.
        if (entity.instrument == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.instrument);
        }
        if (entity.scale == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.scale);
        }
        if (entity.droneInstrument == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.droneInstrument);
        }
        if (entity.absoluteVal == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.absoluteVal);
        }
        if (entity.relativeVal == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.relativeVal);
        }
        // difficulty, levelNo and questionNo are boxed integers: null becomes NULL, and any other
        // value is unboxed and widened to a long.
        if (entity.difficulty == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.difficulty);
        }
        if (entity.levelNo == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.levelNo);
        }
        if (entity.questionNo == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.questionNo);
        }
        // SQLite has no boolean type, so isCorrect is stored as 1 or 0; the count queries turn
        // their isCorrect flag into the same 1 or 0.
        final int _tmp_1 = entity.isCorrect ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        // month and year are primitives and are always bound, so this adapter never writes NULL
        // into those two columns.
        statement.bindLong(12, entity.month);
        statement.bindLong(13, entity.year);
      }
    };

    new EntityDeletionOrUpdateAdapter<NoteAnalytics>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EveryNoteAnalytics` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteAnalytics entity) {
        statement.bindLong(1, 0);
      }
    };

    new EntityDeletionOrUpdateAdapter<NoteAnalytics>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `EveryNoteAnalytics` SET `id` = ?,`guessGroup` = ?,`instrument` = ?,`scale` = ?,`droneInstrument` = ?,`absoluteVal` = ?,`relativeVal` = ?,`difficulty` = ?,`levelNo` = ?,`questionNo` = ?,`isCorrect` = ?,`month` = ?,`year` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteAnalytics entity) {
        statement.bindLong(1, 0);
        final long _tmp = TypeConvertersKt.guessGroupIndex(entity.guessGroup);
        statement.bindLong(2, _tmp);
        if (entity.instrument == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.instrument);
        }
        if (entity.scale == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.scale);
        }
        if (entity.droneInstrument == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.droneInstrument);
        }
        if (entity.absoluteVal == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.absoluteVal);
        }
        if (entity.relativeVal == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.relativeVal);
        }
        if (entity.difficulty == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.difficulty);
        }
        if (entity.levelNo == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.levelNo);
        }
        if (entity.questionNo == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.questionNo);
        }
        final int _tmp_1 = entity.isCorrect ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        statement.bindLong(12, entity.month);
        statement.bindLong(13, entity.year);
        statement.bindLong(14, 0);
      }
    };
  }

  /**
   * Passes the insert to InsertEveryNoteTask with inTransaction true, which selects Room's
   * transaction executor; the caller is resumed with the new row id, or -1 when the IGNORE clause
   * skipped the row.
   */
  @Override
  public Object insertNoteAnalytics(final NoteAnalytics entity, Continuation<? super Long> cont) {
    return CoroutinesRoom.execute(__db, true, new InsertEveryNoteTask(this, entity), cont);
  }

  /**
   * Counts matching rows per distinct absoluteVal; for example three matching rows on one note and
   * one on another give two NoteCount items, with counts 3 and 1. Rows whose absoluteVal is NULL
   * form one group whose name is null.
   */
  @Override
  public Object countByAbsoluteVal(final GuessType gg, final int month, final int year,
      final boolean isCorrect, Continuation<? super java.util.List<NoteCount>> cont) {
    // Each IN(?) holds a single bound value, so it works as an equality test; the aliases countAR
    // and noteName are the names the cursor lookups below search for.
    final String _sql = "SELECT COUNT(*) as countAR, absoluteVal as noteName FROM EveryNoteAnalytics WHERE isCorrect IN(?) AND guessGroup IN(?) AND month IN(?) AND year IN(?) GROUP BY absoluteVal";
    // Takes a pooled query with room for four arguments; it goes back to the pool in the
    // callable's finally block, once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    final int _tmp = isCorrect ? 1 : 0;
    _statement.bindLong(1, _tmp);

    RoomSQLiteQuery statement = _statement;
    // gg.code is compared with the stored guessGroupIndex value, and month and year are matched
    // exactly, so one call covers a single calendar month.
    statement.bindLong(2, gg.code);
    statement.bindLong(3, month);
    statement.bindLong(4, year);
    final Callable<java.util.List<NoteCount>> _callable = new Callable<java.util.List<NoteCount>>() {
      @Override
      public java.util.List<NoteCount> call() throws Exception {
        // false leaves the cursor uncopied and null passes no cancellation signal; the query runs
        // on whatever executor CoroutinesRoom chose.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountAR = CursorUtil.getColumnIndexOrThrow(_cursor, "countAR");
          final int _cursorIndexOfNoteName = CursorUtil.getColumnIndexOrThrow(_cursor, "noteName");
          // Sized to the cursor's row count, which equals the number of distinct groups; when no
          // row matches, the list is empty, never null.
          final java.util.List<NoteCount> _result = new ArrayList<NoteCount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteCount _item;
            // COUNT(*) is never NULL, so getInt is enough; the group name can be null for the NULL
            // group.
            final int _tmpCountAR = _cursor.getInt(_cursorIndexOfCountAR);
            final String _tmpNoteName = _cursor.getString(_cursorIndexOfNoteName);
            _item = new NoteCount(_tmpCountAR,_tmpNoteName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the statement inside finally frees both even
          // when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    };
    // false means no transaction: a plain read whose list resumes the suspended caller.
    return CoroutinesRoom.execute(__db, false, _callable, (Continuation<? super java.util.List<NoteCount>>) cont);
  }

  /**
   * Same flow as countByAbsoluteVal, grouping by instrument and wrapping each row in an
   * InstrumentCount of count and instrument name.
   */
  @Override
  public Object countByInstrument(final GuessType gg, final int month, final int year,
      final boolean isCorrect,
      Continuation<? super java.util.List<InstrumentCount>> cont) {
    // The count alias here is countI and the instrument column keeps its own name; both must match
    // the getColumnIndexOrThrow lookups below.
    final String _sql = "SELECT COUNT(*) as countI, instrument FROM EveryNoteAnalytics WHERE isCorrect IN(?) AND guessGroup IN(?) AND month IN(?) AND year IN(?) GROUP BY instrument";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    final int _tmp = isCorrect ? 1 : 0;
    _statement.bindLong(1, _tmp);

    RoomSQLiteQuery statement = _statement;
    statement.bindLong(2, gg.code);
    statement.bindLong(3, month);
    statement.bindLong(4, year);
    final Callable<java.util.List<InstrumentCount>> _callable = new Callable<java.util.List<InstrumentCount>>() {
      @Override
      public java.util.List<InstrumentCount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow raises IllegalArgumentException if an alias in the SQL changes
          // without the name here changing with it.
          final int _cursorIndexOfCountI = CursorUtil.getColumnIndexOrThrow(_cursor, "countI");
          final int _cursorIndexOfInstrument = CursorUtil.getColumnIndexOrThrow(_cursor, "instrument");
          final java.util.List<InstrumentCount> _result = new ArrayList<InstrumentCount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InstrumentCount _item;
            final int _tmpCountI = _cursor.getInt(_cursorIndexOfCountI);
            final String _tmpInstrument = _cursor.getString(_cursorIndexOfInstrument);
            _item = new InstrumentCount(_tmpCountI,_tmpInstrument);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    return CoroutinesRoom.execute(__db, false, _callable, (Continuation<? super java.util.List<InstrumentCount>>) cont);
  }

  /**
   * Groups by relativeVal but keeps the countAR and noteName aliases, so the same NoteCount type
   * carries relative values here and absolute values in countByAbsoluteVal.
   */
  @Override
  public Object countByRelativeVal(final GuessType gg, final int month, final int year,
      final boolean isCorrect,
      Continuation<? super java.util.List<NoteCount>> cont) {
    final String _sql = "SELECT COUNT(*) as countAR , relativeVal as noteName FROM EveryNoteAnalytics WHERE isCorrect IN(?) AND guessGroup IN(?) AND month IN(?) AND year IN(?) GROUP BY relativeVal";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    final int _tmp = isCorrect ? 1 : 0;
    _statement.bindLong(1, _tmp);

    RoomSQLiteQuery statement = _statement;
    statement.bindLong(2, gg.code);
    statement.bindLong(3, month);
    statement.bindLong(4, year);
    final Callable<java.util.List<NoteCount>> _callable = new Callable<java.util.List<NoteCount>>() {
      @Override
      public java.util.List<NoteCount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountAR = CursorUtil.getColumnIndexOrThrow(_cursor, "countAR");
          final int _cursorIndexOfNoteName = CursorUtil.getColumnIndexOrThrow(_cursor, "noteName");
          final java.util.List<NoteCount> _result = new ArrayList<NoteCount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteCount _item;
            final int _tmpCountAR = _cursor.getInt(_cursorIndexOfCountAR);
            final String _tmpNoteName = _cursor.getString(_cursorIndexOfNoteName);
            _item = new NoteCount(_tmpCountAR,_tmpNoteName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    return CoroutinesRoom.execute(__db, false, _callable, (Continuation<? super java.util.List<NoteCount>>) cont);
  }

  /**
   * Counts matching rows per scale; a NULL scale forms its own group, mapped to a ScaleCountPojo
   * whose scale is null.
   */
  @Override
  public Object countByScale(final GuessType gg, final int month, final int year,
      final boolean isCorrect,
      Continuation<? super java.util.List<ScaleCountPojo>> cont) {
    // The alias countS and the plain scale column are the two names the cursor lookups below
    // depend on.
    final String _sql = "SELECT COUNT(*) as countS, scale FROM EveryNoteAnalytics WHERE isCorrect IN(?) AND guessGroup IN(?) AND month IN(?) AND year IN(?) GROUP BY scale";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    final int _tmp = isCorrect ? 1 : 0;
    _statement.bindLong(1, _tmp);

    RoomSQLiteQuery statement = _statement;
    statement.bindLong(2, gg.code);
    statement.bindLong(3, month);
    statement.bindLong(4, year);
    final Callable<java.util.List<ScaleCountPojo>> _callable = new Callable<java.util.List<ScaleCountPojo>>() {
      @Override
      public java.util.List<ScaleCountPojo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountS = CursorUtil.getColumnIndexOrThrow(_cursor, "countS");
          final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
          final java.util.List<ScaleCountPojo> _result = new ArrayList<ScaleCountPojo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScaleCountPojo _item;
            final int _tmpCountS = _cursor.getInt(_cursorIndexOfCountS);
            final String _tmpScale = _cursor.getString(_cursorIndexOfScale);
            _item = new ScaleCountPojo(_tmpCountS,_tmpScale);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    return CoroutinesRoom.execute(__db, false, _callable, (Continuation<? super java.util.List<ScaleCountPojo>>) cont);
  }
}
