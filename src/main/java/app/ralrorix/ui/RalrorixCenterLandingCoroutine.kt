/*
 * Waits for the deferred loading work to finish, creates any tab fragments that are still missing,
 * then inflates the landing layout on the main thread. Because of this order, the layout is set
 * only after the data load has completed and all five tab fields hold fragments.
 */
package app.ralrorix.ui

import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterFavTabFragment
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterLanding
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterSearchTabFragment
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterSyllabusTabFragment
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterThaatsTabFragment
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterTimingTabFragment
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RalrorixCenterLanding.initRalrorixCenterLanding(promisedWork: Deferred<Any>) {
    // Suspends until the loading job passed in completes; if that job failed, await rethrows its
    // exception and nothing below runs.
    promisedWork.await()
    println(">=>=> " + System.currentTimeMillis() + " data loading fin")
    //A) load tab container fragments
    if (syllabusTab == null){
        // Each tab is created only when its field is null, so fragments that already exist are
        // kept if this runs again.
        syllabusTab = RalrorixCenterSyllabusTabFragment()
    }
    if (timingTab == null){
        timingTab = RalrorixCenterTimingTabFragment()
    }
    if (thaatsTab == null){
        thaatsTab = RalrorixCenterThaatsTabFragment()
    }
    if (searchTab == null){
        searchTab = RalrorixCenterSearchTabFragment()
    }
    if (favTab == null){
        favTab = RalrorixCenterFavTabFragment()
    }
    //setContentView to main thread
    withContext(Dispatchers.Main) {
        //load the activity here
        this@initRalrorixCenterLanding.setContentView(R.layout.activity_ralrorix_center_landing)

    }
}
