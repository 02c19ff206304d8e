/*
 * Decides whether the search tab may be used for free. It reads the daily count for RAGAC_SEARCH
 * on IO. When the paid module is off and the count is at least 3, it attaches the purchase
 * fragment once and runs CarnaticBlockerCoroutine on Main. Otherwise it logs one use in the
 * background and hides blockerView.
 */
package app.ralrorix.ui

import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.generator.FetchBlockerDailyDataJob
import app.generator.LogUsageCoroutine
import app.home.dialogs.MakePurchaseFragment
import app.model.ActionType
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticSearchTabFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CarnaticSearchTabFragment.purchasePromptIfNess() {
    val ctx = requireContext()
    val at = ActionType.RAGAC_SEARCH;
    val freeLeftOver = GlobalScope.async(Dispatchers.IO) {
        //>> fetch leftover first
        FetchBlockerDailyDataJob(ctx, at, false).run();
    }.await() ?: 0

    // Only paidModuleEnabled equal to false can block. With it false, a count of 3 blocks and a
    // count of 2 is free.
    if ((paidModuleEnabled == false) && (freeLeftOver >= 3)) {
        //aggregate 3-access limit has been exhausted.
        if (ralrorix == null) {
            // The purchase fragment is created once and kept in ralrorix, so later calls only show
            // the blocker.
            ralrorix = MakePurchaseFragment.newInstance(ActionType.RAGAC_SEARCH, false, null, true)
            childFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.craga_srch_blocker, ralrorix!!)
                commit() // Apply changes
            }
        }
        withContext(Dispatchers.Main, CarnaticBlockerCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    } else {
        //free-to-use
        val usageCtx = requireContext()
        // Not awaited, so blockerView is hidden without waiting for the usage log.
        GlobalScope.launch(Dispatchers.IO) {
            LogUsageCoroutine(usageCtx, at, false)();
        }
        withContext(Dispatchers.Main) { blockerView?.visibility = View.GONE; }
    }
}
