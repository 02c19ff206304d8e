/*
 * When run, sets the btn_5 background on the given TextView; if the view is null, it does nothing
 * and returns null.
 */
package com.pelrevel.saatsurveer.activities.norradex.qacenter

import android.widget.TextView
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.CoroutineScope

internal class NoteStartTextCoroutine(
    private val view: TextView?
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return view?.setBackgroundResource(R.drawable.btn_5)
    }
}
