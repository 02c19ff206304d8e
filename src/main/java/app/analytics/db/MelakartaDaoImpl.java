package app.analytics.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for the CMelakarta table. Its insert, delete-all and read statements are bound by
 * hand, so every bind position must match the column order in its SQL.
 */
public final class MelakartaDaoImpl implements MelakartaDao {
    public final h.w.j_2 database;
    public final h.w.e_2<Melakarta> insertionAdapter;
    public final h.w.t deleteAllQuery;

    public MelakartaDaoImpl(h.w.j_2 database) {
        this.database = database;
        this.insertionAdapter = new h.w.e_2<Melakarta>(database) {
            @Override
            public String b() {
                // nullif(?, 0) turns an autoGenId of 0 into NULL, so SQLite assigns a new id. A
                // nonzero id is inserted as given, and ABORT fails the insert when that id already
                // exists.
                return "INSERT OR ABORT INTO `CMelakarta` (`id`,`melakartaName`,`melakartaId`,`codedName`,`plainName`,`arohanam`,`avarohanam`,`diffArohaAvaroh`,`saStarting`,`inHindustani`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(h.z.a.f.f statement, Melakarta melakarta) {
                statement.e.bindLong(1, (long) melakarta.autoGenId);
                if (melakarta.melakartaName == null) {
                    statement.e.bindNull(2);
                } else {
                    statement.e.bindString(2, melakarta.melakartaName);
                }
                // ragaScaleNumber is written to the melakartaId column, and getAll reads it back
                // from there.
                statement.e.bindLong(3, (long) melakarta.ragaScaleNumber);
                if (melakarta.codedName == null) {
                    statement.e.bindNull(4);
                } else {
                    statement.e.bindString(4, melakarta.codedName);
                }
                if (melakarta.plainName == null) {
                    statement.e.bindNull(5);
                } else {
                    statement.e.bindString(5, melakarta.plainName);
                }
                if (melakarta.arohanam == null) {
                    statement.e.bindNull(6);
                } else {
                    statement.e.bindString(6, melakarta.arohanam);
                }
                if (melakarta.avarohanam == null) {
                    statement.e.bindNull(7);
                } else {
                    statement.e.bindString(7, melakarta.avarohanam);
                }
                // Boolean columns have three states: null binds NULL, true binds 1 and false binds
                // 0. getAll keeps NULL as a null Boolean.
                Boolean obj = melakarta.diffArohaAvaroh;
                Integer valueOf;
                if (obj == null) {
                    valueOf = null;
                } else {
                    valueOf = obj.booleanValue() ? 1 : 0;
                }
                if (valueOf == null) {
                    statement.e.bindNull(8);
                } else {
                    statement.e.bindLong(8, (long) valueOf.intValue());
                }
                obj = melakarta.saStarting;
                valueOf = null;
                if (obj != null) {
                    valueOf = obj.booleanValue() ? 1 : 0;
                }
                if (valueOf == null) {
                    statement.e.bindNull(9);
                } else {
                    statement.e.bindLong(9, (long) valueOf.intValue());
                }
                // isCustom is written to the inHindustani column. getAll passes that column to the
                // constructor as its last argument.
                statement.e.bindLong(10, melakarta.isCustom ? 1 : 0);
            }
        };
        // The delete and update adapters are built but never kept.
        new h.w.d<Melakarta>(database) {
            @Override
            public String b() {
                return "DELETE FROM `CMelakarta` WHERE `id` = ?";
            }

            @Override
            public void a(h.z.a.f.f statement, Melakarta object) {
                statement.e.bindLong(1, (long) object.autoGenId);
            }
        };
        new h.w.d<Melakarta>(database) {
            @Override
            public String b() {
                // The id appears twice. Position 1 sets it and position 11 selects the row.
                return "UPDATE OR ABORT `CMelakarta` SET `id` = ?,`melakartaName` = ?,`melakartaId` = ?,`codedName` = ?,`plainName` = ?,`arohanam` = ?,`avarohanam` = ?,`diffArohaAvaroh` = ?,`saStarting` = ?,`inHindustani` = ? WHERE `id` = ?";
            }

            @Override
            public void a(h.z.a.f.f statement, Melakarta melakarta) {
                statement.e.bindLong(1, (long) melakarta.autoGenId);
                if (melakarta.melakartaName == null) {
                    statement.e.bindNull(2);
                } else {
                    statement.e.bindString(2, melakarta.melakartaName);
                }
                statement.e.bindLong(3, (long) melakarta.ragaScaleNumber);
                if (melakarta.codedName == null) {
                    statement.e.bindNull(4);
                } else {
                    statement.e.bindString(4, melakarta.codedName);
                }
                if (melakarta.plainName == null) {
                    statement.e.bindNull(5);
                } else {
                    statement.e.bindString(5, melakarta.plainName);
                }
                if (melakarta.arohanam == null) {
                    statement.e.bindNull(6);
                } else {
                    statement.e.bindString(6, melakarta.arohanam);
                }
                if (melakarta.avarohanam == null) {
                    statement.e.bindNull(7);
                } else {
                    statement.e.bindString(7, melakarta.avarohanam);
                }
                Boolean obj = melakarta.diffArohaAvaroh;
                Integer valueOf;
                if (obj == null) {
                    valueOf = null;
                } else {
                    valueOf = obj.booleanValue() ? 1 : 0;
                }
                if (valueOf == null) {
                    statement.e.bindNull(8);
                } else {
                    statement.e.bindLong(8, (long) valueOf.intValue());
                }
                obj = melakarta.saStarting;
                valueOf = null;
                if (obj != null) {
                    valueOf = obj.booleanValue() ? 1 : 0;
                }
                if (valueOf == null) {
                    statement.e.bindNull(9);
                } else {
                    statement.e.bindLong(9, (long) valueOf.intValue());
                }
                statement.e.bindLong(10, melakarta.isCustom ? 1 : 0);
                // This is the same autoGenId as position 1, so the row keeps its id.
                statement.e.bindLong(11, (long) melakarta.autoGenId);
            }
        };
        this.deleteAllQuery = new h.w.t(database) {
            @Override
            public String b() {
                // There is no WHERE clause, so every row is removed.
                return "DELETE FROM cmelakarta";
            }
        };
    }

