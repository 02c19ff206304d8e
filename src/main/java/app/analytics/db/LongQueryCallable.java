package app.analytics.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads a single long from column 0 of the first row.
 */
public class LongQueryCallable implements Callable {
    public final BlockerGroupDaoImpl dao;
    public final h.w.r_2 query;

    @Override
    public Object call() {
        h.w.j_2 db = dao.__db;
        h.w.r_2 roomQuery = this.query;
        Long result = null;
        Cursor cursor = h.w.x.b.a(db, roomQuery, false, null);
        try {
            // Returns null both when there are no rows and when the first value is NULL.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : result;
        } finally {
            // Cleanup runs even when reading throws.
            cursor.close();
            this.query.d();
        }
    }

    public LongQueryCallable(BlockerGroupDaoImpl dao, h.w.r_2 query) {
        this.dao = dao;
        this.query = query;
    }
}
