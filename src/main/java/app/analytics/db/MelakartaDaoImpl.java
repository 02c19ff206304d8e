/*
 * Data access for the CMelakarta table: it builds an insert adapter, a delete-all statement and
 * cursor-mapping callables, and runs each public operation through CoroutinesRoom.execute so
 * callers suspend instead of blocking. insertAll and deleteAll pass true for inTransaction and
 * also open their own transaction, so a failure rolls back the whole call; the reads pass false.
 * getAll and getFirst share melakartaList, which turns a query into a Callable that maps each row
 * into a Melakarta and then releases the cursor and query.
 */
package app.analytics.db;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MelakartaDaoImpl implements MelakartaDao {
    /**
     * Every callable below reads and writes through this database.
     */
    public final RoomDatabase database;
    /**
     * Used only by insertAll; its bind order must match the column list in createQuery.
     */
    public final EntityInsertionAdapter<Melakarta> insertionAdapter;
    /**
     * Shared reusable statement; each acquire must be paired with a release so the statement
     * returns to the pool.
     */
    public final SharedSQLiteStatement deleteAllQuery;

    public MelakartaDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Melakarta>(database) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a constraint conflict fail the statement, and nullif(?, 0)
                // sends NULL for an autoGenId of 0, so an unsaved Melakarta with autoGenId 0 is
                // inserted with NULL as id while autoGenId 7 is inserted as 7.
                return "INSERT OR ABORT INTO `CMelakarta` (`id`,`melakartaName`,`melakartaId`,`codedName`,`plainName`,`arohanam`,`avarohanam`,`diffArohaAvaroh`,`saStarting`,`inHindustani`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Melakarta melakarta) {
                // Placeholders are 1-based and follow the column list: id, melakartaName,
                // melakartaId, then codedName through inHindustani.
                statement.bindLong(1, (long) melakarta.autoGenId);
                if (melakarta.melakartaName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, melakarta.melakartaName);
                }
                // The number field fills the melakartaId column.
                statement.bindLong(3, (long) melakarta.number);
                if (melakarta.codedName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, melakarta.codedName);
                }
                if (melakarta.plainName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, melakarta.plainName);
                }
                if (melakarta.arohanam == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, melakarta.arohanam);
                }
                if (melakarta.avarohanam == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, melakarta.avarohanam);
                }
                // A nullable Boolean is stored as NULL for null, 1 for true and 0 for false; the
                // Integer step keeps null apart from false.
                Boolean obj = melakarta.diffArohaAvaroh;
                Integer valueOf;
                if (obj == null) {
                    valueOf = null;
                } else {
                    valueOf = obj.booleanValue() ? 1 : 0;
                }
                if (valueOf == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, (long) valueOf.intValue());
                }
                // obj and valueOf are reused for saStarting; valueOf is reset to null first so a
                // value left from diffArohaAvaroh cannot be bound to column 9.
                obj = melakarta.saStarting;
                valueOf = null;
                if (obj != null) {
                    valueOf = obj.booleanValue() ? 1 : 0;
                }
                if (valueOf == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, (long) valueOf.intValue());
                }
                // inHindustani is a primitive boolean, so this column always gets 1 or 0.
                statement.bindLong(10, melakarta.inHindustani ? 1 : 0);
            }
        };
        // The delete and update adapters are built but never kept.
        new EntityDeletionOrUpdateAdapter<Melakarta>(database) {
            @Override
            public String createQuery() {
                // Identifies the row by id alone, bound from autoGenId.
                return "DELETE FROM `CMelakarta` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Melakarta object) {
                statement.bindLong(1, (long) object.autoGenId);
            }
        };
        new EntityDeletionOrUpdateAdapter<Melakarta>(database) {
            @Override
            public String createQuery() {
                // Binds the same ten values as the insert, then autoGenId again for the WHERE
                // clause.
                return "UPDATE OR ABORT `CMelakarta` SET `id` = ?,`melakartaName` = ?,`melakartaId` = ?,`codedName` = ?,`plainName` = ?,`arohanam` = ?,`avarohanam` = ?,`diffArohaAvaroh` = ?,`saStarting` = ?,`inHindustani` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Melakarta melakarta) {
                statement.bindLong(1, (long) melakarta.autoGenId);
                if (melakarta.melakartaName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, melakarta.melakartaName);
                }
                statement.bindLong(3, (long) melakarta.number);
                if (melakarta.codedName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, melakarta.codedName);
                }
                if (melakarta.plainName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, melakarta.plainName);
                }
                if (melakarta.arohanam == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, melakarta.arohanam);
                }
                if (melakarta.avarohanam == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, melakarta.avarohanam);
                }
                Boolean obj = melakarta.diffArohaAvaroh;
                Integer valueOf;
                if (obj == null) {
                    valueOf = null;
                } else {
                    valueOf = obj.booleanValue() ? 1 : 0;
                }
                if (valueOf == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, (long) valueOf.intValue());
                }
                obj = melakarta.saStarting;
                valueOf = null;
                if (obj != null) {
                    valueOf = obj.booleanValue() ? 1 : 0;
                }
                if (valueOf == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, (long) valueOf.intValue());
                }
                statement.bindLong(10, melakarta.inHindustani ? 1 : 0);
                // Parameter 11 feeds WHERE `id` = ?, so the row changed is the one whose id equals
                // autoGenId, and column 1 rewrites that id with the same value.
                statement.bindLong(11, (long) melakarta.autoGenId);
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite matches table names without regard to case, so cmelakarta names the same
                // table as `CMelakarta`; the statement has no parameters, so it can be reused as
                // is.
                return "DELETE FROM cmelakarta";
            }
        };
    }

    @Override
    public Object insertAll(final List<Melakarta> list, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                MelakartaDaoImpl.this.database.beginTransaction();
                try {
                    // If any insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back the rows already inserted in this call.
                    List<Long> ids = MelakartaDaoImpl.this.insertionAdapter.insertAndReturnIdsList(list);
                    MelakartaDaoImpl.this.database.setTransactionSuccessful();
                    return ids;
                } finally {
                    MelakartaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before the transaction opens and released only after it ends, in
                // finally, so the shared statement returns to the pool even when the delete
                // throws.
                SupportSQLiteStatement statement = MelakartaDaoImpl.this.deleteAllQuery.acquire();
                MelakartaDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    MelakartaDaoImpl.this.database.setTransactionSuccessful();
                    Unit unit = Unit.INSTANCE;
                    return unit;
                } finally {
                    MelakartaDaoImpl.this.database.endTransaction();
                    MelakartaDaoImpl.this.deleteAllQuery.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<Melakarta>> continuation) {
        // The query has no bind arguments, so 0 is passed as its size, and rows come back sorted
        // by id.
        return CoroutinesRoom.execute(this.database, false, melakartaList(RoomSQLiteQuery.acquire("SELECT * FROM cmelakarta ORDER BY id ASC", 0)), continuation);
    }

    @Override
    public Object getFirst(Continuation<? super Melakarta> continuation) {
        // ORDER BY id ASC with LIMIT 1 selects the row with the smallest id; the outer callable
        // unwraps the list and yields null when the table is empty.
        final Callable<List<Melakarta>> rows = melakartaList(RoomSQLiteQuery.acquire("SELECT * FROM cmelakarta ORDER BY id ASC LIMIT 1", 0));
        return CoroutinesRoom.execute(this.database, false, new Callable<Melakarta>() {
            @Override
            public Melakarta call() throws Exception {
                List<Melakarta> list = rows.call();
                return list.isEmpty() ? null : list.get(0);
            }
        }, continuation);
    }

    /**
     * Wraps the query in a Callable that maps every row to a Melakarta; the cursor and query are
     * released when the call ends, so getAll and getFirst acquire a new query each time they run.
     */
    public Callable<List<Melakarta>> melakartaList(final RoomSQLiteQuery query) {
        return new Callable<List<Melakarta>>() {
            @Override
            public List<Melakarta> call() {
                Boolean diffArohaAvaroh;
                Boolean saStarting;
                Cursor cursor = DBUtil.query(MelakartaDaoImpl.this.database, query, false, null);
                try {
                    // Indexes are looked up by name once; a missing column throws before any row
                    // is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int melakartaNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "melakartaName");
                    int melakartaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "melakartaId");
                    int codedNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "codedName");
                    int plainNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plainName");
                    int arohanamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arohanam");
                    int avarohanamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avarohanam");
                    int diffArohaAvarohIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diffArohaAvaroh");
                    int saStartingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saStarting");
                    int inHindustaniIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inHindustani");
                    List<Melakarta> arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String melakartaName = cursor.getString(melakartaNameIndex);
                        int melakartaId = cursor.getInt(melakartaIdIndex);
                        String codedName = cursor.getString(codedNameIndex);
                        String plainName = cursor.getString(plainNameIndex);
                        String arohanam = cursor.getString(arohanamIndex);
                        String avarohanam = cursor.getString(avarohanamIndex);
                        // For the two nullable flags, SQL NULL stays null and any nonzero integer
                        // becomes true, the reverse of how bind stores them.
                        Integer valueOf = cursor.isNull(diffArohaAvarohIndex) ? null : Integer.valueOf(cursor.getInt(diffArohaAvarohIndex));
                        if (valueOf == null) {
                            diffArohaAvaroh = null;
                        } else {
                            diffArohaAvaroh = Boolean.valueOf(valueOf.intValue() != 0);
                        }
                        // Both branches reassign valueOf, so no value from diffArohaAvaroh carries
                        // over to saStarting.
                        if (cursor.isNull(saStartingIndex)) {
                            valueOf = null;
                        } else {
                            valueOf = Integer.valueOf(cursor.getInt(saStartingIndex));
                        }
                        if (valueOf == null) {
                            saStarting = null;
                        } else {
                            saStarting = Boolean.valueOf(valueOf.intValue() != 0);
                        }
                        // inHindustani is read without a null check, unlike the two Boolean flags
                        // above.
                        Melakarta melakarta = new Melakarta(melakartaName, melakartaId, codedName, plainName, arohanam, avarohanam, diffArohaAvaroh, saStarting, cursor.getInt(inHindustaniIndex) != 0);
                        // autoGenId is not a constructor parameter, so the id column is copied in
                        // afterwards; without it the loaded object would not carry its row id.
                        melakarta.autoGenId = cursor.getInt(idIndex);
                        arrayList.add(melakarta);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        };
    }
}
