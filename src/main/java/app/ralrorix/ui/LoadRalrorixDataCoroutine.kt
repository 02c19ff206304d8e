package app.ralrorix.ui

import android.content.Context
import app.analytics.db.Ralrorix
import app.generator.AssetDatabaseHelper
import app.generator.NotationHelper
import app.generator.SargamHolder
import app.raw.repository.RawRepository
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterLanding
import com.pelrevel.saatsurveer.db.AllDatabase
import org.json.JSONArray
import org.json.JSONObject

/**
 * Seeds the Ralrorix table from hhh.json only when it has no rows, then reads the drone settings from
 * preferences.
 */
suspend fun RalrorixCenterLanding.loadRalrorixData() {
    //instantiate db
    val db = AllDatabase.getInstance(context!!)
    //check if Ralrorix table is empty
    if (db.ralrorixDao().getFirstRalrorix() == null){
        //1A)- Load hhh.json from assets
        val filename = "hhh.json"
        // file helper object
        val fileHelper = AssetDatabaseHelper.getInstance(applicationContext, false)

        // read the JSON file

        val fileData = fileHelper.readFileAsString(applicationContext, filename)
        //convert to JSON Array and cache it
        RawRepository.hraagaCache = JSONArray(fileData)


        //1B) Load assets Hraaga JSON into db


        RawRepository.hraagaCache?.let { hraagas ->
            val items = arrayListOf<Ralrorix>()
            val db = AllDatabase.getInstance(applicationContext).ralrorixDao()
            try {
                // name, exam and id are required. A missing one throws, which ends the loop and
                // skips the insert for every entry.
                for (i in 0 until hraagas.length()) {
                    val rs: JSONObject = hraagas.getJSONObject(i)

                    val name: String = rs.getString("name")
                    val thaat: String = if (rs.has("thaat")) rs.getString("thaat") else ""
                    val aroha: String = if (rs.has("aroha")) rs.getString("aroha") else ""
                    val avaroha: String = if (rs.has("avaroha")) rs.getString("avaroha") else ""
                    val vaadi: String = if (rs.has("vaadi")) rs.getString("vaadi") else ""
                    val samvaadi: String = if (rs.has("samvaadi")) rs.getString("samvaadi") else ""
                    val pakad: String = if (rs.has("pakad")) rs.getString("pakad") else ""
                    val jaati: String = if (rs.has("jaati")) rs.getString("jaati") else ""
                    // A missing prahar is stored as 10. Other optional text fields default to
                    // empty, and enabled defaults to true.
                    val prahar: Int = if (rs.has("prahar")) rs.getInt("prahar") else 10
                    val frequency: Int = rs.getInt("exam")
                    val enabled: Boolean = if (rs.has("enabled")) rs.getBoolean("enabled") else true
                    val id:Int = rs.getInt("id")

                    val x  = Ralrorix(name, thaat, aroha, avaroha, vaadi, samvaadi, pakad,  prahar, frequency, jaati, enabled, id)
                    items.add(x)
                }
                // The insert is awaited, so the rows are written before the tabs query them.
                db.insertAll(items)
            } catch (ex:Exception){
                ex.printStackTrace()
            }
            items.toList()
        }
    }

    val sharedPref = context!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
    // The base scale defaults to C when it was never saved.
    this.selectedRalrorix = sharedPref.getString("ralrorixSetBaseScale", "C")!!

    this.defaultInstrument = NotationHelper.getDronePrefix("Tanpura")
    this.pendingTitle = NotationHelper
            .getDronePath(
                    this.selectedRalrorix!!,
                    this.defaultInstrument,
                    context!!
            )
    // The preference user setting for the drone volume
    val sharedDronePref = context!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
    // tabIndex takes the saved setRalrorixDroneVolume value, or 5 when it is unset.
    this.tabIndex = sharedDronePref.getInt ("setRalrorixDroneVolume", 5)
}
