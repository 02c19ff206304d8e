/*
 * Counts one more use of an action group for the current day. It looks up the blockergroup row for
 * the group and today's day, month and year, and inserts a new row with a zero count when none
 * exists. It then stamps the modification time, optionally the reward time, and the incremented
 * count before handing the row back to Room. Any exception is printed and swallowed, so a failed
 * update leaves the caller running.
 */
package app.generator

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.analytics.db.BlockerGroupCallable
import app.analytics.db.BlockerGroupComposite
import app.analytics.db.BlockerGroupDaoImpl
import app.analytics.db.DeleteBlockerGroupCallable
import app.analytics.db.InsertBlockerGroupCallable
import app.model.ActionType
import com.pelrevel.saatsurveer.db.AllDatabase
import java.util.Calendar
import java.util.Date

class LogUsageCoroutine(private val context: Context,
                        private val group: ActionType,
                        private val updateLastUsed: Boolean) {
    suspend operator fun invoke() {
        try {
            val cal = Calendar.getInstance()
            val todayDd =  cal.get(Calendar.DAY_OF_MONTH)
            // Calendar.MONTH is zero-based, so March gives 2 and is stored as 3.
            val todayMm =  cal.get(Calendar.MONTH)+1
            val todayYy = cal.get(Calendar.YEAR)
            val db = AllDatabase.getInstance(context).blockerGroupDao() as BlockerGroupDaoImpl
            val query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM blockergroup WHERE blockerGrp IN(?) AND day IN(?) AND month IN(?) AND year IN(?)",
                    4)
            query.bindLong(1, group.code.toLong())
            query.bindLong(2, todayDd.toLong())
            query.bindLong(3, todayMm.toLong())
            query.bindLong(4, todayYy.toLong())
            val stats: List<BlockerGroupComposite>? =
                    CoroutinesRoom.execute(db.__db, false, BlockerGroupCallable(db, query))
            val stat: BlockerGroupComposite
            if (stats.isNullOrEmpty()) {
                stat = BlockerGroupComposite(group,
                        todayDd,
                        todayMm,
                        todayYy, 0, true, false, 0x70)
                val insertDb = AllDatabase.getInstance(context).blockerGroupDao() as BlockerGroupDaoImpl
                CoroutinesRoom.execute(insertDb.__db, true, InsertBlockerGroupCallable(insertDb, stat))
            } else {
                // If several rows match the same day, only the first one is used.
                stat = stats[0]
            }
            val now = System.currentTimeMillis()
            stat.lastModified = Date(now)
            // This check runs before the increment, so createdDate is set for a row counted for
            // the first time, including one just inserted.
            if (stat.happenedCount == 0)
                stat.createdDate = Date(now)
            // rewShownTime is the field TimeFromRecentAdCoroutine reads with MAX to measure the
            // time since the last rewarded use.
            if (updateLastUsed) {
                //is from rewarded ad
                stat.rewShownTime = Date(now)
            }
            stat.happenedCount = stat.happenedCount+ 1
            val updateDb = AllDatabase.getInstance(context).blockerGroupDao() as BlockerGroupDaoImpl
            CoroutinesRoom.execute(updateDb.__db, true, DeleteBlockerGroupCallable(updateDb, stat))
        } catch (e: Exception) {
            println(e.printStackTrace())
        }
    }
}
