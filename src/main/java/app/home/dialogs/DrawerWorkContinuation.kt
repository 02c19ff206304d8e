/*
 * Extension on the home activity that creates a purchase overlay fragment on first use and adds it
 * to the buy-blocker container. On every call, it then runs ShowBlockerCoroutine on the main
 * dispatcher.
 */
package app.home.dialogs

import androidx.fragment.app.FragmentTransaction
import app.model.ActionType
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeLandingPageActivity.DrawerWorkContinuation() {
    // pendingOverlay acts as the guard, so later calls skip the fragment transaction and only
    // rerun the blocker coroutine.
    if(pendingOverlay == null) {
        pendingOverlay = MakePurchaseFragment.newInstance(
            ActionType.TUTORIAL_LANDING, backPressEnabled = true,
            HideViewLambda(this)
        )
        val fm = supportFragmentManager
        val frag = fm.beginTransaction()
        frag.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        frag.add(R.id.home_buy_blocker, pendingOverlay!!)
        frag.commit()
    }

    withContext(Dispatchers.Main) {
        (ShowBlockerCoroutine(this@DrawerWorkContinuation, null) as suspend CoroutineScope.() -> Unit)()
    }
}
