/*
 * Saves a level's list of qset numbers for one exam and the current month and year. It looks up
 * the stored ProgressState for that level, exam, month and year; if one exists, the first row's
 * list is replaced and updated, otherwise a new row is inserted. Any exception is caught and
 * printed, so failures never reach the caller.
 */
package app.generator

import android.content.Context
import app.analytics.db.ProgressState
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase
import java.util.Calendar

class LevelAnalyticsWriter(
    private val context: Context,
    private val level: GuessType,
    private val examId: Int,
    private val levelList: List<Long>
) {

    suspend operator fun invoke() {
        try {
            val calendar = Calendar.getInstance()
            val currentYear = calendar.get(Calendar.YEAR)
            val currentMonth = calendar.get(Calendar.MONTH) + 1 // +1 because months start at zero

            val dao =
                AllDatabase.getInstance(context).levelSplAnalytics()

            val gotValue =
                dao.getLevelSplAnalytics(
                    level,
                    examId,
                    currentMonth,
                    currentYear
                )
            // Only the first matching row is changed; a null or empty result takes the insert
            // branch.
            if (gotValue != null && gotValue.size > 0) {

                gotValue[0].qsetNumbers = levelList
                val dao =
                    AllDatabase.getInstance(context).levelSplAnalytics()
                dao.updateInTransaction(gotValue[0])

            } else {
                dao.upsertNoteAnalytics(
                    ProgressState(
                        level,
                        examId,
                        levelList,
                        currentMonth,
                        currentYear
                    )
                )
            }

        } catch (e: Exception) {
            println(e.printStackTrace())
        }
    }
}
