/*
 * Measures how long ago, in milliseconds, the earliest stored record for one action group was
 * created, by comparing the current clock with the DAO's minimum creation time.
 */
package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase
import app.model.ActionType
import java.util.Calendar
import kotlin.math.abs

internal class DaysSinceOldestEntry(private val context: Context, private val group: ActionType) {
    suspend fun run(): Long {
        val now = Calendar.getInstance()
        val greyScaleDao = AllDatabase.get(context).blockerGroupDao()
        var firstCreatedTime = greyScaleDao.minCreatedDate(group)
        // With no stored records the start falls back to now, so the result is 0.
        if (firstCreatedTime == null) {
            firstCreatedTime = now.timeInMillis
        }
        println("now:${now.timeInMillis}, " +
                "firstCreatedTime:$firstCreatedTime")
        return (abs(now.timeInMillis - firstCreatedTime))
    }
}
