/*
 * Turns a JSON array of raga records into Raga and Melakarta rows, rewriting each scale's note
 * names as space-separated note codes, and runs raga queries on the IO dispatcher. loadRagas
 * parses every entry first, calling buildNoteSequence for both directions. Only then does it
 * return a Deferred that inserts melakartas before ragas, so callers must await it.
 * buildNoteSequence takes candidate codes from queryableNoteGroups and measures distance by
 * position in allNoteCodes.
 */
package app.generator

import android.content.Context
import app.analytics.db.Melakarta
import app.analytics.db.Raga
import com.pelrevel.saatsurveer.db.AllDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs

object CarnaticGenerator {
    var ragas: List<Melakarta>? = null
    var initialized = false

    /**
     * A name maps to one or two codes. The first note of a sequence takes the first code when
     * ascending, and the second, if any, when descending. Some lists serve two names (R2/G1,
     * R3/G2, D2/N1, D3/N2), so those names resolve to the same codes.
     */
    val pNotes = listOf("2", "j")
    val d1Notes = listOf("3", "L")
    val d2Notes = listOf("4", "O")
    val d3Notes = listOf("5", "q")
    val n3Notes = listOf("6", "u")
    val sNotes = listOf("7")
    val sUpperNotes = listOf("v")
    val sAllNotes = listOf("7", "v")
    val r1Notes = listOf("8", "w")
    val r2Notes = listOf("9", "x")
    val r3Notes = listOf("0", "y")
    val g3Notes = listOf("b", "z")
    val m1Notes = listOf("c")
    val m2Notes = listOf("f")

    // Carnatic note name -> candidate note codes
    val queryableNoteGroups = hashMapOf(
            "s" to sNotes, "S" to sUpperNotes, "R1" to r1Notes, "R2" to r2Notes, "G1" to r2Notes,
            "G2" to r3Notes, "R3" to r3Notes, "G3" to g3Notes, "M1" to m1Notes, "M2" to m2Notes,
            "P" to pNotes, "D1" to d1Notes, "D2" to d2Notes, "N1" to d2Notes, "N3" to n3Notes,
            "N2" to d3Notes, "D3" to d3Notes)
    /**
     * Index order here is the distance scale in buildNoteSequence; forced ascending steps take a
     * code with a larger index than the previous one.
     */
    val allNoteCodes = arrayOf("2", "3" , "4" , "5", "6", "7",
            "8", "9", "0", "b",
            "c", "f", "j", "L", "O",
            "q", "u", "v", "w", "x", "y", "z")


    fun getRagasIds(cntext: Context, exactQuery: SupportSQLiteQuery) = GlobalScope.async(Dispatchers.IO) {
        AllDatabase.getInstance(cntext).ragaDao().findIdsByGroup(exactQuery)
    }

    /**
     * The ragas a search query selects, on the IO dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    fun getRagasAsync(cntext: Context, exactQuery: SupportSQLiteQuery) = GlobalScope.async(Dispatchers.IO) {
        // Because the cast is unchecked, a wrong element type fails only when an element is read,
        // not here.
        SearchedRagaLambda(cntext, exactQuery)(this) as List<Raga>?
    }

    /**
     * A null array or any parse failure yields a no-op Deferred. Rows are inserted only after
     * every entry has parsed, so one bad entry stores nothing.
     */
    fun loadRagas(array: JSONArray?, contxt: Context): Deferred<Any?> = if (array != null) {
        initialized = true
        val ragaList = ArrayList<Raga>()
        val melakartaList = ArrayList<Melakarta>()
        val ragaDao = AllDatabase.getInstance(contxt).ragaDao()
        val crDao = AllDatabase.getInstance(contxt).crDao()
        var jsonObject: JSONObject
        var parentJsonObject: JSONObject
        try {
            (0 until array.length()).forEach {
                jsonObject = array.getJSONObject(it)
                val subId = jsonObject.getInt("subId")
                val ragaId = jsonObject.getInt("id")
                // The parent melakarta is read at index id - subId, which relies on indices
                // equalling ids: id 45 with subId 3 reads index 42, and a subId 0 entry reads
                // itself.
                parentJsonObject = array.getJSONObject(ragaId - subId)
                val melakartaId = jsonObject.getInt("melakartaId")
                val melakartaName = parentJsonObject.getString("name")
                val uiNameStringEnd = jsonObject.getString("displayName")
                val filterNameStringEnd = jsonObject.getString("name")
                val arohanamString = jsonObject.getString("arohanam")
                val avarohanamString = jsonObject.getString("avarohanam")
                // Only enabled is optional, defaulting to true; any other missing key throws and
                // aborts the whole load.
                val enabled = if(jsonObject.has("enabled")) jsonObject.getBoolean("enabled") else true
                val inHindustani = jsonObject.getBoolean("inHindustani")
                val arohanamSplit = arohanamString.split(" ")
                val avarohanamSplit = avarohanamString.split(" ")
                val startingNoteIsS = arohanamSplit[0] == "S" || avarohanamSplit[0] == "S"
                // The two are symmetric only when avarohanam is arohanam reversed token for token,
                // e.g. "s R2 G3 P S" with "S P G3 R2 s".
                val arohanamAvarohanamDiffer = arohanamSplit.size != avarohanamSplit.size
                        || arohanamSplit != avarohanamSplit.reversed()
                val arohanamCalculatedString = buildNoteSequence(arohanamSplit, true, ragaId)
                val avarohanamCalculatedString = buildNoteSequence(avarohanamSplit, false, ragaId)
                val raga = Raga(ragaId, melakartaName, null, melakartaId, subId,
                        uiNameStringEnd, filterNameStringEnd, arohanamCalculatedString, avarohanamCalculatedString,
                        enabled, arohanamAvarohanamDiffer, startingNoteIsS, inHindustani)
                // Root entries (subId 0) also become Melakarta rows, which keep the raw note names
                // rather than the converted codes.
                if (subId == 0)
                    melakartaList.add(Melakarta(melakartaName, melakartaId, uiNameStringEnd, filterNameStringEnd,
                            arohanamString, avarohanamString, arohanamAvarohanamDiffer, startingNoteIsS, inHindustani))
                ragaList.add(raga)
            }
            GlobalScope.async(Dispatchers.IO) {
                crDao.insertAll(melakartaList)
                ragaDao.insertAll(ragaList) }
        } catch (e: Exception) {
            e.printStackTrace()
            GlobalScope.async { }
        }
    }
    else {
        println("CR Json data incorrect")
        GlobalScope.async { }
    }


