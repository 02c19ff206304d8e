package com.pelrevel.saatsurveer.activities.raagacenter

import android.view.View

import com.pelrevel.saatsurveer.R

import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the view back to its origin, then sets btn_fixed_qnote_bg.
 */
class NoteStartVisibleCoroutine(private val viewQNote: View) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewQNote.scrollTo(0, 0)
        viewQNote.setBackgroundResource(R.drawable.btn_fixed_qnote_bg)
    }
}
