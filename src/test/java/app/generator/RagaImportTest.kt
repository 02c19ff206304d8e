/*
 * Imports the Carnatic and Hindustani raga assets through the entry points the raga centres use
 * and compares the resulting rows with the asset JSON. It then checks how one raga's note codes
 * render in every notation system and which playable notes they become. The database is the
 * process singleton, and the @After hook closes the asset database that asset() opens. The third
 * test changes static notation choices and the base octave before formatting, so each result
 * depends on the settings made just before it.
 */
package app.generator

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.sqlite.db.SimpleSQLiteQuery
import app.model.TuningSystem
import app.model.TuningSystem.*
import app.ralrorix.ui.loadRalrorixData
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterLanding
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The raga centres' data: hhh.json and ccc.json imported as the centres import them, and a raga's notes in notation. */
@RunWith(RobolectricTestRunner::class)
class RagaImportTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = AllDatabase.getInstance(app)

    @After
    fun closeAssets() { AssetDatabaseHelper.instance?.closeDatabase() }

    /**
     * Reads a JSON array asset through the asset helper and returns its objects in order.
     */
    private fun asset(name: String): List<JSONObject> =
        JSONArray(AssetDatabaseHelper.getInstance(app, false).readFileAsString(app, name)).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    @Test
    fun carnaticImportGivesEveryRagaAndThe72Melakartas() = runBlocking {
        val ragas = asset("ccc.json")
        // await holds the test until the import has finished, before the DAOs are queried.
        CarnaticGenerator.loadRagas(JSONArray(ragas), app).await()
        val rows = db.ragaDao().findByGroup(SimpleSQLiteQuery("SELECT * FROM CRaagas"))
        // Both sides are sorted, so the names must match as a multiset, not in order.
        assertEquals(ragas.map { it.getString("name") }.sorted(), rows.map { it.plainName }.sorted())
        val melakartas = db.melakartaDao().getAll()
        // The numbers must be exactly 1 to 72, one row each.
        assertEquals((1..72).toList(), melakartas.map { it.number }.sorted())
        // Asset ragas with subId 0 are the ones that must appear, once each, among the melakarta
        // rows.
        assertEquals(ragas.filter { it.getInt("subId") == 0 }.map { it.getString("name") }.sorted(), melakartas.map { it.melakartaName }.sorted())
        // Carnatic swaras become the app's note codes, the octave followed from note to note
        val kanakangi = rows.single { it.plainName == "Kanakangi" }
        assertEquals("7 8 9 c j L O v", kanakangi.arohanam)
        val saveri = rows.single { it.plainName == "Saveri" }
        assertEquals("Mayamalavagowla", saveri.melakartaName)
        assertEquals("v u L j c b 8 7", saveri.avarohanam)
    }

    @Test
    fun hindustaniImportGivesEveryRagaOfTheAsset() = runBlocking {
        val ragas = asset("hhh.json")
        // The activity is only created, not started, and its context is set by hand before
        // loadRalrorixData runs.
        val landing = Robolectric.buildActivity(RalrorixCenterLanding::class.java).get()
        landing.context = landing
        landing.loadRalrorixData()
        val rows = db.ralrorixDao().getRaagasByRawQuery(SimpleSQLiteQuery("SELECT * FROM HRaagas"))
        // Each row must match an asset raga on name, aroha and avaroha together.
        assertEquals(ragas.map { "${it.getString("name")} ${it.getString("aroha")} | ${it.getString("avaroha")}" }.sorted(),
            rows.map { "${it.name} ${it.aroha} | ${it.avaroha}" }.sorted())
        assertEquals("Kalyan", rows.single { it.name == "Yaman" }.thaat)
        // a row shows its thaat as its group names it; Alhaiya Bilawal comes down on shuddha Ma (c), not tivra Ma (f)
        assertEquals(emptyList<String>(), rows.map { it.thaat }.filter { it != "" && RalrorixGenerator.THAAT_NAMES[it] != it })
        assertEquals("v u O q O j c b 9 7", rows.single { it.name == "Alhaiya Bilawal" }.avaroha)
    }

    @Test
    fun aRagasNotesShowInEachNotationSystemAndPlayFromTheScalesSa() {
        runBlocking { runInitializer(app) }
        SoundProducer.loadInstrument(app, "Sitar", true)
        val yamanAroha = "6 9 b f O u v".split(" ")
        val expected = mapOf(
            HINDUSTANI_SYSTEM_1 to "nl r g M d n su", HINDUSTANI_SYSTEM_2 to "N\u0323 R G M(t) D N S\u0307",
            HINDUSTANI_SYSTEM_3 to "nl r g M d n su", HINDUSTANI_SYSTEM_5 to "ni Re Ga Ma(t) Dha Ni SA",
            CARNATIC_SYSTEM_1 to "N3\u0323 R2 G3 M2 D2 N3 S\u0307", CARNATIC_SYSTEM_2 to "N3\u0323 G1 G3 M2 D2 N3 S\u0307",
            CARNATIC_SYSTEM_3 to "nu Ri Gu Mi Dhi Nu SA", CARNATIC_SYSTEM_4 to "nu Ga Gu Mi Dhi Nu SA",
            WESTERN_SYSTEM_1 to "B\u0323 D E F# A B C\u0307", WESTERN_SYSTEM_2 to "B\u0323 D E Gb A B C\u0307",
            WESTERN_SYSTEM_3 to "ti Re Mi Se La Ti DO")
        // Every TuningSystem value needs an expected line, so a system added later fails here
        // until one is given.
        assertEquals(TuningSystem.values().toSet(), expected.keys)
        val view = TextView(app).apply { layoutParams = ConstraintLayout.LayoutParams(0, 0) }
        for ((system, names) in expected) {
            // The notation code and the cached name list are both switched before formatting this
            // system.
            AudioDefaults.notationEnum = system.code
            RalrorixCenterLanding.notationNames = NotationHelper.getAllNoteNames(system.code)
            // Each code is formatted on its own, and the view's text is read back, then joined
            // with spaces.
            assertEquals(system.name, names, yamanAroha.joinToString(" ") {
                NotationHelper.formatNotationLine(app, view, it)
                view.text.toString()
            })
        }
        // the raga centre sets Sa at the chosen scale in the instrument's octave (the sitar's sixth)
        val played = listOf("C", "D").map { scale ->
            val index = AudioDefaults.noteNames.indexOf(scale)
            // Sa is fixed from the scale's index; moving it from C to D raises every played note
            // two semitones, so B5 becomes C#6.
            SoundProducer.setBaseOctave(SoundProducer.getBaseSaPosition(index), index)
            // The second element of the result is the playable note text, joined with no separator
            // because each one ends in a space.
            yamanAroha.joinToString("") { NotationHelper.formatNotationLine(app, view, it).second }
        }
        assertEquals(listOf("B5q D6q E6q F#6q A6q B6q C7q ", "C#6q E6q F#6q G#6q B6q C#7q D7q "), played)
        // a held note of a pakad ("S,") lasts a dotted quarter and a half rest
        assertEquals(1 to "D6q. Rh ", NotationHelper.formatNotationLine(app, view, "7,"))
        // the Carnatic page: Kanakangi's arohanam in its notation, played from the same Sa
        AudioDefaults.carnaticNotationEnum = CARNATIC_SYSTEM_2.code
        val names = NotationHelper.getAllNoteNames(AudioDefaults.carnaticNotationEnum)
        // getBeatNotation writes the shown name into the view and returns a pair whose second
        // element is the played note, so each code maps to a (note, text) pair.
        val beats = "7 8 9 c j L O v".split(" ").map { NotationHelper.getBeatNotation(view, it, names).second to view.text.toString() }
        assertEquals("S R1 G1 M1 P D1 D2 S\u0307", beats.joinToString(" ") { it.second })
        // Playing starts at D6 because Sa is still where the D scale in the loop above placed it.
        assertEquals("D6q D#6q E6q G6q A6q A#6q B6q D7q ", beats.joinToString("") { it.first })
    }
}
