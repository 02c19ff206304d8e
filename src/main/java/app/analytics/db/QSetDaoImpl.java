/*
 * Room data-access implementation for the QSet table. The constructor compiles an insert adapter,
 * an update adapter and a delete-all statement against one RoomDatabase and stores them in public
 * fields. The read methods bind their arguments and then pass a Callable to
 * CoroutinesRoom.execute. The write methods pass helper callables that are given this DAO. Rows
 * are converted both ways through TypeConvertersKt: the guess group becomes an integer index, the
 * question ids and swar names become JSON text, and the flags become 1 or 0.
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

import app.model.GuessType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class QSetDaoImpl implements QSetDao {
    /**
     * Database used by every adapter and query. It is public so the helper callables, which
     * receive this DAO, can reach it.
     */
    public final RoomDatabase database;

    /**
     * Insert statement for QSet rows. insertSets hands this DAO to InsertListCallable.
     */
    public final EntityInsertionAdapter<QSet> insertionAdapter;

    /**
     * Update-by-id statement, the only adapter kept besides the insert adapter.
     */
    public final EntityDeletionOrUpdateAdapter<QSet> updateAdapter;

    /**
     * Statement that deletes every QSet row and is reused across calls.
     */
    public final SharedSQLiteStatement deleteAllQuery;

    public QSetDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<QSet>(__db) {
            @Override
            public String createQuery() {
                // This column order fixes the bind positions below: id, guessGroup, levelNo,
                // setNo, short description, long description, the two audio flags, questions, then
                // swarsToTest.
                return "INSERT OR ABORT INTO `QSet` (`id`,`guessGroup`,`levelNo`,`setNo`,`levelShortDescription`,`levelLongDescription`,`isQAudio`,`isOptionAudio`,`questions`,`swarsToTest`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QSet value) {
                // nullif turns an id of 0 into NULL, so the database assigns the key for a new set
                // when id is an integer primary key.
                stmt.bindLong(1, (long) value.id);
                // guessGroupIndex turns the GuessType into the integer that guessGroupFromId
                // reverses on read. findByGuessGroup filters on this number.
                final long _tmp = TypeConvertersKt.guessGroupIndex(value.guessGroup);
                stmt.bindLong(2, _tmp);
                // levelNo and setNo are boxed, so a null is stored as NULL rather than 0, and the
                // read side checks isNull to restore it.
                if (value.levelNo == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, (long) value.levelNo.intValue());
                }

                if (value.setNo == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, (long) value.setNo.intValue());
                }

                if (value.levelShortDescription == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.levelShortDescription);
                }

                if (value.levelLongDescription == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.levelLongDescription);
                }

                // Audio flags are stored as 1 or 0.
                final int _tmp_1 = value.isQAudio ? 1 : 0;
                stmt.bindLong(7, (long) _tmp_1);
                final int _tmp_2 = value.isOptionAudio ? 1 : 0;
                stmt.bindLong(8, (long) _tmp_2);
                // The question id list is stored as one JSON string, and a null from the converter
                // is stored as NULL.
                final String _tmp_3 = TypeConvertersKt.longsToJson(value.questions);
                if (_tmp_3 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_3);
                }

                final String _tmp_4 = TypeConvertersKt.stringsToJson(value.swarsToTest);
                if (_tmp_4 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_4);
                }

            }
        };
        // deletion adapter; created but not kept
        new EntityDeletionOrUpdateAdapter<QSet>(__db) {
            @Override
            public String createQuery() {
                // Deletes one set by id, so only id is bound.
                return "DELETE FROM `QSet` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QSet value) {
                stmt.bindLong(1, (long) value.id);
            }
        };
        // Rewrites every column of the row whose id equals the bound id.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<QSet>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `QSet` SET `id` = ?,`guessGroup` = ?,`levelNo` = ?,`setNo` = ?,`levelShortDescription` = ?,`levelLongDescription` = ?,`isQAudio` = ?,`isOptionAudio` = ?,`questions` = ?,`swarsToTest` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QSet value) {
                // Positions 1 to 10 repeat the insert binding exactly, and position 11 feeds the
                // WHERE clause.
                stmt.bindLong(1, (long) value.id);
                final long _tmp = TypeConvertersKt.guessGroupIndex(value.guessGroup);
                stmt.bindLong(2, _tmp);
                if (value.levelNo == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, (long) value.levelNo.intValue());
                }

                if (value.setNo == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, (long) value.setNo.intValue());
                }

                if (value.levelShortDescription == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.levelShortDescription);
                }

                if (value.levelLongDescription == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.levelLongDescription);
                }

                final int _tmp_1 = value.isQAudio ? 1 : 0;
                stmt.bindLong(7, (long) _tmp_1);
                final int _tmp_2 = value.isOptionAudio ? 1 : 0;
                stmt.bindLong(8, (long) _tmp_2);
                final String _tmp_3 = TypeConvertersKt.longsToJson(value.questions);
                if (_tmp_3 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_3);
                }

                final String _tmp_4 = TypeConvertersKt.stringsToJson(value.swarsToTest);
                if (_tmp_4 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_4);
                }

                // Bound to the same id as position 1, so the row keeps its id. When no row has
                // that id, the table is left unchanged.
                stmt.bindLong(11, (long) value.id);
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Lower-case qset names the same table as `QSet`, because SQLite table names
                // ignore case.
                return "DELETE FROM qset";
            }
        };
    }

    public Object findByGuessGroup(final int grpId, final Continuation<? super List<QSet>> p2) {
        // IN(?) with one value is an equality test on the stored group index. Rows come back by
        // ascending levelNo, with NULL levels first, as SQLite sorts them.
        final String _sql = "SELECT * FROM qset WHERE guessGroup IN(?) ORDER BY levelNo ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) grpId);
        return CoroutinesRoom.execute(database, false, new Callable<List<QSet>>() {
            @Override
            public List<QSet> call() {
                // Reads with no cancellation signal and without copying the cursor into memory.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indexes are resolved by column name once, before the loop, and reused for
                    // every row. A missing column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfGuessGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "guessGroup");
                    final int _cursorIndexOfLevelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "levelNo");
                    final int _cursorIndexOfSetNo = CursorUtil.getColumnIndexOrThrow(_cursor, "setNo");
                    final int _cursorIndexOfLevelShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "levelShortDescription");
                    final int _cursorIndexOfLevelLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "levelLongDescription");
                    final int _cursorIndexOfIsQAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "isQAudio");
                    final int _cursorIndexOfIsOptionAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "isOptionAudio");
                    final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
                    final int _cursorIndexOfSwarsToTest = CursorUtil.getColumnIndexOrThrow(_cursor, "swarsToTest");
                    // Sized to the row count. An empty result gives an empty list, not null.
                    final List<QSet> _result = new ArrayList<QSet>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final QSet _item;
                        final GuessType _tmpGuessGroup;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfGuessGroup);
                        // guessGroupFromId maps the stored index back to a GuessType.
                        _tmpGuessGroup = TypeConvertersKt.guessGroupFromId(_tmp);
                        final Integer _tmpLevelNo;
                        // Checked first so that a NULL column becomes a null Integer, since getInt
                        // cannot return null.
                        if (_cursor.isNull(_cursorIndexOfLevelNo)) {
                            _tmpLevelNo = null;
                        } else {
                            _tmpLevelNo = _cursor.getInt(_cursorIndexOfLevelNo);
                        }
                        final Integer _tmpSetNo;
                        if (_cursor.isNull(_cursorIndexOfSetNo)) {
                            _tmpSetNo = null;
                        } else {
                            _tmpSetNo = _cursor.getInt(_cursorIndexOfSetNo);
                        }
                        final String _tmpLevelShortDescription;
                        _tmpLevelShortDescription = _cursor.getString(_cursorIndexOfLevelShortDescription);
                        final String _tmpLevelLongDescription;
                        _tmpLevelLongDescription = _cursor.getString(_cursorIndexOfLevelLongDescription);
                        final boolean _tmpIsQAudio;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsQAudio);
                        _tmpIsQAudio = _tmp_1 != 0;
                        final boolean _tmpIsOptionAudio;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOptionAudio);
                        _tmpIsOptionAudio = _tmp_2 != 0;
                        final List<Long> _tmpQuestions;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfQuestions);
                        // jsonToLongs and jsonToStrings reverse the longsToJson and stringsToJson
                        // calls used on write.
                        _tmpQuestions = TypeConvertersKt.jsonToLongs(_tmp_3);
                        final String[] _tmpSwarsToTest;
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfSwarsToTest);
                        _tmpSwarsToTest = TypeConvertersKt.jsonToStrings(_tmp_4);
                        // Arguments follow the constructor order, long description before short,
                        // which differs from the column order.
                        _item = new QSet(_tmpGuessGroup, _tmpLevelNo, _tmpSetNo, _tmpLevelLongDescription, _tmpLevelShortDescription, _tmpIsQAudio, _tmpIsOptionAudio, _tmpQuestions, _tmpSwarsToTest);
                        // id is not a constructor argument, so it is set afterwards from the id
                        // column.
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed and released in finally, so the pooled query goes back even if a
                    // conversion throws mid-loop.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p2);
    }

    public Object getSetsByGroupAndLevel(final int grpId, final int levelNo, final Continuation<? super List<QSet>> p3) {
        // Two bind slots: the group index, then the level number. Matching sets come back by
        // ascending setNo.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM qset WHERE guessGroup IN(?) AND levelNo IN(?) ORDER BY setNo ASC", 2);
        _statement.bindLong(1, (long) grpId);
        _statement.bindLong(2, (long) levelNo);
        // LevelQueryCallable receives this DAO and the bound query, and the false flag runs it as
        // a plain read.
        return CoroutinesRoom.execute(database, false, new LevelQueryCallable(this, _statement), p3);
    }

    public Object insertSets(final List<QSet> sets, final Continuation<? super List<Long>> p2) {
        // The true flag marks this call as a write run in a transaction. InsertListCallable
        // receives this DAO and the list.
        return CoroutinesRoom.execute(database, true, new InsertListCallable(this, sets), p2);
    }

    public Object updateSet(final QSet set, final Continuation<? super Unit> p2) {
        // Runs InsertLevelCallable with this DAO and the set, flagged as a write.
        return CoroutinesRoom.execute(database, true, new InsertLevelCallable(this, set), p2);
    }

    public Object deleteAll(final Continuation<? super Unit> p1) {
        // Runs DeleteAllCallable with this DAO, flagged as a write.
        return CoroutinesRoom.execute(database, true, new DeleteAllCallable(this), p1);
    }
}
