/*
 * Handles a level click by awaiting two asynchronous checks one after the other, then either
 * showing an access dialog on the main dispatcher or loading the level details directly. The
 * dialog's trailing action starts usage logging in the background.
 */
package app.norradex.qacenter.support

import android.content.Context
import app.generator.LogUsageCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun bindLevelClick(action: ScheduleLoadAction) {
    val owner: LevelAdapter = action.owner
    val ctx = owner.activity as Context
    val def: Deferred<Boolean> = LevelAdapter.fetchLevelAsync(
        owner,
        ctx,
        action.firstHandler.element
    )
    // The fetch is awaited before the blocker check is created, so the two checks never overlap.
    val levelLoadFlagsVal = def.await()
    val b: Boolean = true
    val levelLoadFlags: Deferred<Boolean> = owner.applyRewardBlockers(
        action.firstHandler.element,
        action.secondHandler.element, b
    )
    val levelLoadFlagsResult = levelLoadFlags.await()
    // The dialog path needs all three conditions: the flag is false, the fetch result is false and
    // the blocker result is true. For example, a fetch result of true always goes to the details
    // branch.
    if (!owner.javaClass2Flag
        && !levelLoadFlagsVal
        && levelLoadFlagsResult
    ) {
        withContext(Dispatchers.Main) {
            val callback = action.loadCallback
            owner.showAccessDialog(
                false,
                action.secondHandler.element,
                callback,
                action.position
            ) {
                val contxt = owner.activity
                if (contxt == null) {
                    throw NullPointerException()
                }

                val bgt = owner.blockerType

                // This is launched on the global scope, so the logging is not awaited and is not
                // cancelled with the caller.
                GlobalScope.launch(Dispatchers.Default) {
                    val tbc = true
                    LogUsageCoroutine(contxt, bgt, tbc)()
                }
            }
        }
    } else {
        val context = owner.context ?: throw NullPointerException()
        LevelAdapter.loadLevelDetails(
            owner, context,
            action.secondHandler.element, action.loadCallback, action.position
        )
    }
}
