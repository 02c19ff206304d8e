/*
 * Holds fixed lookup tables that turn level codes, raga time codes and thaat names into display
 * text and scales, and derives reverse and sorted views of them when the object is first used. It
 * also offers three database calls that run off the main thread. The derived fields are computed
 * once from THAAT_NAMES and ENGLISH_TIME_NAMES during initialization, so later edits to those maps
 * are not seen by them. Each database call returns a Deferred that the caller must await to get
 * the result.
 */
package app.generator

import android.content.Context
import app.analytics.db.FavMarker
import app.model.CourseLevel
import app.model.RagaTime
import com.pelrevel.saatsurveer.db.AllDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object RalrorixGenerator {

    /**
     * Returns the private map itself rather than a copy, so edits made through it change the table
     * without rebuilding timeIdByName.
     */
    val getEnglishTimeNames: HashMap<Int,String>
        get() {
            return ENGLISH_TIME_NAMES
        }

    var levelNames = hashMapOf(
            CourseLevel.PRARAMBHIK.code to "Prarambhik",
            CourseLevel.PRAVESHIKA_FIRST_YEAR.code to "Praveshika First Year",
            CourseLevel.PRAVESHIKA_SECOND_YEAR.code to "Praveshika Second Year",
            CourseLevel.MADHYAMA_FIRST_YEAR.code to "Madhyama First Year",
            CourseLevel.MADHYAMA_SECOND_YEAR.code to "Madhyama Second Year",
            CourseLevel.VISHARAD_FIRST_YEAR.code to "Visharad First Year",
            CourseLevel.VISHARAD_SECOND_YEAR.code to "Visharad Second Year",
            CourseLevel.ALANKAR_FIRST_YEAR.code to "Alankar First Year",
            CourseLevel.ALANKAR_SECOND_YEAR.code to "Alankar Second Year",
            CourseLevel.UNLISTED.code to "Unlisted"
    )

    /**
     * hindiTimeNames, ENGLISH_TIME_NAMES and timeRangeNames use the same eleven RagaTime codes as
     * keys, so one code can be looked up in all three.
     */
    var hindiTimeNames = hashMapOf(
            RagaTime.DAY_1.code to "Din Ka Pehla Prahar",
            RagaTime.DAY_2.code to "Din Ka Dusra Prahar",
            RagaTime.DAY_3.code to "Din Ka Teesra Prahar",
            RagaTime.DAY_4.code to "Din Ka Chowtha Prahar",
            RagaTime.NIGHT_1.code to "Raat Ka Pehla Prahar",
            RagaTime.NIGHT_2.code to "Raat Ka Dusra Prahar",
            RagaTime.NIGHT_3.code to "Raat Ka Teesra Prahar",
            RagaTime.NIGHT_4.code to "Raat Ka Chowtha Prahar",
            RagaTime.ANY_TIME_IN_MONSOON.code to "Varsharutu Mein Kabhibhi",
            RagaTime.NO_SPECIFIC_TIME.code to "Koi Vishesh Waqt Nahi",
            RagaTime.NOT_AVAILABLE.code to "Jankaari Nahi"
    )

    private var ENGLISH_TIME_NAMES = hashMapOf(
            RagaTime.DAY_1.code to "Morning 1",
            RagaTime.DAY_2.code to "Morning 2",
            RagaTime.DAY_3.code to "Afternoon 1",
            RagaTime.DAY_4.code to "Afternoon 2",
            RagaTime.NIGHT_1.code to "Evening 1",
            RagaTime.NIGHT_2.code to "Evening 2",
            RagaTime.NIGHT_3.code to "Night 1",
            RagaTime.NIGHT_4.code to "Night 2",
            RagaTime.ANY_TIME_IN_MONSOON.code to "Anytime in Monsoon",
            RagaTime.NO_SPECIFIC_TIME.code to "No specific time",
            RagaTime.NOT_AVAILABLE.code to "Info not available"
    )

    var timeRangeNames = hashMapOf(
            RagaTime.DAY_1.code to "6am to 9am",
            RagaTime.DAY_2.code to "9am to 12pm",
            RagaTime.DAY_3.code to "12pm to 3pm",
            RagaTime.DAY_4.code to "3pm to 6pm",
            RagaTime.NIGHT_1.code to "6pm to 9pm",
            RagaTime.NIGHT_2.code to "9pm to 12am",
            RagaTime.NIGHT_3.code to "12am to 3am",
            RagaTime.NIGHT_4.code to "3am to 6am",
            RagaTime.ANY_TIME_IN_MONSOON.code to "",
            RagaTime.NO_SPECIFIC_TIME.code to "",
            RagaTime.NOT_AVAILABLE.code to ""
    )

    /**
     * Keys match their display names except the empty key, which shows as "Unclassified". This map
     * must stay declared above thaatSorted and thaatKeyByName, because object properties
     * initialize in source order.
     */
    var THAAT_NAMES = hashMapOf(
            "Asawari" to "Asawari",
            "Bhairav" to "Bhairav",
            "Bhairavi" to "Bhairavi",
            "Bilawal" to "Bilawal",
            "Kafi" to "Kafi",
            "Kalyan" to "Kalyan",
            "Khamaaj" to "Khamaaj",
            "Marwa" to "Marwa",
            "Poorvi" to "Poorvi",
            "Todi" to "Todi",
            "" to "Unclassified"
    )

    /**
     * Each scale holds eight tokens; the first seven match swaraToKeys keys, so a scale can be
     * mapped to keys token by token, while the closing su has no entry there.
     */
    var thaatScales = arrayOf(
            "s r G m p D N su",
            "s R g m p D n su",
            "s R G m p D N su",
            "s r g m p d n su",
            "s r G m p d N su",
            "s r g M p d n su",
            "s r g m p d N su",
            "s R g M p d n su",
            "s R g M p D n su",
            "s R G M p D n su",
            ""
    )

    /**
     * Each list holds the keys bound to one swara in swaraToKeys; every swara has two keys except
     * M, which has one.
     */
    private val pKeys = listOf("j", "2")
    private val DKeys = listOf("3", "L")
    private val dKeys = listOf("4", "O")
    private val nKeys = listOf("5", "q")
    private val NKeys = listOf("6", "u")
    private val sKeys = listOf("7", "v")
    private val RKeys = listOf("8", "w")
    private val rKeys = listOf("9", "x")
    private val GKeys = listOf("0", "y")
    private val gKeys = listOf("b", "z")
    private val mKeys = listOf("1", "c")
    private val MKeys = listOf("f")

    // Keys assigned to each swara
    val swaraToKeys = hashMapOf(
            "s" to sKeys,
            "R" to RKeys,
            "r" to rKeys,
            "G" to GKeys,
            "g" to gKeys,
            "m" to mKeys,
            "M" to MKeys,
            "p" to pKeys,
            "D" to DKeys,
            "d" to dKeys,
            "N" to NKeys,
            "n" to nKeys
    )

    // Thaat names kept in the order of their display names
    var thaatSorted = THAAT_NAMES.toList().sortedBy { (_, value) -> value }.toMap() as HashMap<String, String>

    /**
     * Display names in sorted order, e.g. Asawari first and Unclassified last, after Todi.
     */
    var sortedThaatList = thaatSorted.values.toList()

    /**
     * Inverse of THAAT_NAMES, e.g. "Unclassified" to "". Display names
     * must stay unique, or a later key overwrites an earlier one.
     */
    var thaatKeyByName = THAAT_NAMES.entries.associate { (key, value) -> value to key } as HashMap<String, String>

    /**
     * Inverse of ENGLISH_TIME_NAMES, e.g. "Night 1" gives RagaTime.NIGHT_3.code; it relies on
     * ENGLISH_TIME_NAMES being initialized above it.
     */
    var timeIdByName = ENGLISH_TIME_NAMES.entries.associate { (key, value) -> value to key } as HashMap<String, Int>

    /**
     * Runs the caller's prepared query on Dispatchers.Default in GlobalScope, so the work is bound
     * to no caller scope; the result is the list of matching ids.
     */
    fun getRaagasIds(cntext: Context,exactQuery: SupportSQLiteQuery): Deferred<List<Int>> =
        GlobalScope.async(Dispatchers.Default) {
            AllDatabase.get(cntext).getIdbyquerySearch().getIdsByQuery(exactQuery)
        }


    /**
     * Looks up the FavMarker for the given id and flag on a background thread; awaiting the
     * Deferred gives the row the DAO returns.
     */
    fun getThisRaag(cntext: Context,ralrorixId: Int,fav:Boolean):Deferred<FavMarker> =
            GlobalScope.async(Dispatchers.Default) {
                AllDatabase.get(cntext).getFavDao().findFavMarker(ralrorixId,fav)
            }


    /**
     * Builds a FavMarker from the arguments and hands it to saveFav; marker may be null.
     */
    fun updateFavStatus(cntext: Context,marker:String?,ralrorixId:Int,fav:Boolean,status:Boolean): Deferred<Unit> =
            GlobalScope.async(Dispatchers.Default) {
                // The Deferred completes once saveFav returns, so awaiting it tells a caller the
                // write is done.
                AllDatabase.get(cntext).getFavDao().saveFav(FavMarker(marker,ralrorixId,fav,status))
            }

}
