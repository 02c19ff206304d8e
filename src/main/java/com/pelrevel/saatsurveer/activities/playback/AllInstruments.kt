package com.pelrevel.saatsurveer.activities.playback

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import c.b.a.c_2
import c.b.a.d
import com.pelrevel.saatsurveer.R
import app.analytics.db.InstrumentSounds
import com.pelrevel.saatsurveer.utils.PREF_FILE
import java.util.Comparator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllInstruments {

    inner class UpdateRightInstrumentRunnable(
        private val iconRes: Ref.IntRef,
        private val familyHolder: Ref.ObjectRef<InstrumentSounds?>
    ) : Runnable {
        override fun run() {
            findViewById<ImageView>(R.id.right_selected_instrument).setImageResource(iconRes.element)
            // The family label keeps its old text when the family or its classification is null.
            familyHolder.element?.classification?.let {
                findViewById<TextView>(R.id.instru_family_name_rhs).text = it
            }
        }
    }

    private suspend fun startMidiPlayCoroutine() {
        withContext(Dispatchers.Main) {
            showNotationAndPlay()
        }
        // Runs only after showNotationAndPlay has returned on the main thread.
        resetStartFrom()
    }

    inner class ApplyButtonLambda : Function2<View, Int, Unit> {
        override fun invoke(
            btnToApply: View,
            newSaptakMultiplier: Int
        ) {
            // A tap on the already active button does nothing.
            if (pastActiveBtn != btnToApply)
                GlobalScope.launch {
                    debouncedSfNoteTask(btnToApply, newSaptakMultiplier)
                }
        }
    }

    private suspend fun labelBtnsCoroutine(isDescend: Boolean) {
        // Reset every note button's background before relabelling them one by one
        for (btnIndex in 0 until noteLayoutIds.size) {
            withContext(Dispatchers.Main) {
                thisActivityRef.findViewById<View>(noteLayoutIds[btnIndex])
                    .setBackgroundResource(R.drawable.btn_11)
            }
        }
        if (!isDescend) {
            for (btnIndex in 0 until noteLayoutIds.size) {
                withContext(Dispatchers.Main) {
                    updateNoteButton(btnIndex)
                }
                // The 35 ms pause between buttons makes them change one after another; with 8
                // buttons the sweep takes about 280 ms.
                delay(35)
            }
        } else {
            for (btnIndex in noteLayoutIds.size - 1 downTo 0) {
                withContext(Dispatchers.Main) {
                    updateNoteButton(btnIndex)
                }
                delay(35)
            }
        }
    }

    class IntegerComparator<T> :
        Comparator<T> {
        /**
         * Values are cut to Int before comparing, so 1.2 and 1.9 count as equal; anything that
         * isn't a Number throws ClassCastException.
         */
        override fun compare(a: T, b: T): Int =
            compareValues((a as Number).toInt(), (b as Number).toInt())
    }

    inner class ToggleCallback(private val isOctaveVariant: Boolean) :
        Function1<Boolean, Unit> {
        override fun invoke(goNext: Boolean) {
            if (!isOctaveVariant) {
                // Speed steps by 0.25x, kept between 0.25x and 2x
                if (goNext) {
                    // Both speed branches post the restart 250 ms later, even when the speed is
                    // already at its limit and nothing changed.
                    val nextSpeed = getCurrentSpeed() + 0.25f
                    // Steps of 0.25 are exact in binary floats, so 1.75x + 0.25 lands on 2.0
                    // exactly and is still allowed.
                    if (nextSpeed <= 2.0f) {
                        this@AllInstruments.pauseMidiPlaying()
                        this@AllInstruments.findViewById<TextView>(R.id.speed_val).text =
                            "${nextSpeed}x"
                        // Each 0.25x step adds a quarter of the default tempo, e.g. a default of
                        // 120 moves the tempo by 30.
                        tempo += defaultTempo / 4
                        PlaybackTimer.instance.setSessionTempo(tempo)
                        this@AllInstruments.isSpeedLocked = true
                    }
                    Handler().postDelayed(
                        PlaybackStarter(this@AllInstruments), 250L
                    )
                } else {
                    val updatedScale = getCurrentSpeed() - 0.25f
                    if (updatedScale >= 0.25f) {
                        this@AllInstruments.pauseMidiPlaying()
                        this@AllInstruments.findViewById<TextView>(R.id.speed_val).text =
                            "${updatedScale}x"
                        tempo -= defaultTempo / 4
                        PlaybackTimer.instance.setSessionTempo(tempo)
                        this@AllInstruments.isSpeedLocked = true
                    }
                    Handler().postDelayed(
                        PlaybackStarter(this@AllInstruments), 250L
                    )
                }
            } else {
                if (goNext) {
                    octaveIndex += 1
                    this@AllInstruments.updateOctaveArrows()
                    this@AllInstruments.refreshNoteLayout(false)
                } else {
                    octaveIndex -= 1
                    this@AllInstruments.updateOctaveArrows()
                    // Stepping the octave down relabels the note buttons from the last one to the
                    // first.
                    this@AllInstruments.refreshNoteLayout(true)
                }
            }
        }
    }

    private fun afterInstruChangeCoroutine(instruIndex: Int) {
        // Keys are reset before the ranges are recomputed and refreshed only afterwards.
        pianoKeysFragment?.resetKeys()

        // Remember the chosen instrument index in the shared preferences
        val settings = currentContext!!.getSharedPreferences(PREF_FILE, 0)
        val editor = settings.edit()
        editor.putInt(instrumentPrefKey, instruIndex)
        editor.apply()

        this@AllInstruments.updateRestrictIndicators()
        this@AllInstruments.computeVisibleRange()
        this@AllInstruments.updateOctaveArrows()
        this@AllInstruments.applyZoomAndSave()
        pianoKeysFragment?.refreshKeys()
    }

    class NoOpInstrumentListener :
        c_2 {
        override fun a() {
        }

        override fun b() {
        }
    }

    class InstrumentClickListener(
        private val which: Int,
        private val engineHolder: Ref.ObjectRef<d>
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The engine is read when the click happens, so a later change to the holder is picked
            // up.
            val playbackHandler = engineHolder.element
            // Only 0, 1 and 2 are valid; any other value throws on click.
            when (which) {
                0 -> {
                    playbackHandler.a()
                    return
                }
                1 -> {
                    playbackHandler.b()
                    return
                }
                2 -> {
                    playbackHandler.c()
                    return
                }
                else -> throw NullPointerException()
            }
        }
    }

    class NoOpPlaybackListener :
        c_2 {
        override fun a() {
        }

        override fun b() {
        }
    }
}
