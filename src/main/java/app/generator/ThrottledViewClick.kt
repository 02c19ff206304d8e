/*
 * A suspend function object. When invoked, it waits owner.delayMs, then passes the stored view and
 * position to owner.block.
 */
package app.generator

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ThrottledViewClick(
    private val owner: LaunchCallback,
    private val view: View,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(owner.delayMs)
        owner.block(view, position)
    }
}
