/*
 * Suspend block that, when run, sets btn_11 as the background of the given view; the scope is
 * unused.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.view.View

import com.pelrevel.saatsurveer.R

import kotlinx.coroutines.CoroutineScope

class NoteEndHighlightCoroutine(private val viewEndQNote: View) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewEndQNote.setBackgroundResource(R.drawable.btn_11)
    }
}
