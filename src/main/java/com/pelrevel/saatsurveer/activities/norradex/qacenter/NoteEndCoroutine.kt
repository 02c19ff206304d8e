/*
 * Suspend function object that, when run, re-enables the controls of the QuestionFragment it
 * holds.
 */
package com.pelrevel.saatsurveer.activities.norradex.qacenter

import kotlinx.coroutines.CoroutineScope

internal class NoteEndCoroutine(
    private val fragment: QuestionFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.setControlsEnabled(enabled = true)
    }
}
