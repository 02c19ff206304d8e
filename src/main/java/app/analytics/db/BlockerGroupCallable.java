package app.analytics.db;

import android.database.Cursor;

import app.model.ActionType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import l.r.b.g_2;

/**
 * Maps every row of the query to a BlockerGroupComposite. An empty result gives an empty list.
 */
public class BlockerGroupCallable implements Callable {
    public final BlockerGroupDaoImpl dao;
    public final h.w.r_2 query;

    @Override
    public Object call() {
        Cursor cursor = h.w.x.b.a(dao.__db, query, false, null);
        ArrayList list;
        try {
            // Column indices are looked up once, before the row loop.
            int happenedCountIndex = g.a.b.b.a.a(cursor, "happenedCount");
            int maxLimitIndex = g.a.b.b.a.a(cursor, "maxLimit");
            int dailyLimitIndex = g.a.b.b.a.a(cursor, "isDailyLimit");
            int blockingIndex = g.a.b.b.a.a(cursor, "isBlocking");
            int lastModifiedIndex = g.a.b.b.a.a(cursor, "lastModified");
            int rewShownTimeIndex = g.a.b.b.a.a(cursor, "rewShownTime");
            int createdDateIndex = g.a.b.b.a.a(cursor, "createdDate");
            int blockerGrpIndex = g.a.b.b.a.a(cursor, "blockerGrp");
            int yearIndex = g.a.b.b.a.a(cursor, "year");
            int monthIndex = g.a.b.b.a.a(cursor, "month");
            int dayIndex = g.a.b.b.a.a(cursor, "day");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BlockerGroupDate blockerDate;
                // The date is null only when group, year, month and day are all NULL. If any one
                // is present, all four are read.
                if (cursor.isNull(blockerGrpIndex) && cursor.isNull(yearIndex) && cursor.isNull(monthIndex)
                        && cursor.isNull(dayIndex)) {
                    blockerDate = null;
                } else {
                    int code = cursor.getInt(blockerGrpIndex);
                    if (ActionType.Companion == null) {
                        throw null;
                    }
                    ActionType actionType = ActionType.byCode.get(code);
                    int year = cursor.getInt(yearIndex);
                    int month = cursor.getInt(monthIndex);
                    int day = cursor.getInt(dayIndex);
                    // Arguments are passed in the order group, year, month, day.
                    blockerDate = new BlockerGroupDate(actionType, year, month, day);
                }
                BlockerGroupComposite composite = new BlockerGroupComposite();
                composite.happenedCount = cursor.getInt(happenedCountIndex);
                composite.maxLimit = cursor.getInt(maxLimitIndex);
                // Booleans are stored as integers; any nonzero value reads as true.
                int dailyLimit = cursor.getInt(dailyLimitIndex);
                boolean blocking = true;
                composite.dailyLimit = dailyLimit != 0;
                if (cursor.getInt(blockingIndex) == 0) {
                    blocking = false;
                }
                composite.blocking = blocking;
                // NULL timestamp columns are passed to longToDate as null, not as 0.
                composite.lastModified = TypeConvertersKt.longToDate(
                        cursor.isNull(lastModifiedIndex) ? null : Long.valueOf(cursor.getLong(lastModifiedIndex)));
                composite.rewShownTime = TypeConvertersKt.longToDate(
                        cursor.isNull(rewShownTimeIndex) ? null : Long.valueOf(cursor.getLong(rewShownTimeIndex)));
                composite.createdDate = TypeConvertersKt.longToDate(
                        cursor.isNull(createdDateIndex) ? null : Long.valueOf(cursor.getLong(createdDateIndex)));
                g_2.d(blockerDate, "<set-?>");
                composite.blocker = blockerDate;
                list.add(composite);
            }
        } finally {
            // The cursor is closed and then the query released, even when mapping throws.
            cursor.close();
            query.d();
        }
        return list;
    }

    public BlockerGroupCallable(BlockerGroupDaoImpl dao, h.w.r_2 query) {
        this.dao = dao;
        this.query = query;
    }
}
