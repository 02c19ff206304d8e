/*
 * Returns how many milliseconds have passed since the latest rewShownTime recorded for one action
 * group.
 */
package app.generator

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.analytics.db.BlockerGroupDaoImpl
import app.analytics.db.LongQueryCallable
import app.model.ActionType
import com.pelrevel.saatsurveer.db.AllDatabase
import java.util.Calendar

class TimeFromRecentAdCoroutine(private val context: Context,
                               private val group: ActionType) {

    suspend operator fun invoke(): Long{
        val nowCal = Calendar.getInstance()
        val db = AllDatabase.getInstance(context).blockerGroupDao() as BlockerGroupDaoImpl
        val query = RoomSQLiteQuery.acquire(
                "SELECT MAX(rewShownTime) FROM blockergroup WHERE blockerGrp IN(?)", 1)
        query.bindLong(1, group.code.toLong())
        val lastShown: Long? = CoroutinesRoom.execute(db.__db, false, LongQueryCallable(db, query))
        // With no recorded time the fallback is 0, so the result is the whole current epoch time,
        // far above the 48-hour threshold that PurchaseRecheckCoroutine compares against.
        return nowCal.timeInMillis - (lastShown ?: 0)
    }
}
