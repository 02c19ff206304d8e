/*
 * Tells whether all of a level's questions have been answered correctly, using the stored
 * correct-answer count for its group and level.
 */
package app.norradex.qacenter.support

import android.content.Context
import app.analytics.db.QSet
import app.analytics.db.QuestionDaoImpl
import app.model.AnswerState
import com.pelrevel.saatsurveer.db.AllDatabase

suspend fun checkPastLevelFinished(
    level: QSet?,
    context: Context
): Boolean {
    // Unlike the attempted check, a null or empty level counts as finished.
    if (level == null) return true
    val size: Int = level.questions?.size ?: 0
    if (size <= 0) return true
    val questionDao = AllDatabase.getInstance(context).questionDao()

    val correctCount = (questionDao as QuestionDaoImpl).countQuestions(
        level.guessGroup?.code ?: throw NullPointerException(),
        level.levelNo ?: throw NullPointerException(),
        AnswerState.CORRECT.code
    )
    // For example, 10 questions with 9 correct gives false.
    return correctCount == size
}
