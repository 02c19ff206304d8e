/*
 * Suspend block that, when run, sets btn_fixed_qnote_bg as the given view's background; the scope
 * goes unused.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.view.View

import com.pelrevel.saatsurveer.R

import kotlinx.coroutines.CoroutineScope

class NoteStartHighlightCoroutine(private val viewQNote: View) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewQNote.setBackgroundResource(R.drawable.btn_fixed_qnote_bg)
    }
}
