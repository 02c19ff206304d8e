/*
 * Decides whether a requested instrument change goes ahead directly, is preceded by a
 * limited-access dialog, or is replaced by the buy blocker. It first gets a usage count from
 * FetchBlockerDailyDataJob on the Default dispatcher, then branches on that count and the
 * activity's isUnlocked flag. All inputs come from the presenter: its activity and changed refs
 * steer the branching, and its listener, settings and index feed applyInstrumentChange. The dialog
 * is built on the Main dispatcher, and in that branch the change runs only after Ok is pressed.
 */
package app.instrument

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.generator.FetchBlockerDailyDataJob
import app.model.ActionType
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstrumentChangeDialogJob(
    private val presenter: InstrumentChangeAction
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; invoking the job just runs showChangeDialog.
     */
    override suspend fun invoke(scope: CoroutineScope) = showChangeDialog()

    suspend fun showChangeDialog() {
        val context = presenter.context

        // A null result counts as 0, which falls through to the last branch and applies the change
        // at once.
        val usageCount = GlobalScope.async(Dispatchers.Default) {
            FetchBlockerDailyDataJob(context, ActionType.ALL_INSTRUM_INSTRUMENT_CHANGE, false).run()
        }.await() ?: 0

        // Only a count of exactly 2 shows the dialog to a locked user; a locked user at count 3
        // gets the change directly, and an unlocked user at count 2 also skips the dialog.
        if (!presenter.activityRef.element.isUnlocked && usageCount == 2) {
            // The changed flag picks which of the two message strings is shown.
            val messageId = if (presenter.changedRef.element) {
                R.string.all_instruments_activity_last_instru_change_eng
            } else {
                R.string.all_instruments_activity_last_instru_change_hin
            }

            // The dialog is built and shown on the main thread because it touches views.
            withContext(Dispatchers.Main) {
                val themedContext = ContextThemeWrapper(
                    presenter.activityRef.element.context!!,
                    R.style.SAAlertDialogTheme
                )
                AlertDialog.Builder(themedContext)
                    .setTitle("Limited Access")
                    .setCancelable(true)
                    .setMessage(messageId)
                    .setPositiveButton("Ok") { _, _ ->
                        GlobalScope.launch {
                            applyInstrumentChange()
                        }
                    }
                    .show()
            }
        } else if (usageCount >= 4 && !presenter.activityRef.element.isUnlocked) {
            // From 4 on, non-premium users get the buy blocker and no change. Premium users
            // always reach applyInstrumentChange.
            presenter.activityRef.element.showBuyBlocker()
        } else {
            applyInstrumentChange()
        }
    }

    /**
     * Passes the presenter's root view, category id, instrument names and index to the activity,
     * which carries out the change.
     */
    private suspend fun applyInstrumentChange() {
        presenter.activityRef.element.afterInstruChangeActions(
            presenter.listener.rootView,
            presenter.settings.categoryId,
            presenter.settings.instrumentNames,
            presenter.index
        )
    }
}
