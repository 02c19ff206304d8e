/*
 * Room data-access object for the InstrumSounds table. The constructor compiles the statement
 * adapters against one RoomDatabase. Each read method acquires and binds a RoomSQLiteQuery on the
 * calling side, then passes a Callable to CoroutinesRoom.execute, which resumes the given
 * Continuation with its result. Reads map cursor columns back into InstrumentSounds, turning 0/1
 * integers into booleans and converting stored text into a Patch and a String array through
 * TypeConvertersKt. The write paths go through SoundInsertTask and DeleteAllSoundsTask, which
 * reach this DAO's public database, insertionAdapter and deleteAllQuery fields directly.
 */
package app.analytics.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InstrumentSoundDao implements InstrumentSoundQueries {
    /**
     * Database that every statement here is compiled against. The task classes also call its
     * transaction methods directly.
     */
    public final RoomDatabase database;

    /**
     * Prepared insert for one InstrumentSounds row. SoundInsertTask calls it inside its own
     * transaction.
     */
    public final EntityInsertionAdapter<InstrumentSounds> insertionAdapter;

    /**
     * Shared statement that deletes every row. DeleteAllSoundsTask acquires it and releases it
     * around each use, so one statement serves repeated calls.
     */
    public final SharedSQLiteStatement deleteAllQuery;

    /**
     * All adapters compile their SQL against __db. The column names in these queries must match
     * the names that findByDisplayName looks up on the cursor.
     */
    public InstrumentSoundDao(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<InstrumentSounds>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new sound whose recordNumber is
                // still 0 gets its key assigned by the database when id is an integer primary key.
                // OR ABORT makes a clash with an existing id fail the statement.
                return "INSERT OR ABORT INTO `InstrumSounds` (`id`,`velosityFN`,`code12`,`sfInstrumentName`,`displayName`,`imageName`,`imageID`,`isEnabled`,`sequenceNo`,`playableKeyMin`,`playableKeyMax`,`availableKeyMin`,`availableKeyMax`,`classification`,`isIndian`,`midOctaveStartKey`,`frequencyOfUse`,`vidUrls`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InstrumentSounds value) {
                // Parameter positions 1 to 18 follow the column list in createQuery. Reordering
                // either side without the other would store values in the wrong columns.
                stmt.bindLong(1, (long) value.recordNumber);
                if (value.velosityFN == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.velosityFN);
                }
                // code12 is stored as the text that pairToString produces and is read back with
                // parsePair. A null result is stored as NULL.
                String _tmp = TypeConvertersKt.pairToString(value.code12);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }

                // Nullable strings bind NULL explicitly, because Android's bindString rejects a
                // null argument.
                if (value.sfInstrumentName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.sfInstrumentName);
                }

                if (value.displayName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.displayName);
                }

                if (value.imageName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.imageName);
                }

                stmt.bindLong(7, (long) value.imageID);

                // SQLite has no boolean type, so flags are stored as 1 or 0, and the read side
                // treats any nonzero value as true.
                final int _tmp_1 = value.isEnabled ? 1 : 0;
                stmt.bindLong(8, (long) _tmp_1);
                // sequenceNo is bound as a double here but read back as a float in
                // findByDisplayName.
                stmt.bindDouble(9, value.sequenceNo);
                stmt.bindLong(10, (long) value.playableKeyMin);
                stmt.bindLong(11, (long) value.playableKeyMax);
                stmt.bindLong(12, (long) value.availableKeyMin);
                stmt.bindLong(13, (long) value.availableKeyMax);
                if (value.classification == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.classification);
                }

                final int _tmp_2 = value.isIndian ? 1 : 0;
                stmt.bindLong(15, (long) _tmp_2);
                stmt.bindLong(16, (long) value.midOctaveStartKey);
                stmt.bindLong(17, (long) value.frequencyOfUse);
                // The URL array is stored as one JSON string and restored with jsonToStrings.
                final String _tmp_3 = TypeConvertersKt.stringsToJson(value.vidUrls);
                if (_tmp_3 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_3);
                }

            }
        };
        // deletion adapter; created but not kept
        new EntityDeletionOrUpdateAdapter<InstrumentSounds>(__db) {
            @Override
            public String createQuery() {
                // Deletes by primary key only, so only recordNumber is bound.
                return "DELETE FROM `InstrumSounds` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InstrumentSounds value) {
                stmt.bindLong(1, (long) value.recordNumber);
            }
        };
        // update adapter; created but not kept
        new EntityDeletionOrUpdateAdapter<InstrumentSounds>(__db) {
            @Override
            public String createQuery() {
                // Rewrites every column of the row whose id matches. The id appears both in SET
                // and in WHERE.
                return "UPDATE OR ABORT `InstrumSounds` SET `id` = ?,`velosityFN` = ?,`code12` = ?,`sfInstrumentName` = ?,`displayName` = ?,`imageName` = ?,`imageID` = ?,`isEnabled` = ?,`sequenceNo` = ?,`playableKeyMin` = ?,`playableKeyMax` = ?,`availableKeyMin` = ?,`availableKeyMax` = ?,`classification` = ?,`isIndian` = ?,`midOctaveStartKey` = ?,`frequencyOfUse` = ?,`vidUrls` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InstrumentSounds value) {
                // Binds the same values in the same positions as the insert adapter, then adds the
                // WHERE id at the end.
                stmt.bindLong(1, (long) value.recordNumber);
                if (value.velosityFN == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.velosityFN);
                }

                String _tmp = TypeConvertersKt.pairToString(value.code12);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }

                if (value.sfInstrumentName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.sfInstrumentName);
                }

                if (value.displayName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.displayName);
                }

                if (value.imageName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.imageName);
                }

                stmt.bindLong(7, (long) value.imageID);

                final int _tmp_1 = value.isEnabled ? 1 : 0;
                stmt.bindLong(8, (long) _tmp_1);
                stmt.bindDouble(9, value.sequenceNo);
                stmt.bindLong(10, (long) value.playableKeyMin);
                stmt.bindLong(11, (long) value.playableKeyMax);
                stmt.bindLong(12, (long) value.availableKeyMin);
                stmt.bindLong(13, (long) value.availableKeyMax);
                if (value.classification == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.classification);
                }

                final int _tmp_2 = value.isIndian ? 1 : 0;
                stmt.bindLong(15, (long) _tmp_2);
                stmt.bindLong(16, (long) value.midOctaveStartKey);
                stmt.bindLong(17, (long) value.frequencyOfUse);
                final String _tmp_3 = TypeConvertersKt.stringsToJson(value.vidUrls);
                if (_tmp_3 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_3);
                }

                // Parameter 19 is the WHERE id, bound to the same recordNumber as parameter 1, so
                // this update keeps each row at its own id.
                stmt.bindLong(19, (long) value.recordNumber);
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Uses the lower-case table name. SQLite matches table names without regard to
                // case, so this targets the same table as the adapters.
                return "DELETE FROM instrumsounds";
            }
        };
    }

    @Override
    public Object findByDisplayName(final String displayName, final Continuation<? super InstrumentSounds> p2) {
        // IN(?) with one argument acts as an equality test. A null displayName binds NULL, which
        // matches no row, so the result is null.
        final String _sql = "SELECT * FROM instrumsounds WHERE displayName IN(?)";
        // The query is taken from Room's pool here and handed back in the callable's finally block
        // once the cursor has been read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (displayName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, displayName);
        }
        // The false flag runs this read without a transaction. CoroutinesRoom calls the Callable
        // and resumes p2 with the InstrumentSounds it returns.
        return CoroutinesRoom.execute(database, false, new Callable<InstrumentSounds>() {
            @Override
            public InstrumentSounds call() {
                final Cursor _cursor = DBUtil.query(InstrumentSoundDao.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by name once, so the mapping does not depend
                    // on column order. A missing column throws before any row is read.
                    final int _cursorIndexOfRecordNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfVelocityFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "velosityFN");
                    final int _cursorIndexOfCode12 = CursorUtil.getColumnIndexOrThrow(_cursor, "code12");
                    final int _cursorIndexOfSfInstrumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "sfInstrumentName");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "imageName");
                    final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageID");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    final int _cursorIndexOfSequenceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNo");
                    final int _cursorIndexOfPlayableKeyMin = CursorUtil.getColumnIndexOrThrow(_cursor, "playableKeyMin");
                    final int _cursorIndexOfPlayableKeyMax = CursorUtil.getColumnIndexOrThrow(_cursor, "playableKeyMax");
                    final int _cursorIndexOfAvailableKeyMin = CursorUtil.getColumnIndexOrThrow(_cursor, "availableKeyMin");
                    final int _cursorIndexOfAvailableKeyMax = CursorUtil.getColumnIndexOrThrow(_cursor, "availableKeyMax");
                    final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
                    final int _cursorIndexOfIndian = CursorUtil.getColumnIndexOrThrow(_cursor, "isIndian");
                    final int _cursorIndexOfMidOctaveStartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "midOctaveStartKey");
                    final int _cursorIndexOfFrequencyOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyOfUse");
                    final int _cursorIndexOfVidUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "vidUrls");
                    final InstrumentSounds _result;
                    // Only the first matching row is mapped, and further rows with the same
                    // displayName are ignored. An empty cursor gives null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpVelocityFileName;
                        _tmpVelocityFileName = _cursor.getString(_cursorIndexOfVelocityFileName);
                        final jp.kshoji.javax.sound.midi.Patch _tmpCode12;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfCode12);
                        // parsePair rebuilds the Patch from the text that pairToString wrote.
                        _tmpCode12 = TypeConvertersKt.parsePair(_tmp);
                        final String _tmpSfInstrumentName;
                        _tmpSfInstrumentName = _cursor.getString(_cursorIndexOfSfInstrumentName);
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        final String _tmpImageName;
                        _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
                        final int _tmpImageId;
                        _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
                        final boolean _tmpEnabled;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
                        // A nonzero integer means true, matching the 1/0 stored on insert.
                        _tmpEnabled = _tmp_1 != 0;
                        final float _tmpSequenceNo;
                        _tmpSequenceNo = _cursor.getFloat(_cursorIndexOfSequenceNo);
                        final int _tmpPlayableKeyMin;
                        _tmpPlayableKeyMin = _cursor.getInt(_cursorIndexOfPlayableKeyMin);
                        final int _tmpPlayableKeyMax;
                        _tmpPlayableKeyMax = _cursor.getInt(_cursorIndexOfPlayableKeyMax);
                        final int _tmpAvailableKeyMin;
                        _tmpAvailableKeyMin = _cursor.getInt(_cursorIndexOfAvailableKeyMin);
                        final int _tmpAvailableKeyMax;
                        _tmpAvailableKeyMax = _cursor.getInt(_cursorIndexOfAvailableKeyMax);
                        final String _tmpClassification;
                        _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
                        final boolean _tmpIndian;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIndian);
                        _tmpIndian = _tmp_2 != 0;
                        final int _tmpMidOctaveStartKey;
                        _tmpMidOctaveStartKey = _cursor.getInt(_cursorIndexOfMidOctaveStartKey);
                        final int _tmpFrequencyOfUse;
                        _tmpFrequencyOfUse = _cursor.getInt(_cursorIndexOfFrequencyOfUse);
                        final String[] _tmpVidUrls;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfVidUrls);
                        _tmpVidUrls = TypeConvertersKt.jsonToStrings(_tmp_3);
                        // The constructor takes no id, so recordNumber is copied from the id
                        // column right after construction.
                        _result = new InstrumentSounds(_tmpVelocityFileName, _tmpCode12, _tmpSfInstrumentName, _tmpDisplayName, _tmpImageName, _tmpImageId, _tmpEnabled, _tmpSequenceNo, _tmpPlayableKeyMin, _tmpPlayableKeyMax, _tmpAvailableKeyMin, _tmpAvailableKeyMax, _tmpClassification, _tmpIndian, _tmpMidOctaveStartKey, _tmpFrequencyOfUse, _tmpVidUrls);
                        _result.recordNumber = _cursor.getInt(_cursorIndexOfRecordNumber);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the statement in finally frees both even
                    // when a column lookup or a conversion throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p2);
    }

    @Override
    public Object listDisplayNames(final boolean isIndian, final Continuation<? super List<String>> p2) {
        // isIndian is bound as 1 or 0 to match how inserts store the flag. Only rows with
        // isEnabled = 1 are returned, in ascending sequenceNo order.
        final String _sql = "SELECT displayName FROM instrumsounds WHERE isIndian IN(?) AND isEnabled = 1 ORDER BY sequenceNo";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final int _tmp = isIndian ? 1 : 0;
        _statement.bindLong(_argIndex, (long) _tmp);
        return CoroutinesRoom.execute(database, false, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(InstrumentSoundDao.this.database, _statement, false, null);
                try {
                    // The list is sized from the cursor's row count. Column 0 is displayName, the
                    // only column selected.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final String _item;
                        _item = _cursor.getString(0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p2);
    }

    @Override
    public Object insertInstrument(final InstrumentSounds sound, final Continuation<? super Unit> p2) {
        // The true flag marks this as a write run in a transaction. SoundInsertTask also opens its
        // own transaction around the insert.
        return CoroutinesRoom.execute(database, true, new SoundInsertTask(this, sound), p2);
    }

    @Override
    public Object getTotalEntries(final Continuation<? super Integer> p1) {
        // COUNT(*) takes no arguments, hence 0 bind slots. FirstColumnIntQuery is handed this DAO
        // and the acquired query.
        return CoroutinesRoom.execute(database, false, new FirstColumnIntQuery(this, RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM instrumsounds", 0)), p1);
    }

    /**
     * Every sound, most used first.
     */
    @Override
    public Object getAllSortedDesc1(final Continuation<? super List<InstrumentSounds>> p1) {
        // The query is acquired here with no bind arguments and handed, together with this DAO, to
        // BlockerGroupListQuery.
        return CoroutinesRoom.execute(database, false, new BlockerGroupListQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM instrumsounds ORDER BY frequencyOfUse DESC", 0)), p1);
    }

    @Override
    public Object deleteSounds(final Continuation<? super Unit> p1) {
        // Runs DeleteAllSoundsTask with the write flag set. The task begins its own transaction
        // around the delete.
        return CoroutinesRoom.execute(database, true, new DeleteAllSoundsTask(this), p1);
    }
}
