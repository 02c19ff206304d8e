/*
 * Implements RalrorixDao over Room for the HRaagas table, and every public method hands a Callable
 * to CoroutinesRoom.execute against the one shared RoomDatabase, so its result reaches the caller
 * as a suspend-function result. Reads with a fixed SQL text pick each column by name with
 * getColumnIndexOrThrow and build entities inline. Reads with a caller-built query go through
 * entityFromCursor, which accepts rows that lack some columns. Writes go through the insertion
 * adapter inside an explicit transaction, or through the shared delete-all statement. Pooled
 * RoomSQLiteQuery objects are acquired and bound on the caller's side, then released in the
 * callable's finally block after the cursor is closed.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Columns and fields do not match by name, and this mapping has to stay identical in every reader
 * and binder below. The aroava column is held in arohaAvaroha and favID in shownRank. On write,
 * prahar is bound from noteCount, exam from avarohaCount and urlID from rank.
 * Readers instead pass the prahar, exam and urlID column values to the Ralrorix constructor.
 */
public final class RalrorixDaoImpl implements RalrorixDao {
    /**
     * Every method and every adapter built in the constructor works against this one RoomDatabase:
     * query execution, transactions, and the compiling of shared statements.
     */
    public final RoomDatabase database;

    /**
     * Binds one Ralrorix into the 15-slot INSERT defined in the constructor, and insertAll reuses
     * it for each element of a list.
     */
    public final EntityInsertionAdapter<Ralrorix> insertionAdapter;

    /**
     * Holds one compiled DELETE that is reused across deleteAll calls. Each acquire() must be
     * paired with release() on both the success path and the failure path.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /* Builds a Ralrorix from whichever of the table's columns the cursor contains. */
    public static Ralrorix entityFromCursor(RalrorixDaoImpl ralrorixDaoImpl, Cursor cursor) {
        // The dao argument is used only in this check. When it is null, `throw null` raises a
        // NullPointerException.
        if (ralrorixDaoImpl == null) {
            throw null;
        }
        int columnIndex = cursor.getColumnIndex("id");
        int columnIndex2 = cursor.getColumnIndex("rname");
        int columnIndex3 = cursor.getColumnIndex("thaat");
        int columnIndex4 = cursor.getColumnIndex("aroha");
        int columnIndex5 = cursor.getColumnIndex("avaroha");
        int columnIndex6 = cursor.getColumnIndex("aroava");
        int columnIndex7 = cursor.getColumnIndex("vaadi");
        int columnIndex8 = cursor.getColumnIndex("samvaadi");
        int columnIndex9 = cursor.getColumnIndex("pakad");
        int columnIndex10 = cursor.getColumnIndex("prahar");
        int columnIndex11 = cursor.getColumnIndex("exam");
        int columnIndex12 = cursor.getColumnIndex("jaati");
        int columnIndex13 = cursor.getColumnIndex("renabled");
        int columnIndex14 = cursor.getColumnIndex("urlID");
        int columnIndex15 = cursor.getColumnIndex("favID");
        String name = columnIndex2 == -1 ? null : cursor.getString(columnIndex2);
        String thaat = columnIndex3 == -1 ? null : cursor.getString(columnIndex3);
        String aroha = columnIndex4 == -1 ? null : cursor.getString(columnIndex4);
        String avaroha = columnIndex5 == -1 ? null : cursor.getString(columnIndex5);
        String vaadi = columnIndex7 == -1 ? null : cursor.getString(columnIndex7);
        String samvaadi = columnIndex8 == -1 ? null : cursor.getString(columnIndex8);
        String pakad = columnIndex9 == -1 ? null : cursor.getString(columnIndex9);
        int prahar = columnIndex10 == -1 ? 0 : cursor.getInt(columnIndex10);
        int exam = columnIndex11 == -1 ? 0 : cursor.getInt(columnIndex11);
        String jaati = columnIndex12 == -1 ? null : cursor.getString(columnIndex12);
        Boolean carnatic;
        // renabled is stored as an integer. The isNull check keeps SQL NULL apart from 0, so NULL
        // maps to null, 0 maps to false, and any other value, such as 2, maps to true.
        if (columnIndex13 != -1) {
            Integer num = cursor.isNull(columnIndex13) ? null : Integer.valueOf(cursor.getInt(columnIndex13));
            if (num != null) {
                carnatic = num.intValue() != 0;
            } else {
                carnatic = null;
            }
        } else {
            carnatic = null;
        }
        // The constructor takes the fields it has slots for. id, aroava and favID have no slot, so
        // they are assigned afterwards, and only when the cursor actually has that column.
        Ralrorix ralrorix = new Ralrorix(name, thaat, aroha, avaroha, vaadi, samvaadi, pakad, prahar, exam, jaati, carnatic, columnIndex14 != -1 ? cursor.getInt(columnIndex14) : 0);
        if (columnIndex != -1) {
            ralrorix.id = cursor.getInt(columnIndex);
        }
        if (columnIndex6 != -1) {
            ralrorix.arohaAvaroha = cursor.getString(columnIndex6);
        }
        if (columnIndex15 != -1) {
            ralrorix.shownRank = cursor.getInt(columnIndex15);
        }
        return ralrorix;
    }

