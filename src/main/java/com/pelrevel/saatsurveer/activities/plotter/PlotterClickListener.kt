package com.pelrevel.saatsurveer.activities.plotter

import android.view.View
import c.b.a.d

class PlotterClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // target must be a d; any kind other than 0 to 2 throws.
        when(kind) {
            0 -> (this.target as d).a()
            1 -> (this.target as d).b()
            2 -> (this.target as d).c()
            else -> throw NullPointerException()
        }
    }
}
