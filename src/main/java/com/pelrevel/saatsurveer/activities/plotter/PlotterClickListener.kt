package com.pelrevel.saatsurveer.activities.plotter

import android.view.View
import com.takusemba.spotlight.Spotlight

class PlotterClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // target must be a Spotlight; any kind other than 0 to 2 throws.
        when(kind) {
            0 -> (this.target as Spotlight).next()
            1 -> (this.target as Spotlight).finish()
            2 -> (this.target as Spotlight).previous()
            else -> throw NullPointerException()
        }
    }
}
