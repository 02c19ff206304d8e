package app.generator

import android.view.View
import kotlinx.coroutines.delay

internal class ThrottledViewClick(
    private val owner: LaunchCallback,
    private val view: View,
    private val position: Int
) {
    /**
     * Calls owner.block only after owner.delayMs; cancelling during the delay skips the call.
     */
    suspend fun run() {
        delay(owner.delayMs)
        owner.block(view, position)
    }
}
