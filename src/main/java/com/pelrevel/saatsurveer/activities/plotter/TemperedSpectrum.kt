package com.pelrevel.saatsurveer.activities.plotter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.generator.NotationHelper
import app.generator.PrefsManager
import kotlin.math.roundToInt

/**
 * The pitch graph: one row per tempered semitone (keyHeight px high, the Sa rows of the base scale
 * marked, sargam names on the right) and the pitch line of PlotterActivity.pitchData over time.
 * Pitches are semitones above A0 (27.5 Hz), as PitchDetector reports them; -1 means no pitch.
 */
class TemperedSpectrum(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** The semitone drawn at the vertical middle. */
    var centerPitch = 36f
    /** The session time (ms) at the right edge. */
    var endTime = 0L
    /** The span of time (ms) across the width. */
    var visibleTime = 8000L

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun scrollToTime(time: Long) {
        endTime = maxOf(time, visibleTime)
        postInvalidate()
    }

    fun scrollToPitch(pitch: Float) {
        centerPitch = pitch
        postInvalidate()
    }

    /** Row index of a semitone within the octave of the base scale that the settings store: 0 is Sa. */
    private fun swarIndex(semitone: Int, prefs: PrefsManager) = Math.floorMod(semitone + 21 - prefs.scaleNamePlotter, 12)

    private fun yOf(pitch: Float) = height / 2f - (pitch - centerPitch) * keyHeight

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val prefs = PrefsManager.getInstance(context)!!
        val names = NotationHelper.getBasicNoteNames()
        val halfRows = height / keyHeight / 2 + 1
        val lowest = centerPitch.roundToInt() - halfRows
        val highest = centerPitch.roundToInt() + halfRows

        PlotterActivity.readLock!!.lock()
        val pitches = ArrayList(PlotterActivity.pitchData)
        val times = ArrayList(PlotterActivity.pitchTimestamps)
        PlotterActivity.readLock!!.unlock()
        val latest = pitches.lastOrNull { it > 0 }

        paint.textSize = keyHeight / 3f
        for (semitone in lowest..highest) {
            val top = yOf(semitone + 0.5f)
            val index = swarIndex(semitone, prefs)
            paint.color = when {
                PlotterActivity.highlightNotes && latest != null && latest.roundToInt() == semitone -> Color.rgb(255, 224, 130)
                index == 0 -> Color.rgb(200, 230, 201)
                index in intArrayOf(2, 4, 5, 7, 9, 11) -> Color.rgb(250, 250, 250)
                else -> Color.rgb(224, 224, 224)
            }
            canvas.drawRect(0f, top, width.toFloat(), top + keyHeight, paint)
            if (prefs.isShowRightScale) {
                paint.color = Color.DKGRAY
                canvas.drawText(names[index], width - paint.textSize * 3, top + keyHeight * 0.6f, paint)
            }
        }

        // The line is smoothed over the last smooth_sensitivity_value readings.
        val window = prefs.smoothSensitivityValue
        val startTime = endTime - visibleTime
        paint.color = Color.rgb(21, 101, 192)
        paint.strokeWidth = keyHeight / 10f
        var lastX = Float.NaN
        var lastY = Float.NaN
        for (i in pitches.indices) {
            if (times[i] < startTime || pitches[i] <= 0) {
                lastX = Float.NaN
                continue
            }
            val recent = pitches.subList(maxOf(0, i - window + 1), i + 1).filter { it > 0 }
            val x = (times[i] - startTime) * width / visibleTime.toFloat()
            val y = yOf(recent.average().toFloat())
            if (!lastX.isNaN()) canvas.drawLine(lastX, lastY, x, y, paint)
            lastX = x
            lastY = y
        }
    }

    companion object {
        /** Height of one semitone row in px; the plotter settings' bar thickness. */
        var keyHeight = 75
        val timeFormatter = DurationFormatter()
    }

    class DurationFormatter {
        /** 83000 ms gives "01:23". */
        fun formatDuration(millis: Long): String = String.format("%02d:%02d", millis / 60000, millis / 1000 % 60)
    }
}
