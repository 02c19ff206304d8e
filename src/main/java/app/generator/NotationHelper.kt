/*
 * Converts single-character beat symbols into displayed note names and into JFugue-style MIDI
 * strings, and also holds storage, dialog, intent and string helpers for the app. Notation systems
 * are Int codes compared against TuningSystem codes, and most methods default to
 * AudioDefaults.currentNotation or AudioDefaults.notationEnum. A symbol's note number from
 * SYMBOL_TO_NOTE_NUMBER is used two ways: minus one, as an index into a 36-name array, and minus
 * 13 from SoundProducer.baseOctave, as a MIDI pitch. formatNotationLine and getBeatNotation fill a
 * TextView through setNotationFont, toSpanned and setNotationText, then return a note count with a
 * MIDI string. Shared mutable state includes TEMP_RECT and TEMP_LOCATION, reused by
 * recursiveViewFind, and externalRootPath and droneDirPath, which stay empty until initDirectories
 * has run.
 */
package app.generator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.db.StringDecryptor
import app.billing.CipherStrings
import app.midi.StringTable
import app.model.Labels
import app.model.TuningSystem
import app.raw.repository.BlowfishStrings
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterLanding
import androidx.core.content.res.ResourcesCompat
import org.jfugue.theory.Note
import java.io.File
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import java.util.regex.Pattern

object NotationHelper {
    /**
     * Scratch objects that recursiveViewFind overwrites for every leaf child it tests, so their
     * contents mean something only during one call.
     */
    var TEMP_RECT = Rect()
    var TEMP_LOCATION = IntArray(2)
    /**
     * Appended to AudioDefaults.basePath by initDirectories to name the MIDI folder.
     */
    var MIDI_DIR = "/Midi/"
    /**
     * Each value equals the HINDUSTANI_SYSTEM_1 name at SYMBOL_TO_NOTE_NUMBER[key] - 1. For
     * example, "7" has number 13, index 12 is "s", and "v" has 25, index 24 is "su". A suffix "l"
     * marks the lower octave and "u" the upper octave.
     */
    val SYMBOL_TO_SOLFA = hashMapOf("1" to "ml", "2" to "pl", "3" to "Dl", "4" to "dl", "5" to "Nl","6" to "nl","7" to "s","8" to "R","9" to "r","0" to "G","b" to "g","c" to "m","f" to "M","j" to "p","L" to "D","O" to "d","q" to "N","u" to "n","v" to "su","w" to "Ru","x" to "ru","y" to "Gu","z" to "gu")

    /**
     * One-based positions 6..29 in the 36-name arrays, where 13 is the middle-octave tonic.
     * Callers use number - 1 as the array index and baseOctave + number - 13 as the MIDI pitch, so
     * "1" sounds seven semitones below baseOctave and "z" sixteen semitones above it.
     */
    val SYMBOL_TO_NOTE_NUMBER = hashMapOf("1" to 6,"2" to 8,"3" to 9,"4" to 10,"5" to 11,"6" to 12,"7" to 13,"8" to 14,"9" to 15,"0" to 16,"b" to 17,"c" to 18,"f" to 19,"j" to 20,"L" to 21,"O" to 22,"q" to 23,"u" to 24,"v" to 25,"w" to 26,"x" to 27,"y" to 28,"z" to 29)

    /**
     * Overwritten by every createStoragePath call with the first usable cache volume, or with ""
     * when there is none.
     */
    var externalRootPath: String = ""
    var droneDirPath = ""
        /**
         * The getter is renamed because the property's default JVM getter would have the same
         * signature as the explicit getDroneDirPath function below.
         */
        @JvmName("droneDirPathValue") get

    /** The MIDI folder that initDirectories made. */
    fun getDroneDirPath(): String = droneDirPath


    @JvmOverloads fun isNotWesternSystem(system: Int = AudioDefaults.currentNotation): Boolean =
        (!(system == TuningSystem.WESTERN_SYSTEM_1.code || system == TuningSystem.WESTERN_SYSTEM_2.code || system == TuningSystem.WESTERN_SYSTEM_3.code))

