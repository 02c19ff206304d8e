package app.generator

import android.content.Context

import com.pelrevel.saatsurveer.db.AllDatabase

import app.model.GuessType

class RelativeQuestionSetLoader(val ctx: Context) {
    suspend operator fun invoke() {
        val mcSwarProvider = AllDatabase.get(ctx).qSetDao()
        // Replaces the shared relativeQuestions on every call, discarding whatever was loaded before.
        QuestionGenerator.relativeQuestions = mcSwarProvider.findByGuessGroup(GuessType.GUESS_RELATIVE_NOTE.code)
    }
}
