/*
 * Sums happenedCount over the blockergroup rows of one action group whose count is above zero,
 * running the query through Room's coroutine helper.
 */
package app.generator

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.analytics.db.BlockerGroupDaoImpl
import app.analytics.db.SingleIntQuery
import app.model.ActionType
import com.pelrevel.saatsurveer.db.AllDatabase

class FetchBgTotalCoroutine(private val context: Context,
                           private val group: ActionType) {
    suspend operator fun invoke(): Int{
        val db = AllDatabase.getInstance(context).blockerGroupDao() as BlockerGroupDaoImpl
        val query = RoomSQLiteQuery.acquire(
                "SELECT SUM(happenedCount) FROM blockergroup WHERE blockerGrp IN(?) AND happenedCount > 0",
                1)
        query.bindLong(1, group.code.toLong())
        val total: Int? = CoroutinesRoom.execute(db.__db, false, SingleIntQuery(db, query))
        // If the query yields null, as SUM does when no row matches, the total is 0.
        return total ?: 0
    }
}
