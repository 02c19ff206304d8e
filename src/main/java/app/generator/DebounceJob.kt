package app.generator

import app.generator.RetryJobWrapper

import c.f.b.b.f.a.nj

class DebounceJob(val parent: RetryJobWrapper, val param: Any?) {
    suspend operator fun invoke(){
        // The block runs before the wait, so the delay always follows the call.
        parent.block(param)
        // suspends for the parent's interval before the job completes
        nj.a(parent.millis)
    }
}
