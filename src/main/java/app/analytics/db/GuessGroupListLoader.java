package app.analytics.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Turns every row of the query into a HundredPCEachCount. guessGroup is converted from its int id
 * and qsetNumbers from JSON text.
 */
public class GuessGroupListLoader implements Callable<List<HundredPCEachCount>> {
    public final h.w.r_2 query;
    public final LevelSplAnalyticsDaoImpl owner;

    public GuessGroupListLoader(LevelSplAnalyticsDaoImpl levelSplAnalyticsDaoImpl, h.w.r_2 query) {
        this.owner = levelSplAnalyticsDaoImpl;
        this.query = query;
    }

    @Override
    public List<HundredPCEachCount> call() {
        Cursor cursor = h.w.x.b.a(this.owner.database, this.query, false, null);
        try {
            int guessGroupIndex = g.a.b.b.a.a(cursor, "guessGroup");
            int levelNoIndex = g.a.b.b.a.a(cursor, "levelNo");
            int hundredPCCountIndex = g.a.b.b.a.a(cursor, "hundredPCCount");
            int qsetNumbersIndex = g.a.b.b.a.a(cursor, "qsetNumbers");
            List<HundredPCEachCount> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new HundredPCEachCount(TypeConvertersKt.guessGroupFromId(cursor.getInt(guessGroupIndex)), cursor.getInt(levelNoIndex), cursor.getInt(hundredPCCountIndex), TypeConvertersKt.jsonToLongs(cursor.getString(qsetNumbersIndex))));
            }
            return arrayList;
        } finally {
            cursor.close();
            this.query.d();
        }
    }
}
