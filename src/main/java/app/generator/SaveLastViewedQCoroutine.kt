/*
 * Records the question and answer index last shown for a level group as a LastLeft row.
 */
package app.generator

import android.content.Context
import app.analytics.db.LastLeft
import app.model.AnswerState
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase

class SaveLastViewedQCoroutine(
    private val context: Context,
    private val levelGroup: GuessType,
    private val questionId: Int,
    private val answerIndex: Int
){

    suspend fun run(){
        try {
            val dao =
                AllDatabase.getInstance(context).lastLeftDao()
           // The state is always SKIP here, whatever answerIndex holds; insert failures are
           // printed and swallowed.
           val lastLeft =  LastLeft(levelGroup, questionId, answerIndex, AnswerState.SKIP)
            dao.insert(lastLeft)
        } catch (e: Exception) {
            println(e.printStackTrace())
        }
    }

}
