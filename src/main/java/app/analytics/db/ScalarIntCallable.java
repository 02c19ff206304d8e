/*
 * Runs one prepared query on the owner's __db and returns the first column of the first row as an
 * Integer. The result is null when there is no row or that value is NULL. The cursor is closed and
 * the query released in finally, so each instance serves a single call.
 */
package app.analytics.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class ScalarIntCallable implements Callable<Integer> {
    public final LevelSplAnalyticsDaoImpl owner;
    public final RoomSQLiteQuery query;
    
    public ScalarIntCallable(final LevelSplAnalyticsDaoImpl owner, final RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }
    
    @Override
    public Integer call() {
        final RoomDatabase database = this.owner.__db;
        final RoomSQLiteQuery query = this.query;
        final Cursor query2 = DBUtil.query(database, query, false, null);
        try {
            Integer value;
            // Checking isNull keeps a NULL value from turning into 0.
            if (query2.moveToFirst() && !query2.isNull(0)) {
                value = query2.getInt(0);
            }
            else {
                value = null;
            }
            return value;
        }
        finally {
            query2.close();
            this.query.release();
        }
    }
}