    /**
     * Same test as isNotWesternSystem, except that WESTERN_SYSTEM_3 also returns true here.
     */
    fun isNotWesternOneOrTwo(system: Int = AudioDefaults.currentNotation): Boolean =
        (!(system == TuningSystem.WESTERN_SYSTEM_1.code || system == TuningSystem.WESTERN_SYSTEM_2.code ))
    /**
     * Both calls go through createStoragePath, so they also create the folders and reset
     * externalRootPath. Only the MIDI path is kept; the Recordings path is discarded.
     */
    fun initDirectories(context: Context) {
        droneDirPath =
            createStoragePath(context, "${AudioDefaults.basePath}$MIDI_DIR")
        createStoragePath(context, "${AudioDefaults.basePath}/Recordings/")
    }
    /**
     * Names other than the two keys fall back to the Tanpura prefix, so "Flute" yields "tanpura_".
     */
    fun getDronePrefix(name: String): String {
        val collections = hashMapOf("Tanpura" to "tanpura_", "Harmonium" to "harmonium_")
        return if (collections.keys.contains(name)) collections[name]!! else collections["Tanpura"]!!
    }
    /**
     * Builds "<first usable external cache dir>/<path>" and creates it with mkdirs. With no usable
     * volume the root is "", so the result becomes "/" + path.
     */
    fun createStoragePath(context: Context, path: String): String {
        val volumes = ContextCompat.getExternalCacheDirs(context)

        // The result is null when there are no cache dirs, or when the single dir is null or not
        // MEDIA_MOUNTED. Otherwise the list starts with volumes[0], which is added without a mount
        // check, followed by every later dir that is non-null and mounted.
        val externalStorageVolumes = when {
            volumes.isEmpty() -> null
            volumes.size == 1 && (volumes[0] == null || when {
                // The File-taking getExternalStorageState exists from API 21; older releases use
                // getStorageState.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> Environment.getExternalStorageState(volumes[0])
                else -> Environment.getStorageState(volumes[0])
            } != Environment.MEDIA_MOUNTED) -> null
            else -> {
                val volumesMounted = arrayListOf<String>()
                val pathToSave = volumes[0].absolutePath
                volumesMounted.add(pathToSave)
                for (index in 1 until volumes.size) {
                    if (volumes[index] != null) {
                        val extStor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Environment.getExternalStorageState(volumes[index])
                        } else {
                            Environment.getStorageState(volumes[index])
                        }
                        val pathToSave = volumes[index].absolutePath
                        if (Environment.MEDIA_MOUNTED == extStor && pathToSave != null) {
                            volumesMounted.add(pathToSave)
                        }
                    }
                }
                if (volumesMounted.isEmpty()) null else volumesMounted
            }
        }