    // Maps each Carnatic note to a note code, choosing among a note's candidates by distance from the previous code
    fun buildNoteSequence(sequenceToTransform: List<String>, ascending: Boolean, ragaId: Int) : String {
        val calculatedNoteSequence = ArrayList<String>()
        // The first note is taken without any distance check; an unknown first name makes the
        // whole result an empty string.
        var pastNote = sequenceToTransform[0]
        if (queryableNoteGroups.containsKey(pastNote)){
            var note = queryableNoteGroups[pastNote]!!
            pastNote = if (ascending) note[0] else note[if (note.size > 1) 1 else 0]
        } else {
            println("Data issue in Carnatic Ralrorix: $sequenceToTransform")
            return ""
        }
        calculatedNoteSequence.add(pastNote)
        ((1 until sequenceToTransform.size).forEach {
            var matchingNote = sequenceToTransform[it]
            var note: String? = null
            if (queryableNoteGroups.containsKey(matchingNote)){
                val notesInGroup = queryableNoteGroups[matchingNote]!!
                // 999 fills the empty slot of a one-code group, so that group's single code is
                // always the nearest.
                val noteDiff = arrayOf(999, 999)
                val noteDiffAsserted = arrayOf(999, 999)
                var selectedIndex: Int

                // For the three listed ids no direction is forced; otherwise a step from "7"
                // ascending, or from "v" descending, is forced.
                val doNotSwitchDirection = ragaId in arrayOf(198, 339, 603)
                var forceNegveDiff = false
                var forcePosveDiff = false
                if (doNotSwitchDirection) {

                } else if (ascending && pastNote == sNotes[0]) {
                    forceNegveDiff = true
                } else if(!(ascending) && pastNote == sUpperNotes[0]) {
                    forcePosveDiff = true
                }
                notesInGroup.forEachIndexed { index, associationNote ->
                    val expectedNoteDiff = allNoteCodes.indexOf(pastNote) - allNoteCodes.indexOf(associationNote)
                    noteDiff[index] = expectedNoteDiff
                    noteDiffAsserted[index] = abs(expectedNoteDiff)
                }
                selectedIndex = noteDiffAsserted.indexOf(noteDiffAsserted.minOrNull())
                // Ambiguous distance or forced direction: choose by the sign of the difference
                if ((noteDiffAsserted[0] == noteDiffAsserted[1]) ||
                    selectedIndex > 10 ||
                    forceNegveDiff || forcePosveDiff) {
                    println("--vicinityNote---IN RAGA:$ragaId--- pastNote:" +
                            "$pastNote, CARNATIC_NOTE:$matchingNote, " +
                            "forceNegveDiff:$forceNegveDiff, forcePosveDiff:$forcePosveDiff")

                    // This takes the first candidate after pastNote. Example: from "7" (index 5),
                    // "R1" offers "8" at 6 and "w" at 18, with differences -1 and -13, so "8" is
                    // chosen.
                    if (ascending || forceNegveDiff) {
                        selectedIndex = (0..1).firstOrNull () { noteDiff[it] < 0 } ?: -1
                    } else {
                        // Example: descending from "v" (index 17), "N3" offers "6" at 4 and "u" at
                        // 16, with differences 13 and 1; "u" stays selected.
                        val minNoteDiff = noteDiff.minOrNull()
                        if (selectedIndex != noteDiff.indexOf(minNoteDiff))
                            selectedIndex = noteDiff.indexOf(noteDiff.firstOrNull { it != minNoteDiff }!!)
                    }
                }
                note = notesInGroup[selectedIndex]
            }
            // An unknown later name is logged and skipped, leaving fewer codes than names and
            // pastNote unchanged.
            if (note != null) {
                calculatedNoteSequence.add(note)
                pastNote = note
            } else
                println("Data issue in Carnatic Ralrorix: $sequenceToTransform")
        })
        return calculatedNoteSequence.joinToString(" ") { it }
    }
}