    @Override
    public Object insertAll(final List<Ralrorix> raagas, Continuation<? super List<Long>> continuation) {
        // The true argument marks the work as transactional for Room's coroutine dispatch. As with
        // any suspend function called from Java, the returned Object is either the id list or
        // Kotlin's suspension marker.
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                RalrorixDaoImpl.this.database.beginTransaction();
                List<Long> ids;
                try {
                    // The insert uses OR ABORT, so a constraint violation on any element throws
                    // here. setTransactionSuccessful is then skipped, and endTransaction rolls
                    // back the rows already inserted from the same list. The caller never sees a
                    // partial insert.
                    ids = RalrorixDaoImpl.this.insertionAdapter.insertAndReturnIdsList(raagas);
                    RalrorixDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    // endTransaction sits in finally so the transaction is closed on both paths.
                    // Whether it commits depends only on whether the success mark above was
                    // reached.
                    RalrorixDaoImpl.this.database.endTransaction();
                }
                return ids;
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction opens, so each exit below must
                // hand it back to deleteAllStatement.
                SupportSQLiteStatement statement = RalrorixDaoImpl.this.deleteAllStatement.acquire();
                RalrorixDaoImpl.this.database.beginTransaction();
                Unit result;
                try {
                    statement.executeUpdateDelete();
                    RalrorixDaoImpl.this.database.setTransactionSuccessful();
                    // The result is always the single value Unit.INSTANCE; nothing about how many rows
                    // were removed is returned.
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    // On a failure the transaction ends without the success mark, so the delete is
                    // rolled back. The statement is also returned to its holder before the
                    // exception is rethrown unchanged.
                    RalrorixDaoImpl.this.database.endTransaction();
                    RalrorixDaoImpl.this.deleteAllStatement.release(statement);
                    throw e;
                }
                // On success endTransaction() runs and the statement is handed back inline.
                RalrorixDaoImpl.this.database.endTransaction();
                RalrorixDaoImpl.this.deleteAllStatement.release(statement);
                return result;
            }
        }, continuation);
    }

    @Override
    public Object getRaagasByThaat(String thaatName, Continuation<? super List<Ralrorix>> continuation) {
        // The query comes from Room's pool and is bound here, before execute runs. The callable's
        // finally block gives it back.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hraagas WHERE thaat IN(?)", 1);
        if (thaatName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, thaatName);
        }
        return CoroutinesRoom.execute(this.database, false, new Callable<List<Ralrorix>>() {
            @Override
            public List<Ralrorix> call() throws Exception {
                Cursor cursor = DBUtil.query(RalrorixDaoImpl.this.database, query, false, null);
                try {
                    // getColumnIndexOrThrow throws when a name is missing from the result. The
                    // table must therefore keep all fifteen of these columns for SELECT * to
                    // succeed.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rname");
                    int thaatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thaat");
                    int arohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aroha");
                    int avarohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avaroha");
                    int arohaAvarohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aroava");
                    int vaadiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vaadi");
                    int samvaadiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "samvaadi");
                    int pakadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pakad");
                    int praharIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prahar");
                    int examIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exam");
                    int jaatiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jaati");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renabled");
                    int urlIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urlID");
                    int favIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favID");
                    // The list is sized to the cursor's row count up front. No matching rows give
                    // an empty list rather than null.
                    ArrayList<Ralrorix> arrayList = new ArrayList<Ralrorix>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Text and plain integer columns are read with no null check. Only
                        // renabled tells NULL apart, using the same 0-or-nonzero rule as
                        // entityFromCursor.
                        String name = cursor.getString(nameIndex);
                        String thaat = cursor.getString(thaatIndex);
                        String aroha = cursor.getString(arohaIndex);
                        String avaroha = cursor.getString(avarohaIndex);
                        String vaadi = cursor.getString(vaadiIndex);
                        String samvaadi = cursor.getString(samvaadiIndex);
                        String pakad = cursor.getString(pakadIndex);
                        int prahar = cursor.getInt(praharIndex);
                        int exam = cursor.getInt(examIndex);
                        String jaati = cursor.getString(jaatiIndex);
                        Integer num;
                        if (cursor.isNull(enabledIndex)) {
                            num = null;
                        } else {
                            num = Integer.valueOf(cursor.getInt(enabledIndex));
                        }
                        Boolean enabled = null;
                        if (num != null) {
                            enabled = Boolean.valueOf(num.intValue() != 0);
                        }
                        // The argument order matches entityFromCursor: prahar, exam and urlID go
                        // to the constructor, and then id, aroava and favID are set as fields.
                        Ralrorix ralrorix = new Ralrorix(name, thaat, aroha, avaroha, vaadi, samvaadi, pakad, prahar, exam, jaati, enabled, cursor.getInt(urlIdIndex));
                        ralrorix.id = cursor.getInt(idIndex);
                        ralrorix.arohaAvaroha = cursor.getString(arohaAvarohaIndex);
                        ralrorix.shownRank = cursor.getInt(favIdIndex);
                        arrayList.add(ralrorix);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the query is released, so the pooled object
                    // returns to the pool only after its results are no longer read.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Builds four objects against the same database: the insertion adapter, a delete-by-id
     * adapter, an update adapter and the shared delete-all statement.
     */
    public RalrorixDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                // Slots 1 to 15 must follow the column list in createQuery exactly. Moving a bind
                // without moving its column would write the value into a different column.
                Ralrorix ralrorix = (Ralrorix) obj;
                statement.bindLong(1, (long) ralrorix.id);
                String str = ralrorix.name;
                // Each nullable string goes through bindNull or bindString, so a null field is
                // stored as SQL NULL rather than as text.
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                String str2 = ralrorix.thaat;
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
                String str3 = ralrorix.aroha;
                if (str3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str3);
                }
                String str4 = ralrorix.avaroha;
                if (str4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str4);
                }
                String str5 = ralrorix.arohaAvaroha;
                if (str5 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, str5);
                }
                String str6 = ralrorix.vaadi;
                if (str6 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str6);
                }
                String str7 = ralrorix.samvaadi;
                if (str7 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, str7);
                }
                String str8 = ralrorix.pakad;
                if (str8 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, str8);
                }
                // The int fields are widened to long for bindLong, and that conversion cannot
                // overflow.
                statement.bindLong(10, (long) ralrorix.noteCount);
                statement.bindLong(11, (long) ralrorix.avarohaCount);
                String str9 = ralrorix.jaati;
                if (str9 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, str9);
                }
                // carnatic is stored as 1, 0 or NULL for true, false and null. The readers reverse
                // this, so a stored false reads back as false and a stored null reads back as
                // null.
                Integer num = null;
                Boolean bool = ralrorix.carnatic;
                if (bool != null) {
                    num = Integer.valueOf(bool.booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, (long) num.intValue());
                }
                // rank and shownRank are primitives, so these two slots always receive a number
                // and never NULL.
                statement.bindLong(14, (long) ralrorix.rank);
                statement.bindLong(15, (long) ralrorix.shownRank);
            }

            @Override
            public String createQuery() {
                // The id slot is wrapped in nullif(?, 0), so an id of 0 is written as SQL
                // NULL rather than 0, and a Ralrorix that has never been stored should carry 0 there.
                // OR ABORT means a constraint violation stops this statement with an error instead
                // of replacing or skipping the row.
                return "INSERT OR ABORT INTO `HRaagas` (`id`,`rname`,`thaat`,`aroha`,`avaroha`,`aroava`,`vaadi`,`samvaadi`,`pakad`,`prahar`,`exam`,`jaati`,`renabled`,`urlID`,`favID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletes the row whose id matches the entity's id, binding slot 1 only.
        new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                statement.bindLong(1, (long) ((Ralrorix) obj).id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `HRaagas` WHERE `id` = ?";
            }
        };
        // Writes all fifteen columns from the entity, including id itself, and picks the row to
        // change by the same id.
        new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                Ralrorix ralrorix = (Ralrorix) obj;
                statement.bindLong(1, (long) ralrorix.id);
                String str = ralrorix.name;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                String str2 = ralrorix.thaat;
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
                String str3 = ralrorix.aroha;
                if (str3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str3);
                }
                String str4 = ralrorix.avaroha;
                if (str4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str4);
                }
                String str5 = ralrorix.arohaAvaroha;
                if (str5 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, str5);
                }
                String str6 = ralrorix.vaadi;
                if (str6 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str6);
                }
                String str7 = ralrorix.samvaadi;
                if (str7 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, str7);
                }
                String str8 = ralrorix.pakad;
                if (str8 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, str8);
                }
                statement.bindLong(10, (long) ralrorix.noteCount);
                statement.bindLong(11, (long) ralrorix.avarohaCount);
                String str9 = ralrorix.jaati;
                if (str9 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, str9);
                }
                Integer num = null;
                Boolean bool = ralrorix.carnatic;
                if (bool != null) {
                    num = Integer.valueOf(bool.booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, (long) num.intValue());
                }
                statement.bindLong(14, (long) ralrorix.rank);
                statement.bindLong(15, (long) ralrorix.shownRank);
                // Slot 16 feeds the WHERE clause and repeats the id from slot 1, so the key keeps
                // its value. An entity whose id has no row changes nothing.
                statement.bindLong(16, (long) ralrorix.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `HRaagas` SET `id` = ?,`rname` = ?,`thaat` = ?,`aroha` = ?,`avaroha` = ?,`aroava` = ?,`vaadi` = ?,`samvaadi` = ?,`pakad` = ?,`prahar` = ?,`exam` = ?,`jaati` = ?,`renabled` = ?,`urlID` = ?,`favID` = ? WHERE `id` = ?";
            }
        };
        // The statement takes no arguments, so one compiled statement can serve every deleteAll
        // call unchanged.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM hraagas";
            }
        };
    }

    @Override
    public Object getRaagasByRawQuery(final SupportSQLiteQuery query, Continuation<? super List<Ralrorix>> continuation) {
        return CoroutinesRoom.execute(this.database, false, new Callable<List<Ralrorix>>() {
            @Override
            public List<Ralrorix> call() throws Exception {
                Cursor cursor = DBUtil.query(RalrorixDaoImpl.this.database, query, false, null);
                try {
                    ArrayList<Ralrorix> arrayList = new ArrayList<Ralrorix>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(RalrorixDaoImpl.entityFromCursor(RalrorixDaoImpl.this, cursor));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here. The SupportSQLiteQuery is the caller's, and
                    // nothing here releases it.
                    cursor.close();
                }
            }
        }, continuation);
    }

    @Override
    public Object getRaagasByLevel(int praharValue, Continuation<? super List<Ralrorix>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hraagas WHERE prahar IN(?)", 1);
        query.bindLong(1, (long) praharValue);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<Ralrorix>>() {
            @Override
            public List<Ralrorix> call() throws Exception {
                Cursor cursor = DBUtil.query(RalrorixDaoImpl.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rname");
                    int thaatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thaat");
                    int arohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aroha");
                    int avarohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avaroha");
                    int arohaAvarohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aroava");
                    int vaadiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vaadi");
                    int samvaadiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "samvaadi");
                    int pakadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pakad");
                    int praharIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prahar");
                    int examIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exam");
                    int jaatiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jaati");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renabled");
                    int urlIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urlID");
                    int favIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favID");
                    ArrayList<Ralrorix> arrayList = new ArrayList<Ralrorix>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(nameIndex);
                        String thaat = cursor.getString(thaatIndex);
                        String aroha = cursor.getString(arohaIndex);
                        String avaroha = cursor.getString(avarohaIndex);
                        String vaadi = cursor.getString(vaadiIndex);
                        String samvaadi = cursor.getString(samvaadiIndex);
                        String pakad = cursor.getString(pakadIndex);
                        int prahar = cursor.getInt(praharIndex);
                        int exam = cursor.getInt(examIndex);
                        String jaati = cursor.getString(jaatiIndex);
                        Boolean enabled = null;
                        // A NULL renabled yields a null carnatic, 0 yields false, and any nonzero
                        // value yields true.
                        Integer enabledValue = cursor.isNull(enabledIndex) ? null : Integer.valueOf(cursor.getInt(enabledIndex));
                        if (enabledValue != null) {
                            enabled = Boolean.valueOf(enabledValue.intValue() != 0);
                        }
                        // The same field mapping appears in every fixed-text reader, so a column
                        // change has to be made in each of them and in the insert and update
                        // binds.
                        Ralrorix ralrorix = new Ralrorix(name, thaat, aroha, avaroha, vaadi, samvaadi, pakad, prahar, exam, jaati, enabled, cursor.getInt(urlIdIndex));
                        ralrorix.id = cursor.getInt(idIndex);
                        ralrorix.arohaAvaroha = cursor.getString(arohaAvarohaIndex);
                        ralrorix.shownRank = cursor.getInt(favIdIndex);
                        arrayList.add(ralrorix);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getRaagasByIds(final List<Integer> list, Continuation<? super List<Ralrorix>> continuation) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        builder.append("*");
        builder.append(" FROM hraagas WHERE ");
        builder.append("favID");
        builder.append(" IN(");
        // One placeholder is generated per element, and the bound-argument count passed to
        // RoomSQLiteQuery.acquire equals the list size. For [3, 7, null] the text ends in three placeholders,
        // and slots 1, 2 and 3 receive 3, 7 and NULL.
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The list is the only source of arguments, so the argument count passed to acquire equals
        // the number of placeholders.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        // Bind indexes start at 1, and i advances once for each element, whether that element is
        // null or not.
        int i = 1;
        for (Integer num : list) {
            // A null element is bound as NULL, which no row can match under IN.
            if (num == null) {
                query.bindNull(i);
            } else {
                query.bindLong(i, (long) num.intValue());
            }
            i++;
        }
        return CoroutinesRoom.execute(this.database, false, new Callable<List<Ralrorix>>() {
            @Override
            public List<Ralrorix> call() throws Exception {
                Cursor cursor = DBUtil.query(RalrorixDaoImpl.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rname");
                    int thaatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thaat");
                    int arohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aroha");
                    int avarohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avaroha");
                    int arohaAvarohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aroava");
                    int vaadiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vaadi");
                    int samvaadiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "samvaadi");
                    int pakadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pakad");
                    int praharIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prahar");
                    int examIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exam");
                    int jaatiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jaati");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renabled");
                    int urlIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urlID");
                    int favIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favID");
                    ArrayList<Ralrorix> arrayList = new ArrayList<Ralrorix>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(nameIndex);
                        String thaat = cursor.getString(thaatIndex);
                        String aroha = cursor.getString(arohaIndex);
                        String avaroha = cursor.getString(avarohaIndex);
                        String vaadi = cursor.getString(vaadiIndex);
                        String samvaadi = cursor.getString(samvaadiIndex);
                        String pakad = cursor.getString(pakadIndex);
                        int prahar = cursor.getInt(praharIndex);
                        int exam = cursor.getInt(examIndex);
                        String jaati = cursor.getString(jaatiIndex);
                        Boolean enabled = null;
                        Integer enabledValue = cursor.isNull(enabledIndex) ? null : Integer.valueOf(cursor.getInt(enabledIndex));
                        if (enabledValue != null) {
                            enabled = Boolean.valueOf(enabledValue.intValue() != 0);
                        }
                        Ralrorix ralrorix = new Ralrorix(name, thaat, aroha, avaroha, vaadi, samvaadi, pakad, prahar, exam, jaati, enabled, cursor.getInt(urlIdIndex));
                        ralrorix.id = cursor.getInt(idIndex);
                        ralrorix.arohaAvaroha = cursor.getString(arohaAvarohaIndex);
                        ralrorix.shownRank = cursor.getInt(favIdIndex);
                        arrayList.add(ralrorix);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getRaagasByOrder(int examValue, Continuation<? super List<Ralrorix>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hraagas WHERE exam IN(?)", 1);
        query.bindLong(1, (long) examValue);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<Ralrorix>>() {
            @Override
            public List<Ralrorix> call() throws Exception {
                Cursor cursor = DBUtil.query(RalrorixDaoImpl.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rname");
                    int thaatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thaat");
                    int arohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aroha");
                    int avarohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avaroha");
                    int arohaAvarohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aroava");
                    int vaadiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vaadi");
                    int samvaadiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "samvaadi");
                    int pakadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pakad");
                    int praharIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prahar");
                    int examIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exam");
                    int jaatiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jaati");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renabled");
                    int urlIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urlID");
                    int favIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favID");
                    ArrayList<Ralrorix> arrayList = new ArrayList<Ralrorix>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(nameIndex);
                        String thaat = cursor.getString(thaatIndex);
                        String aroha = cursor.getString(arohaIndex);
                        String avaroha = cursor.getString(avarohaIndex);
                        String vaadi = cursor.getString(vaadiIndex);
                        String samvaadi = cursor.getString(samvaadiIndex);
                        String pakad = cursor.getString(pakadIndex);
                        int prahar = cursor.getInt(praharIndex);
                        int exam = cursor.getInt(examIndex);
                        String jaati = cursor.getString(jaatiIndex);
                        Boolean enabled = null;
                        Integer enabledValue = cursor.isNull(enabledIndex) ? null : Integer.valueOf(cursor.getInt(enabledIndex));
                        if (enabledValue != null) {
                            enabled = Boolean.valueOf(enabledValue.intValue() != 0);
                        }
                        // Mirrors the other readers: prahar, exam and urlID go to the constructor,
                        // and id, aroava and favID are set afterwards as fields.
                        Ralrorix ralrorix = new Ralrorix(name, thaat, aroha, avaroha, vaadi, samvaadi, pakad, prahar, exam, jaati, enabled, cursor.getInt(urlIdIndex));
                        ralrorix.id = cursor.getInt(idIndex);
                        ralrorix.arohaAvaroha = cursor.getString(arohaAvarohaIndex);
                        ralrorix.shownRank = cursor.getInt(favIdIndex);
                        arrayList.add(ralrorix);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // The query is released after the cursor closes, which returns the pooled
                    // object for reuse.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getIdsByQuery(final SupportSQLiteQuery query, Continuation<? super List<Integer>> continuation) {
        return CoroutinesRoom.execute(this.database, false, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                Cursor cursor = DBUtil.query(RalrorixDaoImpl.this.database, query, false, null);
                try {
                    ArrayList<Integer> arrayList = new ArrayList<Integer>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Column 0 is read by position rather than by name, so the query must put
                        // the wanted value first. Any further columns are ignored.
                        arrayList.add(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }, continuation);
    }

    @Override
    public Object getFirstRalrorix(Continuation<? super Ralrorix> continuation) {
        // The SQL has no placeholders, so the query is acquired with zero arguments and nothing is
        // bound.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hraagas ORDER BY id LIMIT 1", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<Ralrorix>() {
            @Override
            public Ralrorix call() throws Exception {
                Cursor cursor = DBUtil.query(RalrorixDaoImpl.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rname");
                    int thaatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thaat");
                    int arohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aroha");
                    int avarohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avaroha");
                    int arohaAvarohaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aroava");
                    int vaadiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vaadi");
                    int samvaadiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "samvaadi");
                    int pakadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pakad");
                    int praharIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prahar");
                    int examIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exam");
                    int jaatiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jaati");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renabled");
                    int urlIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urlID");
                    int favIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favID");
                    Ralrorix ralrorix;
                    // On an empty cursor, moveToFirst returns false, which leads to the null
                    // result rather than to an exception.
                    if (cursor.moveToFirst()) {
                        String name = cursor.getString(nameIndex);
                        String thaat = cursor.getString(thaatIndex);
                        String aroha = cursor.getString(arohaIndex);
                        String avaroha = cursor.getString(avarohaIndex);
                        String vaadi = cursor.getString(vaadiIndex);
                        String samvaadi = cursor.getString(samvaadiIndex);
                        String pakad = cursor.getString(pakadIndex);
                        int prahar = cursor.getInt(praharIndex);
                        int exam = cursor.getInt(examIndex);
                        String jaati = cursor.getString(jaatiIndex);
                        Boolean enabled = null;
                        Integer enabledValue = cursor.isNull(enabledIndex) ? null : Integer.valueOf(cursor.getInt(enabledIndex));
                        if (enabledValue != null) {
                            enabled = Boolean.valueOf(enabledValue.intValue() != 0);
                        }
                        ralrorix = new Ralrorix(name, thaat, aroha, avaroha, vaadi, samvaadi, pakad, prahar, exam, jaati, enabled, cursor.getInt(urlIdIndex));
                        ralrorix.id = cursor.getInt(idIndex);
                        ralrorix.arohaAvaroha = cursor.getString(arohaAvarohaIndex);
                        ralrorix.shownRank = cursor.getInt(favIdIndex);
                    } else {
                        ralrorix = null;
                    }
                    return ralrorix;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
