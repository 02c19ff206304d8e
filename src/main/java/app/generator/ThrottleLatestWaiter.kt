/*
 * Waits source.delayMillis, then runs source.action on the value valueRef holds after the wait.
 */
package app.generator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ThrottleLatestWaiter(private val source: StoreAndLaunch) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(source.delayMillis)
        source.action(source.valueRef.element)
    }
}
