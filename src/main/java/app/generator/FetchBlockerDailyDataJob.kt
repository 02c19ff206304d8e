/*
 * Returns a count for one action group. While a per-group first-run flag in encrypted preferences
 * is set and no refresh is forced, it returns 1 and may clear the flag. Otherwise it sums today's
 * happened counts from the database. The preferences object is built once and then cached in
 * SoundHolder for later calls.
 */
package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase
import app.model.ActionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.Calendar

internal class FetchBlockerDailyDataJob(private val context: Context, private val group: ActionType,
    private val forceRefresh: Boolean) {
    suspend fun run(): Int {
        var preferences = SoundHolder.cachedInstance
        if(preferences == null){
            preferences = EncryptedPrefs(context)
            SoundHolder.cachedInstance = preferences
        }

        // The flag key is "AC" plus the group code, and a missing key counts as a first run.
        val isFirst = preferences.getBoolean("AC" + group.code, true)
        return if (isFirst && !forceRefresh) {
            val beforeTime = GlobalScope.async(Dispatchers.Default) {
                FetchBgTotalCoroutine(context, group)()
            }.await() ?: 10
            val daysSinceOldestEntry = GlobalScope.async(Dispatchers.Default) {
                DaysSinceOldestEntry(context, group).run()
            }.await() ?: 2L
            // Oldest entry must be close to a full day (one day minus five seconds) old
            if (beforeTime >= 8 && daysSinceOldestEntry >= 24 * 60 * 60 * 1000 - 5 * 1000) {
                preferences.putValue("AC" + group.code, false)
            }
            1
        } else {
            val greyScaleDao = AllDatabase.get(context).blockerGroupDao()
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            // Calendar.MONTH is zero-based, so one is added to match a 1–12 month.
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            val result = greyScaleDao.sumHappenedCount(group, day, month, year)

            // A null sum, when no rows match, yields 0.
            result?.toInt() ?: 0
        }
    }
}
