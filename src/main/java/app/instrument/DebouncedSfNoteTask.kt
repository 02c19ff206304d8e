/*
 * Fetches a count for the ALL_INSTRUM_STARTFROM_CHANGE action in the background, then, depending
 * on that count and whether the instruments screen is unlocked, does one of three things: applies
 * the start-from change at once, shows a limited-access dialog that applies it after Ok, or shows
 * the buy blocker. Both apply paths call applyStartFrom on the main thread, then replay and start
 * usage logging in the background. run sets labelResId before the dialog task reads it, so the
 * inner tasks depend on being reached through run.
 */
package app.instrument

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.generator.FetchBlockerDailyDataJob
import app.generator.LogUsageCoroutine
import app.model.ActionType
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class DebouncedSfNoteTask(
    private val owner: AllInstruments.ApplyButtonLambda,
    private val anchor: View,
    private val position: Int,
) {
    private lateinit var scope: CoroutineScope
    private lateinit var parentScope: CoroutineScope
    private var dispatchJob: Deferred<Int?>? = null
    private var resultCount: Int = 0
    private var labelResId: Int = 0

    suspend fun run(scope: CoroutineScope) {
        this.scope = scope
        parentScope = scope
        val context = owner.instruments.context!!
        dispatchJob = GlobalScope.async(Dispatchers.Default) {
            FetchBlockerDailyDataJob(context, ActionType.ALL_INSTRUM_STARTFROM_CHANGE, false).run()
        }
        // A null result counts as 0, which falls through to the direct apply branch.
        resultCount = dispatchJob!!.await() ?: 0
        // Worked cases while locked: 2 shows the dialog, 4 or more shows the buy blocker, and 0, 1
        // or 3 apply the change directly. While unlocked, every count applies it.
        if (!owner.instruments.isUnlocked && resultCount == 2) {
            labelResId = if (owner.instruments.isEnglish) R.string.all_instruments_activity_last_sf_change_eng
                        else R.string.all_instruments_activity_last_sf_change_hin
            SfNoteDialogTask(scope).run()
        } else if (!owner.instruments.isUnlocked && resultCount >= 4) {
            owner.instruments.showBuyBlocker()
        } else {
            // applyStartFrom receives the anchor View, so the call is moved to the main thread and
            // finishes before replay starts.
            withContext(Dispatchers.Main) {
                SfNoteRefreshTask(this@DebouncedSfNoteTask).run()
            }
            owner.instruments.replay()
            val ctx = owner.instruments.context!!
            // The logging coroutine is started but not awaited, so run returns without waiting for
            // it.
            GlobalScope.async(Dispatchers.Default) { LogUsageCoroutine(ctx, ActionType.ALL_INSTRUM_STARTFROM_CHANGE, false)() }
        }
    }

    inner class SfNoteDialogTask(private val scope: CoroutineScope) {
        suspend fun run() {
            withContext(Dispatchers.Main) {
                val ctx = owner.instruments.context!!
                AlertDialog.Builder(ContextThemeWrapper(ctx, R.style.SAAlertDialogTheme))
                    .setTitle("Limited Access")
                    .setCancelable(true)
                    .setMessage(labelResId)
                    .setPositiveButton("Ok") { dialogInterface, which ->
                        GlobalScope.async { SfNoteDialogConfirmTask(this).run() }
                    }
                    .show()
            }
        }

        /**
         * Runs in a fresh GlobalScope coroutine after the user taps Ok, repeating the apply,
         * replay and log steps of the direct branch.
         */
        inner class SfNoteDialogConfirmTask(private val scope: CoroutineScope) {
            suspend fun run() {
                withContext(Dispatchers.Main) {
                    SfNoteRefreshInnerTask(this).run()
                }
                owner.instruments.replay()
                val ctx = owner.instruments.context!!
                GlobalScope.async(Dispatchers.Default) { LogUsageCoroutine(ctx, ActionType.ALL_INSTRUM_STARTFROM_CHANGE, false)() }
            }

            inner class SfNoteRefreshInnerTask(private val scope: CoroutineScope) {
                suspend fun run() {
                    anchor.let { owner.instruments.applyStartFrom(anchor, position) }
                }
            }
        }
    }

    inner class SfNoteRefreshTask(private val outer: DebouncedSfNoteTask) {
        suspend fun run() {
            owner.instruments.applyStartFrom(anchor, position)
        }
    }
}
