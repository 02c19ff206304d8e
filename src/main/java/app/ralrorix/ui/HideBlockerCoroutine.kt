package app.ralrorix.ui

import android.view.View
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterSearchTabFragment

/**
 * Hides the purchase overlay [srchBlockerView] of the Search tab.
 * Runs on the Main dispatcher because it changes a view.
 */
class HideBlockerCoroutine(private val fragment: RalrorixCenterSearchTabFragment) {
    /**
     * If srchBlockerView is null, nothing is hidden.
     */
    suspend fun run() {
        fragment.srchBlockerView?.visibility = View.GONE
    }
}
