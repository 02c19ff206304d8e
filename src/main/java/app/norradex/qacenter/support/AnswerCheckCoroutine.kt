/*
 * Checks the current question's answer in the background as soon as the object is built, then
 * routes the user on the main thread. A question already answered, or a failed check, makes it
 * call navigateToQuestion right away. Any other case shows the access dialog first and navigates
 * in its onDelay callback. Both paths log usage on the Default dispatcher, flagging whether the
 * dialog path was taken.
 */
package app.norradex.qacenter.support

import android.os.Bundle
import app.model.AnswerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnswerCheckCoroutine(private val state: SaveSettingsAction, private val bundle: Bundle) {
    private suspend fun exec() {
        val passed = state.owner.checkAnswer(state.listener.headerSet, state.listener.footerSet, false).await()
        val question = state.handler.element
        // Only the CORRECT and INCORRECT codes count as answered; SKIP, NOT_ATTEMPT, any other
        // code or a null question give false.
        val isAnswered = when(question?.answerState){
            AnswerState.SKIP.code, AnswerState.NOT_ATTEMPT.code -> false
            AnswerState.CORRECT.code, AnswerState.INCORRECT.code -> true
            else -> false
        }
        if(isAnswered || !passed){
            withContext(Dispatchers.Main) {
                SetListAdapter.navigateToQuestion(
                    state.listener, state.callback, state.handler.element,
                    bundle, state.position
                )
            }
            // Landing and actionType are read before launching, so the log uses their current
            // values; the !! throws if landing is null.
            val landing = state.listener.landing!!
            val bgt = state.owner.actionType
            GlobalScope.launch(Dispatchers.Default){
                landing.logUsageSystemic(bgt, false)
            }
            return
        }
        withContext(Dispatchers.Main){
            state.owner.showAccessDialog(true, null, null, null, onDelay = {
                SetListAdapter.navigateToQuestion(
                    state.listener, state.callback, state.handler.element,
                    bundle, state.position
                )
                val landing = state.listener.landing!!
                val bgt = state.owner.actionType
                GlobalScope.launch(Dispatchers.Default) {
                    landing.logUsageSystemic(bgt, true)
                }
            })
        }
    }
    /**
     * Construction alone starts exec on GlobalScope, so the work is not tied to any lifecycle.
     */
    init { GlobalScope.launch(Dispatchers.Default) { exec() } }
}