        // Only index 0 is read from the collected list, and an empty or null list gives the ""
        // root.
        val firstVolume =  if ((externalStorageVolumes) != null && externalStorageVolumes.size > 0) externalStorageVolumes.get(0) else ""
        externalRootPath = firstVolume!!
        val dir = StringBuilder( "${externalRootPath!!}/${path}")
        File(dir.toString()).mkdirs()
        return dir.toString()
    }

    /**
     * Exactly the five systems whose getAllNoteNames arrays use the &#803; and &#775; entities.
     * Callers use this test to decide whether text needs HTML parsing and enlarged combining dots.
     */
    fun isSupportedSystem(system: Int): Boolean {
        return (system == TuningSystem.HINDUSTANI_SYSTEM_2.code || system == TuningSystem.CARNATIC_SYSTEM_1.code
                || system == TuningSystem.CARNATIC_SYSTEM_2.code || system == TuningSystem.WESTERN_SYSTEM_1.code
                || system == TuningSystem.WESTERN_SYSTEM_2.code)

    }

    /**
     * Every array holds 36 names: lower, middle and upper octave, 12 each, in semitone order from
     * the tonic. In the HTML forms, &#803; adds a dot below for the lower octave and &#775; a dot
     * above for the upper one; these render only after toSpanned.
     */
    fun getAllNoteNames(system: Int): Array<String> = when (system) {
     TuningSystem.HINDUSTANI_SYSTEM_2.code -> arrayOf(
            "S&#803;", "R(&#803;k)", "R&#803;", "G(&#803;k)", "G&#803;", "M&#803;", "M(&#803;t)", "P&#803;", "D(&#803;k)", "D&#803;", "N(&#803;k)", "N&#803;",
            "S", "R(k)", "R", "G(k)", "G", "M", "M(t)", "P", "D(k)", "D", "N(k)", "N",
            "S&#775;", "R(&#775;k)", "R&#775;", "G(&#775;k)", "G&#775;", "M&#775;", "M(&#775;t)", "P&#775;", "D(&#775;k)", "D&#775;", "N(&#775;k)", "N&#775;"
    )
    // Both codes share one plain-letter array, which matches SYMBOL_TO_SOLFA and is drawn with the
    // bhatkhande fonts that setNotationFont selects for these two codes.
    TuningSystem.HINDUSTANI_SYSTEM_1.code, TuningSystem.HINDUSTANI_SYSTEM_3.code -> arrayOf(
            "sl", "Rl", "rl", "Gl", "gl", "ml", "Ml", "pl", "Dl", "dl", "Nl", "nl",
            "s", "R", "r", "G", "g", "m", "M", "p", "D", "d", "N", "n",
            "su", "Ru", "ru", "Gu", "gu", "mu", "Mu", "pu", "Du", "du", "Nu", "nu"
    )
    TuningSystem.CARNATIC_SYSTEM_1.code -> arrayOf(
            "S&#803;", "R1&#803;", "R2&#803;", "G2&#803;", "G3&#803;", "M1&#803;", "M2&#803;", "P&#803;", "D1&#803;", "D2&#803;", "N2&#803;", "N3&#803;",
            "S", "R1", "R2", "G2", "G3", "M1", "M2", "P", "D1", "D2", "N2", "N3",
            "S&#775;", "R1&#775;", "R2&#775;", "G2&#775;", "G3&#775;", "M1&#775;", "M2&#775;", "P&#775;", "D1&#775;", "D2&#775;", "N2&#775;", "N3&#775;"
    )
    TuningSystem.CARNATIC_SYSTEM_2.code -> arrayOf(
            "S&#803;", "R1&#803;", "G1&#803;", "G2&#803;", "G3&#803;", "M1&#803;", "M2&#803;", "P&#803;", "D1&#803;", "D2&#803;", "D3&#803;", "N3&#803;",
            "S", "R1", "G1", "G2", "G3", "M1", "M2", "P", "D1", "D2", "D3", "N3",
            "S&#775;", "R1&#775;", "G1&#775;", "G2&#775;", "G3&#775;", "M1&#775;", "M2&#775;", "P&#775;", "D1&#775;", "D2&#775;", "D3&#775;", "N3&#775;"
    )
    // This system, CARNATIC_SYSTEM_4 and WESTERN_SYSTEM_3 mark octave by case instead of dots:
    // lowercase for the lower octave, a capitalised first letter for the middle octave, and all
    // capitals for the upper octave.
    TuningSystem.CARNATIC_SYSTEM_3.code -> arrayOf(
            "sa", "ra", "ri", "gi", "gu", "ma", "mi", "pa", "dha", "dhi", "ni", "nu",
            "Sa", "Ra", "Ri", "Gi", "Gu", "Ma", "Mi", "Pa", "Dha", "Dhi", "Ni", "Nu",
            "SA", "RA", "RI", "GI", "GU", "MA", "MI", "PA", "DHA", "DHI", "NI", "NU"
    )
    TuningSystem.CARNATIC_SYSTEM_4.code -> arrayOf(
            "sa", "ra", "ga", "gi", "gu", "ma", "mi", "pa", "dha", "dhi", "dhu", "nu",
            "Sa", "Ra", "Ga", "Gi", "Gu", "Ma", "Mi", "Pa", "Dha", "Dhi", "Dhu", "Nu",
            "SA", "RA", "GA", "GI", "GU", "MA", "MI", "PA", "DHA", "DHI", "DHU", "NU"
    )
    TuningSystem.WESTERN_SYSTEM_1.code -> arrayOf(
            "C&#803;", "C#&#803;", "D&#803;", "D#&#803;", "E&#803;", "F&#803;", "F#&#803;", "G&#803;", "G#&#803;", "A&#803;", "A#&#803;", "B&#803;",
            "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B",
            "C&#775;", "C#&#775;", "D&#775;", "D#&#775;", "E&#775;", "F&#775;", "F#&#775;", "G&#775;", "G#&#775;", "A&#775;", "A#&#775;", "B&#775;"
    )
    TuningSystem.WESTERN_SYSTEM_2.code -> arrayOf(
            "C&#803;", "Db&#803;", "D&#803;", "Eb&#803;", "E&#803;", "F&#803;", "Gb&#803;", "G&#803;", "Ab&#803;", "A&#803;", "Bb&#803;", "B&#803;",
            "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B",
            "C&#775;", "Db&#775;", "D&#775;", "Eb&#775;", "E&#775;", "F&#775;", "Gb&#775;", "G&#775;", "Ab&#775;", "A&#775;", "Bb&#775;", "B&#775;"
    )
    TuningSystem.WESTERN_SYSTEM_3.code -> arrayOf(
            "do", "ra", "re", "me", "mi", "fa", "se", "sol", "le", "la", "te", "ti",
            "Do", "Ra", "Re", "Me", "Mi", "Fa", "Se", "Sol", "Le", "La", "Te", "Ti",
            "DO", "RA", "RE", "ME", "MI", "FA", "SE", "SOL", "LE", "LA", "TE", "TI"
    )
    else -> arrayOf(
            "sa", "re(k)", "re", "ga(k)", "ga", "ma", "ma(t)", "pa", "dha(k)", "dha", "ni(k)", "ni",
            "Sa", "Re(k)", "Re", "Ga(k)", "Ga", "Ma", "Ma(t)", "Pa", "Dha(k)", "Dha", "Ni(k)", "Ni",
            "SA", "RE(k)", "RE", "GA(k)", "GA", "MA", "MA(t)", "PA", "DHA(k)", "DHA", "NI(k)", "NI"
    )
}

    /**
     * Each branch equals entries 12..23 (the middle octave) of getAllNoteNames for the same code.
     * Unmatched codes, HINDUSTANI_SYSTEM_5 included, get the Sa/Re(k) names.
     */
    fun getBasicNoteNames(system: Int = AudioDefaults.currentNotation): Array<String> = when (system) {
        TuningSystem.HINDUSTANI_SYSTEM_2.code -> arrayOf(
                "S", "R(k)", "R", "G(k)", "G", "M", "M(t)", "P", "D(k)", "D", "N(k)", "N")
        TuningSystem.HINDUSTANI_SYSTEM_1.code , TuningSystem.HINDUSTANI_SYSTEM_3.code ->arrayOf(
                "s", "R", "r", "G", "g", "m", "M", "p", "D", "d", "N", "n")
        TuningSystem.CARNATIC_SYSTEM_1.code ->arrayOf(
                "S", "R1", "R2", "G2", "G3", "M1", "M2", "P", "D1", "D2", "N2", "N3")
        TuningSystem.CARNATIC_SYSTEM_2.code ->arrayOf(
                "S", "R1", "G1", "G2", "G3", "M1", "M2", "P", "D1", "D2", "D3", "N3")
        TuningSystem.CARNATIC_SYSTEM_3.code ->arrayOf(
                "Sa", "Ra", "Ri", "Gi", "Gu", "Ma", "Mi", "Pa", "Dha", "Dhi", "Ni", "Nu")
        TuningSystem.CARNATIC_SYSTEM_4.code ->arrayOf(
                "Sa", "Ra", "Ga", "Gi", "Gu", "Ma", "Mi", "Pa", "Dha", "Dhi", "Dhu", "Nu")
        TuningSystem.WESTERN_SYSTEM_1.code ->arrayOf(
                "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B")
        TuningSystem.WESTERN_SYSTEM_2.code ->arrayOf(
                "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B")
        TuningSystem.WESTERN_SYSTEM_3.code ->arrayOf(
                "Do", "Ra", "Re", "Me", "Mi", "Fa", "Se", "Sol", "Le", "La", "Te", "Ti")

        else ->arrayOf("Sa", "Re(k)", "Re", "Ga(k)", "Ga", "Ma", "Ma(t)", "Pa", "Dha(k)", "Dha", "Ni(k)", "Ni")
    }


    /**
     * Handles one beat holding a single symbol and always reports a count of 1. Every key in
     * SYMBOL_TO_NOTE_NUMBER is one character, so any string that is not a key returns the quarter
     * rest "Rq" and leaves the view unchanged; strings longer than two characters also yield "Rq".
     * Font and text both use AudioDefaults.carnaticNotationEnum rather than the current notation.
     */
    fun getBeatNotation(txtVw: TextView, beatStr: String, all36Notes: Array<String>) : Pair<Int, String> {
        val symbol: String
        if (beatStr.length > 2) {
            System.out.println("DO CHANGELOGIC. MODIFICATION NEEDED")
            symbol = "Rq"
        } else {
            val noteNumber = SYMBOL_TO_NOTE_NUMBER.get(beatStr) ?: return Pair(1,"Rq")
            val tempNoteNumber = noteNumber-1
            val context = txtVw.context

            setNotationFont(context,txtVw, AudioDefaults.carnaticNotationEnum)
            // The index is the note number minus one, so "7" (13) shows all36Notes[12], the first
            // middle-octave name. The note generated is noteNumber + baseOctave - 13, which for
            // "7" is baseOctave, as in formatNotationLine.
            val beatNotationLine = all36Notes[tempNoteNumber]
            setNotationText(beatNotationLine,txtVw, AudioDefaults.carnaticNotationEnum)
            val octShouldBe = SoundProducer.baseOctave
            val noteToGenerate = noteNumber+octShouldBe-13
            // The note is a quarter (duration 4 gives "q"), and the trailing space lets beat
            // strings be concatenated directly.
            symbol = "${Note.getToneString(noteToGenerate.toByte())}${NotationHelper.getDurationSymbol(4)} "
        }
        return Pair(1,symbol)
    }


    /**
     * HINDUSTANI_SYSTEM_1 gets the English bhatkhande font and HINDUSTANI_SYSTEM_3 the Hindi one;
     * every other code gets Roboto.
     */
    @JvmOverloads fun setNotationFont(contxt: Context, txtVw: TextView, system: Int = AudioDefaults.currentNotation) {
        val tf = ResourcesCompat.getFont(contxt, when{
            system == TuningSystem.HINDUSTANI_SYSTEM_1.code -> R.font.ome_bhatkhande_english
            system == TuningSystem.HINDUSTANI_SYSTEM_3.code -> R.font.ome_bhatkhande_hindi
            else -> R.font.roboto_regular
        })
        txtVw.typeface = tf
    }


    /**
     * Parses one beat, shows its names in txtVw and returns (number of notes, MIDI string). Note
     * characters must be SYMBOL_TO_NOTE_NUMBER keys. Markers attach to the note on their left: "~"
     * makes it a half note (8), "," a dotted quarter (6), and ")" a sixteenth (1), while "(" ...
     * ")" shows the enclosed notes smaller and raised. For example, "78,9" gives numbers
     * [13,14,15] and durations [4,6,4], and "Rh" follows the second note.
     */
    fun formatNotationLine(contxt: Context, txtVw: TextView, beatStr: String, isLastBeat: Boolean = false): Pair<Int, String> {
        setNotationFont(contxt,txtVw, AudioDefaults.notationEnum)
        // Splitting on "" gives ["", c1, ..., cn, ""], so indices 1..size-2 are exactly the
        // characters.
        val r = beatStr.split("").toMutableList()
        val soundSequenceNumbers = mutableListOf<Int>()
        val soundSequenceDurations = mutableListOf<Int>()
        val solfaSequenceText = mutableListOf<String?>()
        var parenFlag = false
        var parenClosedFlag = false
        var tildeFlag = false
        var overlapsUsed = false
        var sequenceLength = 0

        // The loop walks right to left. A marker's flag is therefore applied to the next note
        // visited, which is the one to its left, and removeAt leaves the lower indices still to be
        // visited unchanged.
        for (ctr in r.size - 2 downTo 1) {
                val noteSymbol = r[ctr]
                if (noteSymbol == "" || noteSymbol == "(" || noteSymbol == ")" || noteSymbol == "," || noteSymbol == "~") {
                    r.removeAt(ctr)
                    // The markup pieces are single list elements, so after the final reverse they
                    // read ":<sup>" before the enclosed names and "</sup>:" after them.
                    if (noteSymbol == "(") solfaSequenceText.add(":<sup>")
                    if (noteSymbol == "~") parenFlag = true
                    if (noteSymbol == ",") parenClosedFlag = true
                    if (noteSymbol == ")") {
                        solfaSequenceText.add("</sup>:")
                        tildeFlag = true
                        overlapsUsed = true
                    }
                } else {
                    sequenceLength++
                    when {
                        tildeFlag -> {
                            soundSequenceDurations.add(1); tildeFlag = false
                        }
                        parenFlag -> {
                            soundSequenceDurations.add(8); parenFlag = false
                        }
                        parenClosedFlag -> {
                            soundSequenceDurations.add(6); parenClosedFlag = false
                        }
                        else -> {
                            soundSequenceDurations.add(4)
                        }
                    }
                    soundSequenceNumbers.add(NotationHelper.SYMBOL_TO_NOTE_NUMBER[noteSymbol]!!)
                    // Names come from RalrorixCenterLanding.notationNames with the same number - 1
                    // indexing as getAllNoteNames. Any character that is neither a marker nor a
                    // key throws on the `!!`.
                    solfaSequenceText.add(RalrorixCenterLanding.notationNames[NotationHelper.SYMBOL_TO_NOTE_NUMBER[noteSymbol]!! - 1])
                }
        }
        solfaSequenceText.reverse()
        soundSequenceNumbers.reverse()
        soundSequenceDurations.reverse()

        // HTML parsing turns <sup> into superscript and the entities into combining dots, while
        // the ':' characters stay in the text as pair markers around each parenthesised run.
        val solfaTextWithSuper = toSpanned(solfaSequenceText.joinToString(separator = ""))
        var ssb = SpannableString(solfaTextWithSuper)
        var rd = 0
        if (ssb.contains(":")) {
            // Relies on ':' occurring in open/close pairs, which holds when every "(" has a
            // matching ")"; an unpaired colon would index past indexToLoopOn.
            val indexToLoopOn = indexesOf(ssb, ':')
            val noSuperString = mutableListOf<String?>()
            val indexesForPositioning = mutableListOf<Int?>()

            var loopCounter = 0
            while (loopCounter < ssb.length) {
                val tempIndex = indexToLoopOn.indexOf(loopCounter)
                if (tempIndex != -1) {
                    // skip the opening ':' marker itself
                    loopCounter++
                    var skipLoopByIndexFactor = tempIndex + 1
                    // Copies the characters between the opening colon and the next colon, and
                    // records each one's position rd in the text as it will read once colons are
                    // removed.
                    while (loopCounter < indexToLoopOn[skipLoopByIndexFactor]) {
                        noSuperString.add(ssb[loopCounter].toString())
                        indexesForPositioning.add(rd)
                        rd++
                        loopCounter++
                    }
                    // Moving to the closing colon, and then the increment below, skips it, so only
                    // opening colons are ever looked up.
                    loopCounter = indexToLoopOn[skipLoopByIndexFactor]
                } else {
                    noSuperString.add(ssb[loopCounter].toString())
                    rd++
                }
                loopCounter++
            }

            // Converting to StringBuilder drops the first pass's spans. The alternate ':' to
            // <sup>/</sup> replacement below rebuilds the superscripts and removes the colons, so
            // the positions recorded above line up with supSpannable.
            val builder = java.lang.StringBuilder(ssb)
            var replaceFlag = true
            var k: Int = builder.indexOf(":", 0)
            while (k >= 0) {
                if (k != -1) {
                    if (replaceFlag) {
                        builder.replace(k, k + 1, "<sup>")
                        replaceFlag = false
                    } else {
                        builder.replace(k, k + 1, "</sup>")
                        replaceFlag = true
                    }
                }
                k = builder.indexOf(":", k + 1)
            }

            val supSpannable = SpannableString(toSpanned(builder.toString()))
            if (indexesForPositioning.size > 0) {
                for (index in indexesForPositioning) {
                    // Each parenthesised character is also drawn at 0.75 size, and ssb is replaced
                    // only when at least one such position exists.
                    supSpannable.setSpan(RelativeSizeSpan(0.75f), index!!, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                ssb = supSpannable
            }
        }
        val supportedSystem = isSupportedSystem(AudioDefaults.notationEnum)
        if (supportedSystem) {
            val loopThrough = when {
                // Only one dot kind is enlarged 1.4×: upper dots (U+0307) whenever any are
                // present, otherwise lower dots (U+0323).
                ssb.contains('\u0307') -> indexesOf(ssb, '\u0307')
                ssb.contains('\u0323') -> indexesOf(ssb, '\u0323')
                else -> arrayOf<Int>()
            }
            if (!loopThrough.isNullOrEmpty()) {
                for (index in loopThrough) {
                    ssb.setSpan(RelativeSizeSpan(1.4f), index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        }

        txtVw.text = ssb
        val lp = txtVw.layoutParams as ConstraintLayout.LayoutParams
        // A line that used parentheses is given the shorter 30ssp height instead of 40ssp.
        lp.height = contxt!!.resources.getDimensionPixelSize(if (!overlapsUsed) R.dimen._40ssp else R.dimen._30ssp)
        txtVw.layoutParams = lp

        val resultSequenceCount = sequenceLength
        // Every note adds exactly one entry to each list, so the sizes match for any beat that
        // parsed.
        if (soundSequenceDurations.size !== soundSequenceNumbers.size) {
            throw Exception("Mismatch in soundSequenceDurations && soundSequenceNumbers")
        }
        var midiResultNotation = ""
        for (i in 0 until soundSequenceDurations.size) {
            // Same pitch rule as getBeatNotation. toByte wraps any value above 127, so baseOctave
            // + 16 must stay within the MIDI range.
            val noteToPlay = (SoundProducer.baseOctave+soundSequenceNumbers[i]-13)
            val dur = getDurationSymbol(soundSequenceDurations[i])
            midiResultNotation += "${Note.getToneString(noteToPlay.toByte())}$dur "
            // A dotted quarter or half note is followed by an "Rh" rest.
            if (soundSequenceDurations[i] == 6 || soundSequenceDurations[i] == 8) midiResultNotation+= "Rh "
        }
        // Beats with more than three notes, unless they are the last beat, end with "Rqi". The
        // last beat always ends with "Rq", whatever its length.
        if(sequenceLength >3 && !isLastBeat) midiResultNotation+= "Rqi "
        else if(isLastBeat) midiResultNotation+= "Rq "
        midiResultNotation.trim()

        return Pair(resultSequenceCount, midiResultNotation)
    }


    /**
     * Integer division picks the octave: MIDI 60 gives 60/12 - 2 = 3, so list[3]. Any note below
     * 24 gives a negative result and the "Inaudible Octaves" label.
     */
    fun getOctaveLabel(midiNote: Int,isCarnatic: Boolean) : String {
        val list = if(!isCarnatic) SoundProducer.octaveNames else SoundProducer.saptakNames

        val ans = midiNote / 12 -2
        return if(ans >=0) list[ans] else "Inaudible Octaves"
    }


    fun showInstrumentHint(isInstrument: Boolean,context: Context) {
        val showWhat = if(isInstrument) "You can change instrument in settings (located on top) on previous page"
            else "You can change scale in settings (located on top) on previous page"
            val builder  = AlertDialog.Builder(ContextThemeWrapper(context, R.style.SAAlertDialogTheme))
            with(builder) {
                setTitle("")
                setCancelable(true)
                setMessage(showWhat)
                // The empty handler is enough because an AlertDialog button click dismisses the
                // dialog.
                setPositiveButton("Ok") { dialog, _ ->
                }
                show()
            }
    }

    fun isCarnaticSystem(system: Int = AudioDefaults.currentNotation) =
        system == TuningSystem.CARNATIC_SYSTEM_1.code || system == TuningSystem.CARNATIC_SYSTEM_2.code
                || system == TuningSystem.CARNATIC_SYSTEM_3.code || system == TuningSystem.CARNATIC_SYSTEM_4.code

    /**
     * Hindustani codes 1, 2, 3 and 5 count; code 4 is not tested.
     */
    fun isHindustaniSystem(system: Int ) =
        system == TuningSystem.HINDUSTANI_SYSTEM_1.code || system == TuningSystem.HINDUSTANI_SYSTEM_2.code
                || system == TuningSystem.HINDUSTANI_SYSTEM_3.code || system == TuningSystem.HINDUSTANI_SYSTEM_5.code

    /**
     * Translates note symbols to the chosen system's names by position: each note's index in
     * AudioDefaults.noteSymbols selects the entry in currentNotationSys. singleNote wins over
     * noteList, and when both are null the view gets an empty string. Every note must appear in
     * noteSymbols, because indexOf's -1 would throw on the lookup.
     */
    fun setNoteText(
        context: Context,
        currentNotationSys: Array<String>,
        singleNote: String?,
        noteList: Array<String>?,
        txtVwSpecial: TextView,
        adjustMargin: Boolean = false,
        labelText: String?,
        labelView: TextView? = null,
        system: Int = AudioDefaults.currentNotation
    ) {

        val notationsOriginal = AudioDefaults.noteSymbols
        var listToIterateUpon: Array<String> = arrayOf()
        if (singleNote != null) listToIterateUpon = arrayOf(singleNote)
        else if(noteList != null) listToIterateUpon = noteList
        else println("No note value found for conversion in notationTranslate")

        val notationToAppend = mutableListOf<String>()
        for (noteText in listToIterateUpon) {
            notationToAppend.add(currentNotationSys[notationsOriginal.indexOf(noteText)])
        }
        setNotationFont(context, txtVwSpecial, system)
        val txtToSet = notationToAppend.joinToString("-")

        // labelView must be non-null whenever labelText is.
        if (labelText != null)   labelView!!.text = labelText
        setNotationText(txtToSet, txtVwSpecial, system )

        // The bottom margin is changed only for the two bhatkhande-font systems, and only when
        // adjustMargin is set.
        if(system == TuningSystem.HINDUSTANI_SYSTEM_1.code || system == TuningSystem.HINDUSTANI_SYSTEM_3.code) {
            if(adjustMargin) {
                val params =
                    txtVwSpecial.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(0,0,0, context.resources.getDimensionPixelSize(R.dimen._12ssp))
                txtVwSpecial.layoutParams = params
            }
        }
    }

    /**
     * A null s changes nothing. With forPlayback false only the font is set. A symbol missing from
     * SYMBOL_TO_SOLFA sets the text to null.
     */
    fun setLabelText(
        contxt: Context,
        txtVw: TextView,
        s: String?,
        forPlayback: Boolean = true,
        system: Int = AudioDefaults.notationEnum
    ) {
        if (s != null) {
            val tf = ResourcesCompat.getFont(
                contxt, when {
                    isHindustaniSystem(system) -> R.font.ome_bhatkhande_hindi
                    else -> R.font.ome_bhatkhande_english
                }
            )
            txtVw.typeface = tf
            if(forPlayback) txtVw.text = SYMBOL_TO_SOLFA[s]
        }
    }

   /**
    * Returns `size` distinct indices from 0 until n in random order. lastPickedSeasons is excluded
    * only if at least `size` values would remain: for n=5, size=2 and last=[0,1], the pick comes
    * from {2,3,4}. When repeats is false, the loop reshuffles until the ordered pick equals no
    * array in readyQArray, so at least one such ordering must exist.
    */
   fun pickRandomSequence(
        n: Int,
        size: Int,
        repeats: Boolean,
        readyQArray: List<Array<Int>>,
        lastPickedSeasons: List<Int>?
    ): Array<Int> {
        val list = (0 until n).toList()
        var newList: List<Int>
        var flag: Boolean
        do {
            // Each index appears once, so a pick holds distinct values, and size may be at most n.
            val biglist = list.toMutableList()

            if (lastPickedSeasons?.isNotEmpty() == true) {
                val sizeTmp = biglist.size - lastPickedSeasons.size
                if (sizeTmp >= size) {
                    for (value in lastPickedSeasons) {
                        // On a MutableList<Int>, remove(value) removes that element, not the entry
                        // at that index.
                        biglist.remove(value)
                    }
                }
            }

            Collections.shuffle(biglist)
            newList = biglist.subList(0, size)
            flag = false
            if (!repeats) {
                val listPickedArray: Array<Int> = newList.toTypedArray()
                if (readyQArray.isNotEmpty() && listPickedArray.isNotEmpty()) {
                    for (item in readyQArray) {
                        if (Arrays.equals(item, listPickedArray)) {
                            flag = true
                            break
                        }
                    }
                }
            }
        } while (flag)
        return newList.toTypedArray()
    }





    /**
     * Takes screen coordinates and searches children from last to first, recursing into groups. It
     * returns the first leaf whose on-screen drawing rect contains (x, y). A result from a nested
     * group is kept only if it is shown; direct leaf children are tested without a visibility
     * check, and groups themselves are never returned.
     */
    fun ViewGroup.recursiveViewFind(x: Int, y: Int): View? {
        var i = childCount - 1
        while (i >= 0) {
            val child = getChildAt(i)
            if (child is ViewGroup) {
                val found = child.recursiveViewFind(x, y)
                if (found != null && found.isShown) {
                    return found
                }
            } else {
                child.getDrawingRect(TEMP_RECT)
                child.getLocationOnScreen(TEMP_LOCATION)
                TEMP_RECT.offset(TEMP_LOCATION[0], TEMP_LOCATION[1])
                if (TEMP_RECT.contains(x, y)) {
                    return child
                }
            }
            i--
        }
        return null
    }



    /**
     * Concatenates the storage dir, droneName and the scale suffix with no separator inserted,
     * e.g. "tanpura_" with "C#" ends in "tanpura_cs". An unknown scale appends the text "null".
     */
    fun getDronePath(changedScale: String,droneName: String,ctxt: Context ) :String {
        val scaleToPathMap = hashMapOf(
                "C" to "c",
                "C#" to "cs",
                "D" to "d",
                "D#" to "ds",
                "E" to "e",
                "F" to "f",
                "F#" to "fs",
                "G" to "g",
                "G#" to "gs",
                "A" to "a",
                "A#" to "as",
                "B" to "b")
        return when {
            // noBackupFilesDir exists from API 21.
            Build.VERSION.SDK_INT >= 21 -> {
                ctxt.noBackupFilesDir
            }
            else -> {
                ctxt.filesDir
            }
        }.toString() + droneName +scaleToPathMap[changedScale]
    }


    fun showPermissionDialog(context: Context, displayMsg: String, thisActivity: Activity) {
        val builder  = AlertDialog.Builder(context)
        with(builder) {
            setTitle("Need Permission")
            setMessage(displayMsg)
            setPositiveButton("GOTO SETTINGS") { dialog, _ ->
                dialog.dismiss()
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                var uri: Uri
                uri = Uri.fromParts("package", thisActivity.packageName, null)
                intent.data = uri
                // NO_HISTORY keeps the settings screen out of the back stack, and request code
                // 1234 comes back to thisActivity's onActivityResult.
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                thisActivity.startActivityForResult(intent, 1234)
            }
            setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    @JvmStatic
    fun buildKey(): String {
        return StringTable.text() + DesStrings.decode() + CipherStrings.decode() +
            (StringDecryptor.decodeString() + Labels.label() + BlowfishStrings.decode() + "cqdwgwG4Hsw")
    }

    fun countVChars(midiPatchConStr: String): Int {
        return midiPatchConStr.filter { it == 'V' }.toString().length
    }

    /**
     * The forEach is inline, so the return exits the function with the first match. With duplicate
     * values, HashMap iteration order decides which key is returned.
     */
    fun <K,V> findKeyByValue(hMap: HashMap<K, V>, soughtValue: V): K? {
        hMap.forEach { (key, value) -> if(soughtValue == value) return key  }
        return null
    }

    fun sendEmail(ctxt: Context, subjStr: String, bodyStr: String) {
        val recipients = arrayOf("owner@app.example")
        // A "mailto:" URI with ACTION_SENDTO limits the choice to email apps. The HTML body is
        // passed as a Spanned, and nothing happens when no app resolves the intent.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, recipients)
            putExtra(Intent.EXTRA_SUBJECT, subjStr)
            putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bodyStr))
        }
        if (intent.resolveActivity(ctxt.packageManager) != null) {
            ctxt.startActivity(intent)
        }
    }

    fun openUrl(url: String, actVity: Activity) {
        val uri: Uri? = try {
            val parsed = Uri.parse(url)
            if (parsed.scheme == null) Uri.parse("http://$url") else parsed
        } catch (ex: Exception) {
            ex.printStackTrace()
            if (!url.startsWith("http://") && !url.startsWith("https://")) Uri.parse("http://$url") else null
        }
        if (uri != null) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(actVity.packageManager) != null) {
                actVity.startActivity(intent)
            }
        }
    }
    /**
     * Supported systems have their HTML parsed and their combining dots enlarged exactly as in
     * formatNotationLine. Other systems get the raw string, which suits their arrays because those
     * contain no entities.
     */
    fun setNotationText(txtToSet: String, txtVwSpecial: TextView, system: Int) {
        if (isSupportedSystem(system)) {
            val notationWithPossibleSuffix = toSpanned(txtToSet)
            var ssb = SpannableString(notationWithPossibleSuffix)

            val indexesToSuperScript = arrayOf<Int>()
            val loopThrough = when {
                ssb.contains('\u0307') -> indexesOf(ssb, '\u0307')
                ssb.contains('\u0323') -> indexesOf(ssb, '\u0323')
                else -> indexesToSuperScript
            }
            if (!loopThrough.isNullOrEmpty()) {
                for (index in loopThrough) {
                    ssb.setSpan(RelativeSizeSpan(1.4f), index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        txtVwSpecial.text = ssb
        } else txtVwSpecial.text = txtToSet
    }


    /**
     * Returns every position of c in ascending order, or an empty array when there is none.
     */
    fun indexesOf(stringToSrchIn: SpannableString, c: Char): Array<Int> {
        val ilist = mutableListOf<Int>()
        var i = stringToSrchIn.indexOf(c, 0)
        while (i >= 0) {
            ilist.add(i)
            i = stringToSrchIn.indexOf(c, i + 1)
        }
        return ilist.toTypedArray()
    }

    /**
     * Rotates left: shift 2 on [a,b,c,d] gives [c,d,a,b]. Shifts larger than the size wrap around,
     * and zero or negative shifts return an unchanged copy.
     */
    fun rotateArray(shiftFactor: Int, strArr: Array<String>) : Array<String> {
        val list = strArr.toMutableList()
        if(shiftFactor >0) Collections.rotate(list, -1*shiftFactor)
        return list.toTypedArray()
    }

    fun stripTimeTokens(midiPatStr: String) : String {
        // Replaces whitespace-bounded tokens that start with T with one space. A token at either
        // end of the string without surrounding whitespace is kept.
        var returnVal = midiPatStr.replace("""\sT\w*\s""".toRegex()," ")
        returnVal = Regex("TIME[:/a-zA-Z_0-9]*\\s").replace(returnVal, " ")       //TIME:3:4
        return returnVal
    }

    fun stripMidiTokens(midiPatchConStr: String) : String {
        var returnStr: String
        returnStr = Regex(":P[:/,()a-zA-Z_0-9]*\\s").replace(midiPatchConStr, " ")    //remove :P elements
        returnStr = """KEY:\w*\s""".toRegex().replace(returnStr, "")                 //key value

        returnStr = Regex("I[0-9]*\\s").replace(returnStr, "")                              //remove I3
        returnStr = Regex(":CO[:/,()a-zA-Z_0-9]*\\s").replace(returnStr, " ")    //remove :CO elements
        returnStr = Regex("d[0-9]*\\s").replace(returnStr," ")                              //remove d1000
        return returnStr
    }

    fun toSpanned(notationStr: String): Spanned? {
        var returnVal: Spanned? = null
        // FROM_HTML_MODE_LEGACY exists from API 24; earlier releases use the deprecated
        // single-argument form.
        returnVal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(notationStr, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION") Html.fromHtml(notationStr)
        }
        if(returnVal != null) {
            return returnVal
        } else {
            return null
        }
    }

    /**
     * Maps a length counted in sixteenths to a JFugue duration letter: 1 s, 2 i, 3 i., 4 q, 6 q.,
     * 8 h. Any other value falls back to "q".
     */
    fun getDurationSymbol(duration: Int): String {
        var durSymbol = "q"
        when (duration) {
            1 -> durSymbol = "s"
            2 -> durSymbol = "i"
            3 -> durSymbol = "i."
            4 -> durSymbol = "q"
            6 -> durSymbol = "q."
            8 -> durSymbol = "h"
        }
        return durSymbol
    }


    /**
     * Decodes four times, each pass treating the previous UTF-8 output as Base64, so the input
     * must hold four valid layers or Base64.decode throws.
     */
    fun decodeBase64Repeated(bCodeStr: String): String {
        var code = bCodeStr
        var i = 0
        while (i < 4) {
            code = String(Base64.decode(code, Base64.DEFAULT), Charset.forName("UTF-8"))
            i++
        }
        return code
    }

    /**
     * Returns false as soon as any character from the class is found. The empty string and names
     * containing letters, digits, dots, dashes or spaces return true.
     */
    fun isValidFilename(paramString:String): Boolean{
        val regEx = "[!@#$%&*()+=:|<>?{}\\[\\]~/\\\\]"
        val p = Pattern.compile(regEx)
        val m = p.matcher(paramString)

        return !m.find()
    }
}
