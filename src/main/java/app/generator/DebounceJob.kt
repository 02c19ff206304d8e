package app.generator

import app.generator.RetryJobWrapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DebounceJob(val parent: RetryJobWrapper, val param: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope){
        // suspends for the parent's interval first; a newer call cancels this job before the block runs
        delay(parent.millis)
        parent.block(param)
    }
}
