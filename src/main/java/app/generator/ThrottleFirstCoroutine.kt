/*
 * A throttle-first step: it runs the owner's action with the value, then suspends for
 * owner.delayMillis before it finishes.
 */
package app.generator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ThrottleFirstCoroutine(
    private val owner: LaunchIfIdle,
    private val value: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.action(value)
        delay(owner.delayMillis)
    }
}
