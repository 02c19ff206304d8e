/*
 * Adds one to today's correct or wrong guess count for a level group in the monthly graph table.
 * Today's rows are found by GuessType, day, month and year. If none exist, RowStoreJob creates
 * them and the query runs again before one row is updated. Any exception is printed and the call
 * returns.
 */
package app.generator

import android.content.Context
import app.analytics.db.GuessResultComposite
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class IncrementCountInMgeCoroutine(
    private val context: Context,
    private val levelGroupId: Int,
    private val isCorrect: Boolean
) {

    suspend fun run() {
        try {

            val appDatabase =
                AllDatabase.getInstance(context)

            val c = Calendar.getInstance()
            val year1 = c[Calendar.YEAR]
            // Calendar.MONTH is zero-based, so March yields 2, which is stored as 3.
            val month1 = c[Calendar.MONTH] + 1

            val monthlyGraphDao = appDatabase.monthlyGraphDao()

            val dayOfMonth = c[Calendar.DAY_OF_MONTH]

            // An id missing from byCode makes !! throw, which the catch below absorbs, so nothing
            // is counted.
            var graphCutEntry =
                monthlyGraphDao.getEntriesByDate(
                    GuessType.byCode[
                        levelGroupId
                    ]!!, dayOfMonth, month1, year1)

            var guessResultComposite: GuessResultComposite? = null
            var guessResultComposite2: GuessResultComposite? = null

            if (graphCutEntry.isNullOrEmpty()) {
                // No entries for today yet: seed them, then read them again
                GlobalScope.async(Dispatchers.Default) {
                    // await holds this call until RowStoreJob finishes, so the second query can
                    // see the rows it stored.
                    RowStoreJob(context, levelGroupId).run()
                }.await()

                graphCutEntry = monthlyGraphDao.getEntriesByDate(
                    GuessType.byCode[
                        levelGroupId
                    ]!!, dayOfMonth, month1, year1)

            }

            if (graphCutEntry != null) {
                // The two rows are told apart by guessRecord.isCorrect; whichever row is not
                // marked correct is treated as the wrong-answer row.
                if (graphCutEntry[0].guessRecord.isCorrect) {
                    guessResultComposite = graphCutEntry[0]
                    guessResultComposite2 = graphCutEntry[1]
                } else {
                    guessResultComposite = graphCutEntry[1]
                    guessResultComposite2 = graphCutEntry[0]
                }

                // For example, a correct guess with countVal 4 writes 5 to the correct-answer row
                // only.
                if (isCorrect) {
                    guessResultComposite.countVal = guessResultComposite.countVal + 1
                    monthlyGraphDao.update(guessResultComposite)
                } else {
                    guessResultComposite2.countVal = guessResultComposite2.countVal + 1
                    monthlyGraphDao.update(guessResultComposite2)
                }
            }

        } catch (e: Exception) {
            println(e.printStackTrace())
            return
        }
    }
}
