/*
 * Tells whether every question in a set has been answered. It adds the stored correct and
 * incorrect answer counts for the set's group and level and compares the sum with the question
 * count.
 */
package app.norradex.qacenter.support

import android.content.Context
import app.analytics.db.QSet
import app.analytics.db.QuestionDaoImpl
import app.model.AnswerState
import com.pelrevel.saatsurveer.db.AllDatabase

suspend fun checkAttemptedAll(
    set: QSet?,
    context: Context
): Boolean {
    // A null or empty set counts as not attempted.
    if (set == null) return false
    val size: Int = set.questions?.size ?: 0
    if (size <= 0) return false
    val questionDao = AllDatabase.getInstance(context).questionDao()
    val correctCount = (questionDao as QuestionDaoImpl).countQuestions(
        set.guessGroup?.code ?: throw NullPointerException(),
        set.levelNo ?: throw NullPointerException(),
        AnswerState.CORRECT.code
    )
    val inCorrectCount = (AllDatabase.getInstance(context).questionDao() as QuestionDaoImpl).countQuestions(
        set.guessGroup?.code ?: throw NullPointerException(),
        set.levelNo ?: throw NullPointerException(),
        AnswerState.INCORRECT.code
    )
    // For example, 10 questions with 6 correct and 4 incorrect gives true. Any other answer state
    // counts toward neither total.
    return correctCount + inCorrectCount == size
}
