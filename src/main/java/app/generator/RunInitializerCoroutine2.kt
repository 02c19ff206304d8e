/*
 * On a first run, when the instrument table is empty, this looks in the app's storage directory
 * for files whose names contain "nd" and loads each one as an SF2 soundbank. It matches the
 * soundbank's instruments, by exact name, against a fixed table of presets and works out which
 * MIDI keys each matched instrument covers. The resulting rows go to PopulateSfDaoJob, and the
 * import waits for that job to finish. On every call, the import is followed by reloading all rows
 * from the database into TableOps.instrumentMap and then calling TableOps.fillOrderedInstruments.
 * TableOps.instrumentMap holds the preset table during matching and is then replaced by the stored
 * rows, and SoundProducer.soundbank is set to each file in turn.
 */
package app.generator

import android.content.Context
import android.os.Build
import android.util.Log
import app.analytics.db.InstrumentSounds
import com.pelrevel.saatsurveer.R
import cn.sherlock.com.sun.media.sound.SF2Soundbank
import com.pelrevel.saatsurveer.db.AllDatabase
import jp.kshoji.javax.sound.midi.Patch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * The receiver scope is never used to launch work: the save is launched in GlobalScope and joined,
 * so this function resumes only after each launched job completes.
 */
suspend fun CoroutineScope.runInitializer(context: Context) {

    // The whole import is gated on a zero row count; when rows already exist, control goes
    // straight to the reload at the end.
    if (AllDatabase.getDatabase(context).instrumentSoundDao().getTotalEntries().toInt() == 0) {

        val rootDir: File
        // noBackupFilesDir exists only from API 21, so older devices read from filesDir instead.
        rootDir = if (Build.VERSION.SDK_INT >= 21) {
            context.noBackupFilesDir
        } else {
            context.filesDir
        }

        //List of files in the app's files directory containing "nd"
        val fileList: MutableList<File> = mutableListOf()

        // listFiles returns null when the directory can't be listed, and fileList then stays
        // empty, so nothing is imported but the reload below still runs.
        val files = rootDir.listFiles()
        if (files != null && files.isNotEmpty()) {
            files.forEach { file ->
                if (file.name?.contains("nd") == true) {
                    Log.i("downloadFileName", file.getName())
                    fileList.add(file)
                }
            }

            Log.d("fileList", fileList.size.toString())
        }

        for (file in fileList) {
            // Each file replaces the shared SoundProducer.soundbank, so after the loop it holds
            // the last file's bank, and the null check below reads the field back.
            SoundProducer.soundbank = SF2Soundbank(file)
            val soundbank = SoundProducer.soundbank
            if (soundbank != null) {
                val fileName = file.name
                // The id is the text before the first dot: "bank.v2.sf2" gives "bank", and a name
                // with no dot is kept whole.
                val sfFileId = fileName.split(".")[0]
                val arr = soundbank.instruments

                // The preset table is rewritten for every file, so each file is matched against
                // the same entries. Comparing these calls with the row built below, the third
                // argument lines up with the SoundFont instrument name and the fourth with the
                // display name.
                TableOps.instrumentMap.set("Sitar", InstrumentSounds("", Patch(0, 0), "Sitar", "Sitar", displaySequence = 1.0f, playableKeyMin = 57, playableKeyMax = 94, classification = InstrumentType.STRING.name, isIndian = true, centerKey = 75))
                TableOps.instrumentMap.set("Bansuri", InstrumentSounds("", Patch(0, 0), "PAN_FLUTE", "Bansuri", displaySequence = 2.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.WIND.name, isIndian = true, centerKey = 75))
                TableOps.instrumentMap.set("Harmonium", InstrumentSounds("", Patch(0, 0), "Harmonica", "Harmonium", displaySequence = 3.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.UNSURE.name, isIndian = true, centerKey = 75))
                TableOps.instrumentMap.set("Jaltarang", InstrumentSounds("", Patch(0, 0), "Bowed_Glass", "Jaltarang", displaySequence = 10.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.UNSURE.name, isIndian = true, centerKey = 75))
                TableOps.instrumentMap.set("Sarod", InstrumentSounds("", Patch(0, 0), "Synth_Bass_2", "Sarod", displaySequence = 4.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.STRING.name, isIndian = true, centerKey = 75))
                TableOps.instrumentMap.set("Sarangi", InstrumentSounds("", Patch(0, 0), "12StGuitar", "Sarangi", displaySequence = 6.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.BOW.name, isIndian = true, centerKey = 75))
                TableOps.instrumentMap.set("Violin", InstrumentSounds("", Patch(0, 0), "Violin", "Violin", displaySequence = 5.0f, playableKeyMin = 57, playableKeyMax = 98, classification = InstrumentType.BOW.name, isIndian = true, centerKey = 72))
                TableOps.instrumentMap.set("Santoor", InstrumentSounds("", Patch(0, 0), "Harpischord", "Santoor", displaySequence = 7.0f, playableKeyMin = 57, playableKeyMax = 94, classification = InstrumentType.STRING.name, isIndian = true, centerKey = 75))
                TableOps.instrumentMap.set("Shehnai", InstrumentSounds("", Patch(0, 0), "Shenai_1", "Shehnai", displaySequence = 8.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.WIND.name, isIndian = true, centerKey = 78))
                TableOps.instrumentMap.set("Banjo", InstrumentSounds("", Patch(0, 0), "Banjo", "Banjo", displaySequence = 9.0f, playableKeyMin = 57, playableKeyMax = 94, classification = InstrumentType.STRING.name, isIndian = true, centerKey = 75))
                TableOps.instrumentMap.set("Woodblock", InstrumentSounds("", Patch(0, 0), "Woodblock", "Woodblock", displaySequence = 1.2f, playableKeyMin = 24, playableKeyMax = 119, classification = InstrumentType.PERCUSSION.name, isIndian = false, centerKey = 72))
                TableOps.instrumentMap.set("Piano", InstrumentSounds("", Patch(0, 0), "Piano", "Piano", displaySequence = 1.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.STRING.name, isIndian = false, centerKey = 75))
                TableOps.instrumentMap.set("Guitar", InstrumentSounds("", Patch(0, 0), "ACOUSTIC_BASS", "Guitar", displaySequence = 2.0f, playableKeyMin = 57, playableKeyMax = 94, classification = InstrumentType.STRING.name, isIndian = true, centerKey = 75))
                TableOps.instrumentMap.set("Trumpet", InstrumentSounds("", Patch(0, 0), "Trumpet", "Trumpet", displaySequence = 3.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.WIND.name, isIndian = false, centerKey = 75))
                TableOps.instrumentMap.set("Saxophone", InstrumentSounds("", Patch(0, 0), "Sax_2", "Saxophone", displaySequence = 10.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.WIND.name, isIndian = false, centerKey = 75))
                TableOps.instrumentMap.set("Xylophone", InstrumentSounds("", Patch(0, 0), "Xylophone", "Xylophone", displaySequence = 11.0f, playableKeyMin = 42, playableKeyMax = 108, classification = InstrumentType.PERCUSSION.name, isIndian = false, centerKey = 72))
                TableOps.instrumentMap.set("Marimba", InstrumentSounds("", Patch(0, 0), "Marimba", "Marimba", displaySequence = 12.0f, playableKeyMin = 24, playableKeyMax = 119, classification = InstrumentType.PERCUSSION.name, isIndian = false, centerKey = 72))
                TableOps.instrumentMap.set("Flute", InstrumentSounds("", Patch(0, 0), "FLUTE", "Flute", displaySequence = 4.0f, playableKeyMin = 57, playableKeyMax = 94, classification = InstrumentType.WIND.name, isIndian = true, centerKey = 75))
                TableOps.instrumentMap.set("Oboe", InstrumentSounds("", Patch(0, 0), "Oboe", "Oboe", displaySequence = 5.0f, playableKeyMin = 24, playableKeyMax = 108, classification = InstrumentType.WIND.name, isIndian = false, centerKey = 72))
                TableOps.instrumentMap.set("Piccolo", InstrumentSounds("", Patch(0, 0), "Piccolo_1", "Piccolo", displaySequence = 6.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.WIND.name, isIndian = false, centerKey = 78))
                TableOps.instrumentMap.set("Organ", InstrumentSounds("", Patch(0, 0), "Detuned Organ 3", "Organ", displaySequence = 9.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.UNSURE.name, isIndian = false, centerKey = 78))
                TableOps.instrumentMap.set("Mouth_Organ", InstrumentSounds("", Patch(0, 0), "Harmonica", "Mouth Organ/Harmonica", displaySequence = 7.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.WIND.name, isIndian = false, centerKey = 78))
                TableOps.instrumentMap.set("Bagpipe", InstrumentSounds("", Patch(0, 0), "Bagpipe", "Bagpipe", displaySequence = 8.0f, playableKeyMin = 57, playableKeyMax = 108, classification = InstrumentType.WIND.name, isIndian = false, centerKey = 78))

                //SoundFont instrument names and the map keys they belong to, in the same order
                val instrumentList: ArrayList<String> = arrayListOf()
                val displayInstruNames: ArrayList<String> = arrayListOf()

                // Two parallel lists are built, so index n in both refers to the same map entry,
                // and the map's iteration order decides the positions.
                for ((taalName, taalNameValue) in TableOps.instrumentMap) {
                    instrumentList.add(taalNameValue.sfInstrumentName)
                    displayInstruNames.add(taalName)
                }

                val instrumentsInfo = ArrayList<InstrumentSounds>()
                val iconResIds = TableOps.instrumentIcons

                // Every instrument in the soundbank is checked against every preset name.
                for (i in arr) {

                    if (i.name.contains("synth_bass", true)) {
                        println("Debug synth_bass - " + i.name)
                    }

                    // This is an exact, case-sensitive match against sfInstrumentName. Harmonium
                    // and Mouth_Organ both use "Harmonica", so each key that matches is saved.
                    for (saveInstrument in instrumentList.indices.filter { instrumentList[it] == i.name }) {

                        // The icon at the same position as the instrument's name, a filler for
                        // instruments without one.
                        val iconResIndex = iconResIds.getOrElse(TableOps.instrumentNames.indexOf(displayInstruNames[saveInstrument])) { R.drawable.default_filler }

                        // The key comes from the map itself, so this lookup is expected to find an
                        // entry.
                        val taalInstr = TableOps.instrumentMap[displayInstruNames[saveInstrument]]!!

                        val notes = mutableListOf<Int>()
                        val notesMissingInFontWithinRange = mutableListOf<Int>()
                        val notesMissingInFontOutsideRange = mutableListOf<Int>()
                        val extraNotesInFont = mutableListOf<Int>()

                        // Each performer covers keyFrom..keyTo, and keys outside 0..127 are
                        // dropped. A key covered again goes into extraNotesInFont once per repeat:
                        // performers 60..62 and 62..64 give notes 60..64 and extra [62].
                        for (j in i.performers) {
                            for (k in j.keyFrom..j.keyTo) {

                                if (k in 0..127) {
                                    val insertIndex = notes.indexOf(k)
                                    if (insertIndex == -1) {
                                        notes.add(k)
                                    } else {
                                        extraNotesInFont.add(k)
                                    }
                                }
                            }
                        }
                        // Sorting makes the first and last elements the lowest and highest covered
                        // keys.
                        notes.sort()

                        // If no performer of this instrument covers a key in 0..127, notes is
                        // empty and the instrument is skipped.
                        if (notes.isEmpty()) continue
                        val rangeLowest = notes[0]
                        val rangeHighest = notes[notes.size - 1]


                        // All 128 MIDI keys are sorted into groups. Uncovered keys between the
                        // lowest and highest go to the within-range list, and every key outside
                        // that span goes to the outside list: notes [60, 61, 63] give within [62]
                        // and outside 0..59 plus 64..127.
                        for (j in 0..127) {
                            if (j in rangeLowest..rangeHighest) {
                                val tarpleetIndex = notes.indexOf(j)
                                if (tarpleetIndex == -1) {
                                    notesMissingInFontWithinRange.add(j)
                                }

                            } else {
                                notesMissingInFontOutsideRange.add(j)
                            }
                        }

                        // Each list is paired with a label, and the valid and within-range lists
                        // are read back by index 0 and 1.
                        val notesImpactTxtMap = mutableListOf<Pair<String, MutableList<Int>>>(
                                Pair("valid", notes),
                                Pair("missingW", notesMissingInFontWithinRange),
                                Pair("missingO", notesMissingInFontOutsideRange),
                                Pair("overlapping", extraNotesInFont)
                        )

                        // The copies taken here don't change if the labelled lists are changed
                        // later.
                        val notesIntValid = notesImpactTxtMap[0].second.toList()
                        val notesIntMissingInFontWithinRange = notesImpactTxtMap[1].second.toList()

                        val displayNameS = taalInstr.displayName
                        // The instrument counts as active only when its display name appears in
                        // TableOps.instrumentNames.
                        val isActiveB = TableOps.instrumentNames.indexOf(displayNameS) != -1

                        //Clamp the font's key range to the instrument's playable range
                        val externalPlayableKeyMin = if (notesIntValid.first() < taalInstr.playableKeyMin) {
                            taalInstr.playableKeyMin
                        } else {
                            notesIntValid.first()
                        }

                        // The highest key is lowered the same way, so the example above gives a
                        // maximum of 94.
                        val externalPlayableKeyMax = if (notesIntValid.last() > taalInstr.playableKeyMax) {
                            taalInstr.playableKeyMax
                        } else {
                            notesIntValid.last()
                        }

                        // The center comes from the font's full range, not the clamped one, using
                        // integer division: 40..100 gives 70, and 60..63 gives 61. The preset's
                        // own centerKey is not used here.
                        val externalCenterKey = (notesIntValid.first() + notesIntValid.last()) / 2

                        // The row takes the patch and name from the soundbank, and the sequence
                        // number, classification and Indian flag from the preset. The raw first
                        // and last keys are stored next to the clamped pair.
                        instrumentsInfo.add(InstrumentSounds(sfFileId, i.patch, i.name, displayNameS,
                                displayInstruNames[saveInstrument], iconResIndex, isActiveB, taalInstr.sequenceNo,
                                externalPlayableKeyMin, externalPlayableKeyMax, notesIntValid.first(), notesIntValid.last(),
                                taalInstr.classification, taalInstr.isIndian, externalCenterKey, 0))
                    }
                }

                // The save runs on Dispatchers.Default once per file, and join suspends until it
                // finishes, so the next file and the reload below start only after this job
                // completes.
                val job = GlobalScope.launch(Dispatchers.Default) {
                    PopulateSfDaoJob(instrumentsInfo, context).run()
                }
                job.join()
            }
        }
    }
    // This reload runs on every call, whether or not the import ran.
    val populateInstruments = AllDatabase.getDatabase(context).instrumentSoundDao().getAllSortedDesc1()
    // The map is cleared and then refilled keyed by displayName. When two rows share a display
    // name, only the one that comes later in the returned order is kept.
    TableOps.instrumentMap.clear()
    for (i in populateInstruments) {
        TableOps.instrumentMap.put(i.displayName, i)
    }

    // This is called only after the map holds the stored rows.
    TableOps.fillOrderedInstruments(context)

}
