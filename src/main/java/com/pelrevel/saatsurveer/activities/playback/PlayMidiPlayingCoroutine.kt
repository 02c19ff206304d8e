/*
 * Suspend function object that stores the coroutine scope it runs in, then calls the activity's
 * replay.
 */
package com.pelrevel.saatsurveer.activities.playback

import kotlinx.coroutines.CoroutineScope

class PlayMidiPlayingCoroutine(private val instrumentsActivity: AllInstruments) :
    suspend (CoroutineScope) -> Unit {
    lateinit var scope: CoroutineScope

    override suspend fun invoke(value: CoroutineScope) {
        scope = value
        instrumentsActivity.replay()
    }
}
