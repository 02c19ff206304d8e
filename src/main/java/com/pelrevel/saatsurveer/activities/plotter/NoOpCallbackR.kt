/*
 * Spotlight target listener whose start and end callbacks do nothing.
 */
package com.pelrevel.saatsurveer.activities.plotter

import com.takusemba.spotlight.OnTargetListener

class NoOpCallbackR() : OnTargetListener {
    override fun onStarted() {}

    override fun onEnded() {}
}
