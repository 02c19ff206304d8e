/*
 * Records one answered question as a NoteAnalytics row, stamped with the current calendar month
 * and year, through the database's note analytics DAO. Invoking the writer suspends for the
 * insert; any exception, including one from an unknown exam id, is caught and its stack trace
 * printed, so the caller never sees a failure.
 */
package app.generator

import android.content.Context
import app.analytics.db.NoteAnalytics
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase
import java.util.Calendar

class AnswerEntryWriter(
    private val context: Context,
    private val examId: Int,
    private val answerKey: String,
    private val answerText: String,
    private val questionKey: String,
    private val questionText: String,
    private val sectionName: String,
    private val score: Int,
    private val attempts: Int,
    private val timeTaken: Int,
    private val isCorrect: Boolean
) {

    suspend operator fun invoke() {
        try {
            val calendar = Calendar.getInstance()
            val currentYear = calendar.get(Calendar.YEAR)
            val currentMonth = calendar.get(Calendar.MONTH) + 1 // +1 because months start at zero

            val dao =
                AllDatabase.getInstance(context).everyNoteAnalytics()
            // examId must be a key of GuessType.byCode; a missing key makes !! throw before any
            // insert happens.
            val type = GuessType.byCode[examId]!!
            dao.insertNoteAnalytics(
                NoteAnalytics(
                    type,
                    answerKey, answerText, questionKey, questionText, sectionName,
                    score, attempts, timeTaken, isCorrect, currentMonth, currentYear
                )
            )
        } catch (e: Exception) {
            println(e.printStackTrace())
        }
    }
}
