/*
 * Adds one to the regen count of the current month's level-split analytics entry for a level
 * group, found by GuessType, group id, month and year. When no entry exists nothing changes, and
 * exceptions are printed and dropped.
 */
package app.generator

import android.content.Context
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase
import java.util.Calendar

class  IncrementRegenCoroutine(
    private val context: Context,
    private val levelGroup: GuessType,
    private val levelGroupId: Int
) {

    suspend fun run() {
        try {
            val dao = AllDatabase.getInstance(context)

            val c = Calendar.getInstance()
            val year = c[Calendar.YEAR]
            val month = c[Calendar.MONTH] + 1

            val levelSplAnalyticsDao = dao.levelSplAnalyticsDao()

            val analyticsEntries =
                levelSplAnalyticsDao.getLevelSplAnalytics(
                    levelGroup,
                    levelGroupId,
                    month,
                    year
                )

            if (analyticsEntries != null && analyticsEntries.size > 0) {

                // Only the first returned entry is changed, and it is saved through
                // updateInTransaction.
                analyticsEntries[0].regenCount = analyticsEntries[0].regenCount +  1
                levelSplAnalyticsDao.updateInTransaction(analyticsEntries[0])

            }

        } catch (e: Exception) {
            println(e.printStackTrace())
            return
        }
    }
}
