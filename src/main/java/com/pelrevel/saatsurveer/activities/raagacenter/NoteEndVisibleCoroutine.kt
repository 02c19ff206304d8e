package com.pelrevel.saatsurveer.activities.raagacenter

import android.view.View

import com.pelrevel.saatsurveer.R

import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the view back to its origin, then sets the btn_11 background.
 */
class NoteEndVisibleCoroutine(private val viewEndQNote: View) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewEndQNote.scrollTo(0, 0)
        viewEndQNote.setBackgroundResource(R.drawable.btn_11)
    }
}
