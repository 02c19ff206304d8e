package com.pelrevel.saatsurveer.activities.raagacenter

import android.view.View

import c.f.b.b.f.a.nj

import com.pelrevel.saatsurveer.R

import kotlinx.coroutines.CoroutineScope

/**
 * Calls nj.b with 0 on the view, then sets the btn_11 background.
 */
class NoteEndVisibleCoroutine(private val viewEndQNote: View) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        nj.b(viewEndQNote, 0)
        viewEndQNote.setBackgroundResource(R.drawable.btn_11)
    }
}
