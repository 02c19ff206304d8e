/*
 * Runs a Room query expected to return a single number and hands back that value as a Long from
 * call(). The cursor and the query are both cleaned up in a finally block.
 */
package app.analytics.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class LongQueryCallable implements Callable<Long> {
    public final BlockerGroupDaoImpl dao;
    public final RoomSQLiteQuery query;

    @Override
    public Long call() {
        RoomDatabase db = dao.__db;
        RoomSQLiteQuery roomQuery = this.query;
        Long result = null;
        Cursor cursor = DBUtil.query(db, roomQuery, false, null);
        try {
            // The result is null when there are no rows or when the first column of the first row
            // is NULL; otherwise it is that column read as a long.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : result;
        } finally {
            // These run after the return value is computed and before it reaches the caller, so
            // the query is released on every path.
            cursor.close();
            this.query.release();
        }
    }

    public LongQueryCallable(BlockerGroupDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }
}
