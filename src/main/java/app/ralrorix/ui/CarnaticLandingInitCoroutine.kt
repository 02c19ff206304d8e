/*
 * Prepares the Carnatic landing screen. It waits for the defaults job and the optional details
 * job, then fills CarnaticGenerator.ragas only when it is empty. Next it creates any missing tab
 * fragments. The content view is set last, after the data and all three tabs exist.
 */
package app.ralrorix.ui

import app.analytics.db.Melakarta
import app.generator.CarnaticGenerator
import app.generator.MelakartaDetailsJob
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticCenterLanding
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticFavTabFragment
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticMelakartaTabFragment
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticSearchTabFragment
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

suspend fun carnaticLandingInitCoroutine(
    landing: CarnaticCenterLanding,
    carnaticDefaults: Deferred<List<Melakarta>?>,
    melakartaDetails: Deferred<List<Melakarta>?>?,
) {
    // Waiting on the defaults first means any table seeding finishes before the detail query below
    // can run.
    carnaticDefaults.await()
    melakartaDetails?.await()
    // Load the melakarta list only when it is not cached yet
    if (CarnaticGenerator.ragas.isNullOrEmpty()) {
        // Runs on the Default dispatcher but is awaited at once, so this function suspends until
        // the list is loaded.
        val melakartaDetails1 = GlobalScope.async(Dispatchers.Default) {
            MelakartaDetailsJob(landing.context!!).getAllMelakartaDetails()
        }
        CarnaticGenerator.ragas = melakartaDetails1.await()
    }
    // The null checks keep fragments that already exist when this runs again.
    if (landing.melakartaTab == null) {
        landing.melakartaTab = CarnaticMelakartaTabFragment()
    }
    if (landing.searchTab == null) {
        landing.searchTab = CarnaticSearchTabFragment()
    }
    if (landing.favTab == null) {
        landing.favTab = CarnaticFavTabFragment()
    }
    landing.setContentView(R.layout.activity_carnatic_center_landing)
}
