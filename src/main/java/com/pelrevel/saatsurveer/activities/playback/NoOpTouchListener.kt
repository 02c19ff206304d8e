/*
 * Touch listener that reports every touch as consumed without acting on it.
 */
package com.pelrevel.saatsurveer.activities.playback

import android.view.MotionEvent
import android.view.View

object NoOpTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
