/*
 * Counts how many of a level's questions are in each answer state and shows them as a four-part
 * progress bar, "n/total" labels, retake and regenerate buttons, and a score. The three database
 * counts run on whatever dispatcher calls run(), and the not-attempted count is the remainder. All
 * view changes are then switched to the main thread. The filler widths are changed on the existing
 * layout params and only take effect when those params are reassigned at the end. A level with no
 * questions leaves the view untouched.
 */
package app.norradex.qacenter.support

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.flags.ViewIds
import app.analytics.db.QSet
import app.analytics.db.QuestionDaoImpl
import app.model.AnswerState
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine that fetches per-state question counts for a [level] and updates
 * the four progress bar fillers, the labels, the retake/regenerate buttons,
 * and the score text. The view-mutating block is wrapped in
 * `withContext(Dispatchers.Main)` internally.
 */
class SetCompletionCountsCoroutine(
    private val level: QSet,
    private val view: View
) {
    suspend fun run() {
        val count = level.questions?.size ?: 0
        // This guard keeps the percentage widths from dividing by zero; a null or empty question
        // list does nothing.
        if (count > 0) {
            val db = AllDatabase.getInstance(view.context)
            val dao = db.questionDao() as QuestionDaoImpl
            // A null guessGroup or levelNo throws NullPointerException here before any query runs.
            val code = level.guessGroup!!.code
            val levelNo = level.levelNo!!.toInt()
            val skippedCount = dao.countQuestions(code, levelNo, AnswerState.SKIP.code)
            val skippedTextView = view.findViewById<TextView>(ViewIds.skipped_score_text)
            val correctCount = dao.countQuestions(code, levelNo, AnswerState.CORRECT.code)
            val correctTextView = view.findViewById<TextView>(ViewIds.correct_score_text)
            val incorrectCount = dao.countQuestions(code, levelNo, AnswerState.INCORRECT.code)
            val incorrectTextView = view.findViewById<TextView>(ViewIds.incorrect_score_text_view)
            val notAttemptedTextView = view.findViewById<TextView>(ViewIds.not_attempted_score_text_view)
            // Example: 10 questions, 4 correct, 3 incorrect and 1 skipped leaves 2 not attempted.
            val notAttemptedCount = count - incorrectCount - correctCount - skippedCount
            withContext(Dispatchers.Main) {
                val correctColorFiller = view.findViewById<ImageView>(ViewIds.correct_color_filler)
                val correctLayoutParams =
                    correctColorFiller.layoutParams as ConstraintLayout.LayoutParams
                // Each width is a fraction from 0 to 1 of the bar's constraint span, so 4 correct
                // of 10 gives 0.4.
                correctLayoutParams.matchConstraintPercentWidth = correctCount / count.toFloat()

                val incorrectColorFiller =
                    view.findViewById<ImageView>(ViewIds.incorrect_color_filler)
                val incorrectLayoutParams =
                    incorrectColorFiller.layoutParams as ConstraintLayout.LayoutParams
                incorrectLayoutParams.matchConstraintPercentWidth = incorrectCount / count.toFloat()

                val skippedColorFiller = view.findViewById<ImageView>(ViewIds.skipped_color_filler)
                val skippedLayoutParams =
                    skippedColorFiller.layoutParams as ConstraintLayout.LayoutParams
                skippedLayoutParams.matchConstraintPercentWidth = skippedCount / count.toFloat()

                val notattemptColorFiller =
                    view.findViewById<ImageView>(ViewIds.notattempt_color_filler)
                val notattemptLayoutParams =
                    notattemptColorFiller.layoutParams as ConstraintLayout.LayoutParams
                notattemptLayoutParams.matchConstraintPercentWidth = notAttemptedCount / count.toFloat()

                skippedTextView.text = "$skippedCount/$count"
                correctTextView.text = "$correctCount/$count"
                incorrectTextView.text = "$incorrectCount/$count"
                notAttemptedTextView.text = "$notAttemptedCount/$count"

                val retakeLevel = view.findViewById<ConstraintLayout>(ViewIds.retake_level)
                val regenerateLevel = view.findViewById<ConstraintLayout>(ViewIds.regenerate_level)
                // Both buttons appear only when every question is answered correct or incorrect,
                // with none skipped or left unattempted.
                if (
                    skippedCount == 0 &&
                    notAttemptedCount == 0
                ) {
                    retakeLevel.visibility = View.VISIBLE
                    regenerateLevel.visibility = View.VISIBLE
                } else {
                    retakeLevel.visibility = View.GONE
                    regenerateLevel.visibility = View.GONE
                }

                // The score counts only answered questions, so skipped and not-attempted ones do
                // not lower it. Example: 4 correct and 3 incorrect give 4/7 × 100 ≈ 57.14.
                val score = when (correctCount + incorrectCount > 0) {
                    true -> (correctCount.toFloat() / (correctCount + incorrectCount)).toDouble() * 100
                    else -> 0.0
                }

                // String.format uses the default locale, so the decimal separator may be a comma.
                val formattedScore = String.format("%.2f", score)

                val levelScoreTextView: TextView =
                    view.findViewById(ViewIds.level_score_text_view)
                levelScoreTextView.text = "Score: $formattedScore%"

                // Reassigning the mutated params makes each view lay out again with its new
                // percentage width.
                correctColorFiller.layoutParams = correctLayoutParams
                incorrectColorFiller.layoutParams = incorrectLayoutParams
                skippedColorFiller.layoutParams = skippedLayoutParams
                notattemptColorFiller.layoutParams = notattemptLayoutParams
            }
        }
    }
}
