/*
 * Shows the frequency-production tutorial on the main thread only when the count fetched in the
 * background for TUTORIAL_FREQPROD is zero or null.
 */
package app.tuner.freq

import app.generator.FetchBgTotalCoroutine
import app.model.ActionType
import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun freqProdInstructionCoroutine(parentActivity: FreqSoundLanding) {
    val v = parentActivity.activeInstance!!

    // A null result from the fetch is treated as 0, so a missing count also shows the tutorial.
    val shownCount = GlobalScope.async(Dispatchers.Default) {
        FetchBgTotalCoroutine(v, ActionType.TUTORIAL_FREQPROD)();
    }.await() ?: 0

    if (shownCount == 0) {
        withContext(Dispatchers.Main) {
            FreqSoundLanding.showTutorialFor(parentActivity, false)
        }
    }
}
