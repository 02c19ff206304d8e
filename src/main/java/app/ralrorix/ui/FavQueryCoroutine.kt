/*
 * Loads the favourite raagas off the main thread, hands them to favoritesAdapter, and then shows
 * an empty state, the purchase blocker or free use. When flagEnabled is false, the daily count
 * from FetchBlockerDailyDataJob decides between the blocker and free use. Free use starts
 * LogUsageCoroutine in the background without waiting for it. Every non-empty path ends in one
 * Main block that shows the list and sets the paid-module label.
 */
package app.ralrorix.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import app.generator.FavoriteRaagasJob
import app.generator.FetchBlockerDailyDataJob
import app.generator.LogUsageCoroutine
import app.home.dialogs.MakePurchaseFragment
import app.model.ActionType
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticFavTabFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CarnaticFavTabFragment.doFavQuery() {
    val ctx = requireContext()
    // The query runs on IO and the await suspends until the list is back, so every later step sees
    // the full result.
    val result = GlobalScope.async(Dispatchers.IO) {
        FavoriteRaagasJob(ctx).getFavoriteRaagas()
    }.await()

    requireActivity().runOnUiThread {
        favoritesAdapter?.updateData(result)
    }

    // An empty list returns here, before the daily count is read, so it never logs usage or shows
    // the purchase blocker.
    if (result.isEmpty()) {
        withContext(Dispatchers.Main) {
            requireView().findViewById<ConstraintLayout>(R.id.carnatic_favlisting_recycler_constraint).visibility =
                ViewGroup.INVISIBLE
            requireView().findViewById<TextView>(R.id.car_no_fav_set_image).visibility =
                ViewGroup.VISIBLE
            CarnaticFavTabFragment.hideBlocker(this@doFavQuery)
        }
        return
    }
    val blockerCtx = requireContext()
    val at = ActionType.RAGAC_FAV
    // A null count is treated as 0, which keeps this on the free path.
    val freeLeftOver = GlobalScope.async(Dispatchers.IO) {
        FetchBlockerDailyDataJob(blockerCtx, at, false).run()
    }.await() ?: 0

    // With flagEnabled false, a count of 3 or more shows the blocker and a count of 2 logs one
    // more use.
    if (freeLeftOver?.let { it >= 3 } == true && !flagEnabled) {
        // free uses exhausted: show the purchase blocker
        if (ralrorixData == null) {
            // The purchase fragment is created once and kept in ralrorixData, so later calls only
            // show the blocker again.
            ralrorixData = MakePurchaseFragment.newInstance(ActionType.RAGAC_FAV, false, null, true)
            childFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

                replace(R.id.craga_fav_blocker, ralrorixData!!)
                commit()
            }
        }
        withContext(Dispatchers.Main, ShowBlockerCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    } else {
        val usageCtx = requireContext()
        // Launched without await, so the views below update without waiting for the usage log.
        GlobalScope.launch(Dispatchers.IO) {
            LogUsageCoroutine(usageCtx, at, false)();
        }
        withContext(Dispatchers.Main) { CarnaticFavTabFragment.hideBlocker(this@doFavQuery) }

    }
    // Runs after both branches, so the list is made visible even when the purchase blocker is
    // showing.
    withContext(Dispatchers.Main) {
        requireView().findViewById<ConstraintLayout>(R.id.carnatic_favlisting_recycler_constraint).visibility =
            ViewGroup.VISIBLE
        requireView().findViewById<TextView>(R.id.car_no_fav_set_image).visibility =
            ViewGroup.INVISIBLE
        if (flagEnabled) {
            requireView().findViewById<TextView>(R.id.paid_module_favraga).visibility =
                ViewGroup.GONE;
            CarnaticFavTabFragment.hideBlocker(this@doFavQuery);
        } else {
            requireView().findViewById<TextView>(R.id.paid_module_favraga).visibility =
                ViewGroup.VISIBLE
        }
        loadedVersion = currentVersion
    }
}
