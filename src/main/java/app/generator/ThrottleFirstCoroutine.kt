package app.generator

import kotlinx.coroutines.delay

class ThrottleFirstCoroutine(
    private val owner: LaunchIfIdle,
    private val value: Any
) {
    suspend fun run() {
        owner.action(value)
        // The coroutine ends only delayMillis after the action runs.
        delay(owner.delayMillis)
    }
}
