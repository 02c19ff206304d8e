/*
 * Regenerates a level's questions, rebinds the row's list to the new questions and hides the
 * regenerate control. It then records the regeneration in the background. The generator used
 * depends on the level's guess group.
 */
package app.norradex.qacenter.support

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.flags.ViewIds
import app.generator.QuestionGenerator
import app.generator.IncrementRegenCoroutine
import app.model.GuessType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun bindRegenerate(action: ReloadRecyclerAction) {
    val owner = action.owner
    val context = owner.context ?: throw NullPointerException()
    // A missing level number or guess group throws here, before any regeneration happens.
    val levelNo = action.handler.element.levelNo ?: throw NullPointerException()
    val guessGroup = action.handler.element.guessGroup ?: throw NullPointerException()
    // Only the two listed groups have their own generator; every other group uses the relative
    // generator.
    val swars = when (guessGroup) {
        GuessType.GUESS_SWAR_AQ -> {
            QuestionGenerator.reGenLevel_AQ(levelNo, context)
        }
        GuessType.GUESS_SWAR_AA -> {
            QuestionGenerator.reGenLevel_AA(levelNo, context)
        }
        else -> {
            QuestionGenerator.reGenLevel_Relative(levelNo, context)
        }
    }

    // A null result leaves the current adapter untouched. Otherwise only the first returned set's
    // questions are kept, and null questions clear the list through a null adapter.
    swars?.let {
        action.handler.element.questions = it[0].questions
        val questions = action.handler.element.questions
        val newAdapter = if (questions != null) {
            SetListAdapter(
                questions,
                owner.recyclerView, action.secondHandler.element,
                action.handler.element, action.position
            )
        } else {
            null
        }
        action.recyclerView.adapter = newAdapter
    }

    val regenerateLevelLayout: ConstraintLayout =
        action.callback.view.findViewById(ViewIds.regenerate_level)
    regenerateLevelLayout.visibility = View.GONE
    owner.notifyItemChanged(action.position)

    val regenContext = owner.context ?: throw NullPointerException()
    val level = action.handler.element
    val regenGuessGroup = level.guessGroup ?: throw NullPointerException()
    val regenLevelNo = level.levelNo ?: throw NullPointerException()
    // The regeneration counter is updated on the global scope and is not awaited, so this function
    // returns before it finishes.
    GlobalScope.launch(Dispatchers.Default) {
        IncrementRegenCoroutine(regenContext, regenGuessGroup, regenLevelNo).run()
    }
}
