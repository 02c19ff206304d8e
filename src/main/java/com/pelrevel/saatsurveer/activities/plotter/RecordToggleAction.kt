/*
 * Runs one of three plotter actions chosen by kind: 0 toggles recording, 1 exports MIDI and 2
 * hides the settings popup, and any other kind throws. The toggle depends on
 * activity.recordingLocked. When it is unlocked, the action resets pitch data, restarts the
 * detector, rewinds the scroller, sets duration limits by premium state and starts the flashing
 * record animation. When it is locked, the action ends the session and lets the flash stop.
 */
package com.pelrevel.saatsurveer.activities.plotter

import android.view.animation.Animation
import android.widget.Toast
import com.pelrevel.saatsurveer.R

class RecordToggleAction( private val kind: Int, private val activity: PlotterActivity) : () -> Unit{
    override fun invoke() {
        when(kind) {
            0 -> {
                // recordingLocked is the toggle's state, so false means this call starts a
                // recording.
                if (!activity.recordingLocked) {
                    // -- start recording
                    // fails fast if the record button is missing
                    activity.recordButton!!
                    // Fails with a null exception if playState is missing, before any other state
                    // has changed.
                    activity.playState!!.set(PlotterActivity.STATE_RECORDING)
                    activity.playButton!!.setBackgroundResource(R.drawable.centered_play_white)
                    activity.resetPitchData()
                    // The detector is stopped first so start always begins from a stopped state.
                    activity.pitchDetector!!.stop()

                    // returnedFromMidi is passed to the detector and, below, also decides
                    // hasLoadedSession.
                    activity.pitchDetector!!.start(true, activity.returnedFromMidi)
                    // The rewind to time 0 and pitch 36 runs while the shared static plot lock is
                    // held.
                    PlotterActivity.plotLock!!.lock()
                    activity.scroller!!.scrollToTime(0)
                    activity.scroller!!.scrollToPitch(36.0f)

                    PlotterActivity.plotLock!!.unlock()
                    // Premium users get maxLiveDuration and everyone else gets freeTimeLimit, the
                    // same rule used for maxRecordDuration below.
                    activity.totalDuration =
                        if (activity.isPremium) activity.maxLiveDuration else activity.freeTimeLimit
                    PlotterActivity.hasLoadedSession = activity.returnedFromMidi
                    activity.maxRecordDuration =
                        if (activity.isPremium) activity.maxLiveDuration else activity.freeTimeLimit
                    activity.setPitchToMusicEnabled(false)

                    Toast.makeText(activity.plotterContext, "Started Recording", Toast.LENGTH_LONG)
                        .show()
                    // INFINITE keeps the record button flashing until the stop branch sets the
                    // repeat count back to 0.
                    activity.getRecFlashAnimation().setRepeatCount(Animation.INFINITE)
                    activity.recordButton?.startAnimation(activity.getRecFlashAnimation())
                    activity.setPitchToMusicEnabled(false)

                    // Set after all setup, so the next invoke takes the stop branch.
                    activity.recordingLocked = true
                    // The elapsed time restarts at 0 for each new recording.
                    activity.elapsedTime = 0
                    activity.updateBoomMenu(activity.isPremium)
                    activity.sessionActive = false
                } else {
                    // Ending the session needs a non-null record button, otherwise this throws
                    // before the lock is cleared.
                    activity.endRecordingSession(activity.recordButton!!)
                    // A repeat count of 0 stops the flash from looping again.
                    activity.getRecFlashAnimation().setRepeatCount(0)
                    activity.recordingLocked = false
                    // Pitch-to-music is turned back on only once recording has ended, after being
                    // disabled at start.
                    activity.setPitchToMusicEnabled(true)
                }
            }
            1 -> activity.exportMidi()
            2 -> activity.hideSettingsPopup()
            else -> throw NullPointerException()
        }
    }
}
