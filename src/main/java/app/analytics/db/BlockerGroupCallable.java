/*
 * Turns the rows of a Room query into a list of BlockerGroupComposite objects, for running as a
 * Callable. call() looks up every column index by name once, then walks the cursor row by row. For
 * each row it builds a BlockerGroupDate from four columns and copies the counters, flags and
 * timestamps onto a new composite. The cursor is closed and the query released in a finally block,
 * so both are cleaned up whether the read succeeds or throws.
 */
package app.analytics.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.model.ActionType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public class BlockerGroupCallable implements Callable<List<BlockerGroupComposite>> {
    /**
     * Supplies the RoomDatabase (its __db field) that the query runs against.
     */
    public final BlockerGroupDaoImpl dao;
    public final RoomSQLiteQuery query;

    @Override
    public List<BlockerGroupComposite> call() {
        // Runs the query on dao.__db and returns a cursor over the full result; the loop below
        // reads that cursor forward once.
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        ArrayList<BlockerGroupComposite> list;
        try {
            // Each index is looked up once, before the loop, and getColumnIndexOrThrow throws if a
            // name is absent, so the query must return all eleven of these columns.
            int happenedCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "happenedCount");
            int maxLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxLimit");
            int dailyLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDailyLimit");
            int blockingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isBlocking");
            int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
            int rewShownTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rewShownTime");
            int createdDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdDate");
            int blockerGrpIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blockerGrp");
            int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
            int monthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "month");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            // The list capacity is set to the row count, so the list does not grow during the
            // loop.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BlockerGroupDate blockerDate;
                // No blocker is built only when all four of these columns are SQL NULL; if any one
                // has a value, all four are read with getInt.
                if (cursor.isNull(blockerGrpIndex) && cursor.isNull(yearIndex) && cursor.isNull(monthIndex)
                        && cursor.isNull(dayIndex)) {
                    blockerDate = null;
                } else {
                    int code = cursor.getInt(blockerGrpIndex);
                    // throw null raises a NullPointerException, so a missing ActionType companion
                    // stops the whole read.
                    if (ActionType.companion == null) {
                        throw null;
                    }
                    // The stored integer code is turned back into an ActionType through the byCode
                    // lookup.
                    ActionType actionType = ActionType.byCode.get(code);
                    int year = cursor.getInt(yearIndex);
                    int month = cursor.getInt(monthIndex);
                    int day = cursor.getInt(dayIndex);
                    blockerDate = new BlockerGroupDate(actionType, year, month, day);
                }
                BlockerGroupComposite composite = new BlockerGroupComposite();
                composite.happenedCount = cursor.getInt(happenedCountIndex);
                composite.maxLimit = cursor.getInt(maxLimitIndex);
                // Flags are stored as integers, and any nonzero value counts as true; for example,
                // isDailyLimit 2 gives true and 0 gives false.
                int dailyLimit = cursor.getInt(dailyLimitIndex);
                boolean blocking = true;
                composite.dailyLimit = dailyLimit != 0;
                if (cursor.getInt(blockingIndex) == 0) {
                    blocking = false;
                }
                composite.blocking = blocking;
                // A SQL NULL timestamp goes to longToDate as null, and any other value goes as a
                // boxed long; the two columns below follow the same pattern.
                composite.lastModified = TypeConvertersKt.longToDate(
                        cursor.isNull(lastModifiedIndex) ? null : Long.valueOf(cursor.getLong(lastModifiedIndex)));
                composite.rewShownTime = TypeConvertersKt.longToDate(
                        cursor.isNull(rewShownTimeIndex) ? null : Long.valueOf(cursor.getLong(rewShownTimeIndex)));
                composite.createdDate = TypeConvertersKt.longToDate(
                        cursor.isNull(createdDateIndex) ? null : Long.valueOf(cursor.getLong(createdDateIndex)));
                Intrinsics.checkParameterIsNotNull(blockerDate, "<set-?>");
                composite.blocker = blockerDate;
                list.add(composite);
            }
        } finally {
            // The cursor is closed and the query released even when a column lookup or conversion
            // throws, and the list is returned only after this cleanup.
            cursor.close();
            query.release();
        }
        return list;
    }

    public BlockerGroupCallable(BlockerGroupDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }
}
