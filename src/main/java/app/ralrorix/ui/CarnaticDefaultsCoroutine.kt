package app.ralrorix.ui

import android.content.Context
import app.analytics.db.Melakarta
import app.generator.AssetDatabaseHelper
import app.generator.CarnaticGenerator
import app.generator.NotationHelper
import app.generator.sPref
import app.raw.repository.RawRepository
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticCenterLanding
import com.pelrevel.saatsurveer.db.AllDatabase
import org.json.JSONArray

/**
 * Returns the ragas only when the table was empty and the asset was parsed; when a row already
 * exists, or on any exception, returns null.
 */
suspend fun carnaticDefaultsCoroutine(landing: CarnaticCenterLanding): List<Melakarta>? {
    var melas: List<Melakarta>? = null
    try {
        val mel = AllDatabase.getInstance(landing.context!!).melakartaDao().getFirst()
        if (mel == null) {
            val sBuffer: String = AssetDatabaseHelper.getInstance(
                landing.applicationContext, false
            ).readFileAsString(landing.applicationContext, "ccc.json")
            // Kept in RawRepository as shared state, and loadRagas reads it from there.
            RawRepository.ragaJsonArray = JSONArray(sBuffer)
            melas = CarnaticGenerator.loadRagas(RawRepository.ragaJsonArray, landing.applicationContext)
        } else {
            CarnaticGenerator.initialized = true
        }
        val sph = landing.context!!.getSharedPreferences(sPref, Context.MODE_PRIVATE)
        landing.selectedRalrorix = sph.getString("ralrorixSetBaseScale", "C")!!
        landing.defaultInstrument = NotationHelper.getDronePrefix("Tanpura")
        landing.ralrorixName = NotationHelper.getDronePath(
            landing.selectedRalrorix!!,
            landing.defaultInstrument,
            landing.context!!
        )
        val sph3 = landing.context!!.getSharedPreferences(sPref, Context.MODE_PRIVATE)
        // Defaults to 5 when the key is unset.
        landing.selectedTab = sph3.getInt("setRalrorixDroneVolume", 5)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return melas
}
