/*
 * Spotlight target listener whose start and end callbacks do nothing.
 */
package com.pelrevel.saatsurveer.activities.playback

import com.takusemba.spotlight.OnTargetListener

class NoOpCallbackU() : OnTargetListener {
    override fun onStarted() {}

    override fun onEnded() {}
}