    @Override
    public Object insertAll(final List<Melakarta> list, l.o.d<? super List<Long>> continuation) {
        return h.w.b.a(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // h() is reached only if the insert did not throw. e() runs in finally whatever
                // happens.
                MelakartaDaoImpl.this.database.c();
                try {
                    List<Long> ids = MelakartaDaoImpl.this.insertionAdapter.a(list);
                    MelakartaDaoImpl.this.database.h();
                    return ids;
                } finally {
                    MelakartaDaoImpl.this.database.e();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(l.o.d<? super l.l_2> continuation) {
        return h.w.b.a(this.database, true, new Callable<l.l_2>() {
            @Override
            public l.l_2 call() {
                // The statement is acquired before c() and handed back in finally after e(), so it
                // is released even when the delete fails.
                h.z.a.f.f statement = MelakartaDaoImpl.this.deleteAllQuery.a();
                MelakartaDaoImpl.this.database.c();
                try {
                    statement.d();
                    MelakartaDaoImpl.this.database.h();
                    l.l_2 unit = l.l_2.a;
                    return unit;
                } finally {
                    MelakartaDaoImpl.this.database.e();
                    MelakartaDaoImpl.this.deleteAllQuery.a(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(l.o.d<? super List<Melakarta>> continuation) {
        // The query has no bind arguments. Ordering by id ascending returns rows in the order
        // their ids were assigned.
        final h.w.r_2 query = h.w.r_2.a("SELECT * FROM cmelakarta ORDER BY id ASC", 0);
        return h.w.b.a(this.database, false, new Callable<List<Melakarta>>() {
            @Override
            public List<Melakarta> call() {
                Boolean diffArohaAvaroh;
                Boolean saStarting;
                Cursor cursor = h.w.x.b.a(MelakartaDaoImpl.this.database, query, false, null);
                try {
                    int idIndex = g.a.b.b.a.a(cursor, "id");
                    int melakartaNameIndex = g.a.b.b.a.a(cursor, "melakartaName");
                    int melakartaIdIndex = g.a.b.b.a.a(cursor, "melakartaId");
                    int codedNameIndex = g.a.b.b.a.a(cursor, "codedName");
                    int plainNameIndex = g.a.b.b.a.a(cursor, "plainName");
                    int arohanamIndex = g.a.b.b.a.a(cursor, "arohanam");
                    int avarohanamIndex = g.a.b.b.a.a(cursor, "avarohanam");
                    int diffArohaAvarohIndex = g.a.b.b.a.a(cursor, "diffArohaAvaroh");
                    int saStartingIndex = g.a.b.b.a.a(cursor, "saStarting");
                    int inHindustaniIndex = g.a.b.b.a.a(cursor, "inHindustani");
                    List<Melakarta> arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String melakartaName = cursor.getString(melakartaNameIndex);
                        int melakartaId = cursor.getInt(melakartaIdIndex);
                        String codedName = cursor.getString(codedNameIndex);
                        String plainName = cursor.getString(plainNameIndex);
                        String arohanam = cursor.getString(arohanamIndex);
                        String avarohanam = cursor.getString(avarohanamIndex);
                        // SQL NULL becomes a null Boolean here, and any nonzero value reads as
                        // true.
                        Integer valueOf = cursor.isNull(diffArohaAvarohIndex) ? null : Integer.valueOf(cursor.getInt(diffArohaAvarohIndex));
                        if (valueOf == null) {
                            diffArohaAvaroh = null;
                        } else {
                            diffArohaAvaroh = Boolean.valueOf(valueOf.intValue() != 0);
                        }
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
                        // inHindustani has no null check, so it always yields a plain boolean.
                        Melakarta melakarta = new Melakarta(melakartaName, melakartaId, codedName, plainName, arohanam, avarohanam, diffArohaAvaroh, saStarting, cursor.getInt(inHindustaniIndex) != 0);
                        // autoGenId is set after construction because the constructor does not
                        // take it.
                        melakarta.autoGenId = cursor.getInt(idIndex);
                        arrayList.add(melakarta);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the query's d() is called even if a row fails to
                    // map.
                    cursor.close();
                    query.d();
                }
            }
        }, continuation);
    }
}
