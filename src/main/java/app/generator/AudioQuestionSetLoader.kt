/*
 * Loads the GUESS_SWAR_AQ question sets from the database into the shared
 * QuestionGenerator.noteQuestions, replacing whatever it held.
 */
package app.generator

import android.content.Context

import com.pelrevel.saatsurveer.db.AllDatabase

import app.model.GuessType

class AudioQuestionSetLoader(val ctx: Context) {
    suspend operator fun invoke() {
        val qSwarProvider = AllDatabase.get(ctx).qSetDao()
        QuestionGenerator.noteQuestions = qSwarProvider.findByGuessGroup(GuessType.GUESS_SWAR_AQ.code)
    }
}
