/*
 * A horizontal LinearLayoutManager that also serves as a layout hook into PianoKeysFragment.
 * RecyclerView calls checkLayoutParams while laying out children. Each call stores the params,
 * counts the pass, sizes the octave row from screen width and zoom, and resizes the transparent
 * window, always accepting the params. After each completed layout it recenters the window, hides
 * the loading panel the first time it is still visible, and loads any launch MIDI file. It then
 * posts ApplyInstrumentsRunnable 100 ms later.
 */
package com.pelrevel.saatsurveer.activities.playback

import android.content.Context
import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flags.ViewIds
import com.pelrevel.saatsurveer.R

class PianoKeysLayoutManager(
    val pianoFragment: PianoKeysFragment,
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout)
{

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        pianoFragment.apply {
        pianoLayoutParams = lp
        layoutPassCount++
        val w = allInstruments?.screenWidth?.let { it / zoomFactor }
        // Example: a 1080 px wide screen at zoom 1.75 gives octave rows 617 px wide.
        if (w != null) pianoLayoutParams?.width = w.toInt()

        val transparentWindowParams = allInstruments?.transparentWindowParams

        // With 8 octave labels and zoom 1.75, the width becomes 0.21875.
        transparentWindowParams?.matchConstraintPercentWidth = zoomFactor / allInstruments?.pianoKeysFragment?.keyLabels!!.size
        allInstruments?.apply {
            transparentWindow?.layoutParams = transparentWindowParams
        }
        }
        return true    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        pianoFragment.apply {
        centerScroll()
        val loadingPannel = allInstruments?.findViewById<View>(R.id.allinstr_loadingPanel)
        // Hiding the panel here means later layouts skip this block, so the launch MIDI loads once
        // unless the panel is shown again.
        if  (loadingPannel != null && loadingPannel.visibility == View.VISIBLE) {
            loadingPannel.visibility = View.GONE
            allInstruments?.let {
                    val launchMidiPath = it.launchMidiName
                    if (launchMidiPath != null) {
                        it.loadMidi("", launchMidiPath)
                        (it.findCachedView(ViewIds.speed_control_constraint) as ConstraintLayout).visibility = View.VISIBLE
                    }
                }
        }
        // Handler() binds to the calling thread's Looper, which is the main thread during layout.
        Handler().postDelayed(ApplyInstrumentsRunnable(this@PianoKeysLayoutManager), 100)
        }
    }

}
