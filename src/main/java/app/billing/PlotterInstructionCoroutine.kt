/*
 * Shows the plotter walkthrough on first use: when the stored count for the pitch-plotter tutorial
 * action is missing or zero, the boom menu is re-expanded and the walkthrough opens 400 ms later.
 */
package app.billing

import android.os.Handler
import app.generator.FetchBgTotalCoroutine
import app.model.ActionType
import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun plotterInstructionShowIfNeeded(activity: PlotterActivity) {
    val context = activity.plotterContext
    val action = ActionType.TUTORIAL_PITCHPLOTTER
    var count:Int?

    val tut = GlobalScope.async(Dispatchers.Default) {
        FetchBgTotalCoroutine(context, action)()
    }

    count = tut.await()
    if (count == null) {
        count = 0
    }


    if (count == 0) {
        // Handler() binds to the main looper because this block runs on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            activity.boomMenu!!.reboom()
            Handler().postDelayed({activity.showWalkthrough(false)}, 400)
        }
    }
}
