/*
 * Ensures the melakarta tables hold data by seeding them from the ccc.json asset when the first
 * row is missing. Otherwise it only marks CarnaticGenerator as initialized. It then copies the
 * base scale, drone instrument, drone path and saved drone volume from preferences onto fields of
 * the landing activity.
 */
package app.ralrorix.ui

import android.content.Context
import app.analytics.db.Melakarta
import app.generator.AssetDatabaseHelper
import app.generator.CarnaticGenerator
import app.generator.NotationHelper
import app.generator.SargamHolder
import app.raw.repository.RawRepository
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticCenterLanding
import com.pelrevel.saatsurveer.db.AllDatabase
import org.json.JSONArray
import kotlin.coroutines.cancellation.CancellationException

/**
 * Seeds the melakarta and raga tables from ccc.json only when they are empty, and waits for the
 * insert; returns null.
 */
suspend fun carnaticDefaultsCoroutine(landing: CarnaticCenterLanding): List<Melakarta>? {
    var melas: List<Melakarta>? = null
    try {
        val mel = AllDatabase.getInstance(landing.context!!).melakartaDao().getFirst()
        // A null first row is taken to mean an empty table. Any existing row skips the asset read
        // entirely.
        if (mel == null) {
            val sBuffer: String = AssetDatabaseHelper.getInstance(
                landing.applicationContext, false
            ).readFileAsString(landing.applicationContext, "ccc.json")
            // The parsed array is kept in RawRepository.sargamCache and passed from there to
            // loadRagas, whose completion is awaited.
            RawRepository.sargamCache = JSONArray(sBuffer)
            CarnaticGenerator.loadRagas(RawRepository.sargamCache, landing.applicationContext).await()
        } else {
            CarnaticGenerator.initialized = true
        }
        val sph = landing.context!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        // Falls back to "C" when no base scale has been saved.
        landing.selectedRalrorix = sph.getString("ralrorixSetBaseScale", "C")!!
        landing.defaultInstrument = NotationHelper.getDronePrefix("Tanpura")
        landing.ralrorixName = NotationHelper.getDronePath(
            landing.selectedRalrorix!!,
            landing.defaultInstrument,
            landing.context!!
        )
        val sph3 = landing.context!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        // selectedTab receives the saved drone volume, defaulting to 5.
        landing.selectedTab = sph3.getInt("setRalrorixDroneVolume", 5)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return melas
}
