/*
 * Shows the instruments walkthrough only when a background count for TUTORIAL_INSTRUMENTS comes
 * back as 0 or null. The count is fetched on Dispatchers.Default and awaited before the
 * main-thread delay is scheduled.
 */
package app.instrument

import app.generator.FetchBgTotalCoroutine
import app.model.ActionType
import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class InstructionShowTask(private val instruments: AllInstruments) {
    private lateinit var scope: CoroutineScope
    private lateinit var parentScope: CoroutineScope
    private var job: Deferred<Int?>? = null
    private var resultCode: Int = 0

    suspend fun run(scope: CoroutineScope) {
        this.scope = scope
        parentScope = scope
        val context = instruments.context!!
        job = GlobalScope.async(Dispatchers.Default) {
            FetchBgTotalCoroutine(context, ActionType.TUTORIAL_INSTRUMENTS)()
        }
        // A null result is treated as 0, so it also leads to the walkthrough, while any other
        // value skips it.
        resultCode = job!!.await() ?: 0
        if (resultCode == 0) {
            withContext(Dispatchers.Main) {
                InstructionDelayTask(this).run()
            }
        }
    }

    inner class InstructionDelayTask(private val scope: CoroutineScope) {
        suspend fun run() {
            // The no-argument Handler uses the current thread's Looper, which is the main one
            // because of the withContext above, and the walkthrough appears 400 ms later.
            android.os.Handler().postDelayed({ instruments.showWalkthrough(false) }, 400)
        }
    }
}
