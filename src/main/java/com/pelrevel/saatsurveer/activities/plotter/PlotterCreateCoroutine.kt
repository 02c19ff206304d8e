/*
 * Suspend function object that takes a scope and an optional view. It keeps both in its public
 * fields, then starts recording on the plotter activity.
 */
package com.pelrevel.saatsurveer.activities.plotter

import android.view.View
import kotlinx.coroutines.CoroutineScope

class PlotterCreateCoroutine(private val activity: PlotterActivity) :
    suspend (CoroutineScope, View?) -> Unit {
    lateinit var scope: CoroutineScope
    var view: View? = null

    override suspend fun invoke(value: CoroutineScope, view: View?) {
        scope = value
        this.view = view
        activity.startRecording()
    }
}
