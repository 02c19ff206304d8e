package com.pelrevel.saatsurveer.activities.raagacenter

import android.view.View

import c.f.b.b.f.a.nj

import com.pelrevel.saatsurveer.R

import kotlinx.coroutines.CoroutineScope

/**
 * Calls nj.b with 0 on the view, then sets btn_fixed_qnote_bg.
 */
class NoteStartVisibleCoroutine(private val viewQNote: View) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        nj.b(viewQNote, 0)
        viewQNote.setBackgroundResource(R.drawable.btn_fixed_qnote_bg)
    }
}
