/*
 * Decides whether the Search tab shows the purchase prompt for RAAGAH_SEARCH or lets the search
 * through. It reads today's usage count off the main thread. It then either attaches a
 * MakePurchaseFragment into the blocker container and runs SearchTabBlockerCoroutine on Main, or
 * logs one more use in the background and hides the blocker on Main. The fragment's searchState
 * keeps the prompt from being added twice.
 */
package app.ralrorix.ui

import androidx.fragment.app.FragmentTransaction
import app.generator.FetchBlockerDailyDataJob
import app.generator.LogUsageCoroutine
import app.home.dialogs.MakePurchaseFragment
import app.model.ActionType
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterSearchTabFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchasePromptCoroutine2(private val fragment: RalrorixCenterSearchTabFragment) {
    suspend fun run(scope: CoroutineScope) {
        val ctx = fragment.requireContext()
        val at = ActionType.RAAGAH_SEARCH

        // ── 1. Count usage for this action ────────────────────────────────────
        // fetch the usage count on a background thread
        val usageCount = GlobalScope.async(Dispatchers.Default) {
             FetchBlockerDailyDataJob(ctx, at, false).run()
        }.await() ?: 0

        // A missing count is treated as 0. While the module is not locked, a count of 3 or more
        // shows the prompt; a count of 2, for example, logs the use and hides the blocker.
        if (!fragment.isPaidModuleLocked && usageCount  >= 3) {
            // ── 2a. Usage limit reached — show purchase prompt ────────────────
            if (fragment.searchState == null) {
                // The prompt is created and added only while searchState is null, so later calls
                // reuse the stored instance and only rerun the blocker coroutine.
                fragment.searchState = MakePurchaseFragment.newInstance(
                    ActionType.RAAGAH_SEARCH,
                    false,
                    null,
                    true
                )
                val ft = fragment.childFragmentManager.beginTransaction()
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                ft.add(R.id.hraaga_srch_blocker, fragment.searchState!!)
                ft.commit()
            }
            withContext(Dispatchers.Main, SearchTabBlockerCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
        } else {
            // ── 2b. Otherwise — log usage then hide the blocker ───────────────
            val logContext = fragment.requireContext()
            GlobalScope.launch(Dispatchers.Default) {
                LogUsageCoroutine(logContext, at, false)()
            }
            withContext(Dispatchers.Main) {
                HideBlockerCoroutine(fragment).run()
            }
        }
    }
}
