/*
 * Runs a prepared query on the owning DAO's database and turns each result row into a
 * HundredPCEachCount. The guess group is decoded from its stored id, and qsetNumbers is decoded
 * from JSON into longs.
 */
package app.analytics.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GuessGroupListLoader implements Callable<List<HundredPCEachCount>> {
    public final RoomSQLiteQuery query;
    public final LevelSplAnalyticsDaoImpl owner;

    public GuessGroupListLoader(LevelSplAnalyticsDaoImpl levelSplAnalyticsDaoImpl, RoomSQLiteQuery query) {
        this.owner = levelSplAnalyticsDaoImpl;
        this.query = query;
    }

    @Override
    public List<HundredPCEachCount> call() {
        // The statement is released after one call, so each run needs a new loader and query.
        Cursor cursor = DBUtil.query(this.owner.__db, this.query, false, null);
        try {
            int guessGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "guessGroup");
            int levelNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "levelNo");
            int hundredPCCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hundredPCCount");
            int qsetNumbersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "qsetNumbers");
            // Rows keep cursor order; no rows give an empty list.
            List<HundredPCEachCount> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments are positional: decoded guess group, levelNo, hundredPCCount, then the
                // decoded qsetNumbers.
                arrayList.add(new HundredPCEachCount(TypeConvertersKt.guessGroupFromId(cursor.getInt(guessGroupIndex)), cursor.getInt(levelNoIndex), cursor.getInt(hundredPCCountIndex), TypeConvertersKt.jsonToLongs(cursor.getString(qsetNumbersIndex))));
            }
            return arrayList;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
