/*
 * Suspend function object that stores its coroutine scope, then makes the activity's blocker view
 * visible; nothing changes if that view is null.
 */
package com.pelrevel.saatsurveer.activities.playback

import android.view.View
import kotlinx.coroutines.CoroutineScope

class ShowBlockerCoroutine(private val instrumentsActivity: AllInstruments) :
    suspend (CoroutineScope) -> Unit {
    lateinit var scope: CoroutineScope

    override suspend fun invoke(value: CoroutineScope) {
        scope = value
        instrumentsActivity.payBlockerView?.visibility = View.VISIBLE
    }
}
