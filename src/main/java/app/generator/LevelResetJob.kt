/*
 * Resets each question of one guess type and level to NOT_ATTEMPT with selectedAnswer -1, updating
 * the rows one by one.
 */
package app.generator

import android.content.Context

import com.pelrevel.saatsurveer.db.AllDatabase

import app.model.AnswerState
import app.model.GuessType

class LevelResetJob(val ctx: Context, private val qsType: GuessType, private val level: Int) {
    suspend operator fun invoke(){
        // An exception ends the loop early and is only printed, so rows already updated stay reset
        // and the caller sees no error.
        try {
            val allLevelQs = AllDatabase.get(ctx).questionDao()
                .getLevelWiseQuestions(qsType.code, level)
            if (allLevelQs != null) {
                for (i in allLevelQs.indices) {
                    allLevelQs[i].answerState = AnswerState.NOT_ATTEMPT.code
                    allLevelQs[i].selectedAnswer = -1
                    AllDatabase.get(ctx).questionDao().update(allLevelQs[i])
                }
            }
        } catch (e : Exception){
            println(e.printStackTrace())
        }

    }
}
