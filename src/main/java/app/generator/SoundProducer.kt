/*
 * Plays phrases and live notes through JFugue, swaps soundfont instruments in a software
 * synthesizer, and turns timed key presses into a MIDI recording. Phrases become staccato strings
 * that a mutex-guarded Player plays one after another, while single touch notes go to a separate
 * realtime player. loadInstrument loads the SF2 instrument for a table entry and stores its
 * playable key range, which getBaseSaPosition uses to place the base note. A recording must run in
 * order: startRecording resets the list and seeds a silence, addNote appends presses and releases
 * timed from the start, and buildRecordingSequence cleans the list into a one-track MIDI sequence,
 * saved as a file outside test mode. All of this shares the singleton's mutable fields.
 */
package app.generator

import android.content.Context
import android.os.Build
import android.widget.Toast
import app.instrument.PlaybackTimer
import app.midi.MidiEventRouter
import app.model.NoteEvent
import cn.sherlock.com.sun.media.sound.ModelInstrument
import cn.sherlock.com.sun.media.sound.ModelPatch
import cn.sherlock.com.sun.media.sound.SF2Soundbank
import cn.sherlock.com.sun.media.sound.SoftSynthesizer
import jp.kshoji.javax.sound.midi.Instrument
import jp.kshoji.javax.sound.midi.MidiEvent
import jp.kshoji.javax.sound.midi.MidiSystem
import jp.kshoji.javax.sound.midi.Sequence
import jp.kshoji.javax.sound.midi.Sequencer
import jp.kshoji.javax.sound.midi.ShortMessage
import jp.kshoji.javax.sound.midi.impl.SequencerImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.jfugue.midi.MidiFileManager
import org.jfugue.pattern.Pattern
import org.jfugue.player.Player
import org.jfugue.realtime.RealtimePlayer
import org.jfugue.theory.Note
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object SoundProducer {

    /**
     * Soundbank whose instruments sit in soundbankLoader; loadInstrument unloads them first and
     * replaces the soundbank only when a different SF2 file is needed.
     */
    var soundbank: SF2Soundbank? = null
    var soundbankLoader = SoftSynthesizer()
    var synth: Sequencer? = null
    /**
     * Absolute millisecond time the recording began, or the test start time; addNote and
     * addNoteEvent subtract it so stored times count from zero.
     */
    var recordStartTime: Long = 0
    /**
     * While this is null, playLiveNote builds its string but plays nothing.
     */
    var liveSynth: RealtimePlayer? = null
    /**
     * Key range and base key of the current instrument, copied from the instrument table by
     * loadInstrument and read by getBaseSaPosition; they stay 0 until a table entry is found.
     */
    var lowestNote = 0
    var highestNote = 0
    var baseNote = 0
    /**
     * Holds the SF2 file name (velosityFN) of the loaded soundbank, not an instrument name, so
     * loadInstrument can skip rereading the same file.
     */
    var lastInstrumentName: String = ""
    /**
     * Recording events in time order with times relative to recordStartTime; note 0 marks a
     * silence, and an event's duration is set when the next one is added.
     */
    var recordedNotes: ArrayList<NoteEvent> = ArrayList()
    /**
     * Held around each midiPlayer.play call so phrases from concurrent coroutines play one after
     * another.
     */
    var playMutex = Mutex()

    /**
     * Gives every note the same duration and attack 125 on voice 0, waits, then queues the string
     * on the shared player. pPitchScaleOption is divided by 2000 to get a fraction of a whole
     * note, so 500 gives 0.25; pSeq ["C5","E5"] then yields "V0 I[...] C5<d>a125 E5<d>a125", where
     * <d> is that duration's string.
     */
    suspend fun playThis(pSeq: List<String>, pPitchScaleOption: Int, pSeqScale: String, pInstrument: String, pChannel: Int) {
        var tempNoteDuration = Note.getDurationString(pPitchScaleOption / 2000.0)
        val tempNoteSequenceString: String = "V0 I[$pInstrument] " + pSeq.joinToString(" ") { s ->
            s + tempNoteDuration + "a125"
        }
        println("@@@@==== " + tempNoteSequenceString  + " - " + System.currentTimeMillis())
        // The channel number serves as a start offset in milliseconds, so calls for different
        // channels start staggered before they contend for the mutex.
        delay(pChannel.toLong())
        SoundProducer.mutexPlay(tempNoteSequenceString)
    }


    /**
     * A touch-down sends the bare note on voice 1; a release appends attack 125, so one touch
     * makes two play calls with the same note.
     */
    fun playLiveNote(noteStr:String, pianoInstrument: String, pIsTouchDown: Boolean) {
        val tempNoteStrRef: String = "V1 I[$pianoInstrument] " + noteStr + (if (pIsTouchDown) "" else "a125")
        if (!pIsTouchDown) {
            println("*** PLAY LIVE==== " + tempNoteStrRef + " - " + System.currentTimeMillis())
        }
        liveSynth?.let { it.play(tempNoteStrRef) }
    }

    /**
     * Stops playback, unloads the previous soundbank's instruments, rereads the SF2 file only when
     * it differs, records the key range, then loads the instrument whose patch matches. When the
     * id is not in the table or no patch matches, nothing is loaded after the unload and the
     * preference is left unchanged.
     */
    fun loadInstrument(contxt: Context, pInstrumentId: String?, pTesting : Boolean) {
        SoundProducer.stopAll()

        // Unloads every instrument of the current soundbank from the synthesizer
        if (soundbank != null) {
            val tempSoundbank = soundbank!!
            // A non-ModelInstrument aborts with an exception before anything is unloaded.
            if (tempSoundbank.instruments.any { it !is ModelInstrument }) {
                throw IllegalArgumentException("Unsupported soundbank: $tempSoundbank")
            }
            if (soundbankLoader.isOpen) {
                for (tempLoadedInstrument in tempSoundbank.instruments) {
                    if (tempLoadedInstrument is ModelInstrument) {
                        soundbankLoader.unloadInstrument(tempLoadedInstrument)
                    }
                }
            }
        }

        // The SF2 file is looked up in a different directory depending on the OS version, so it
        // must be stored in the one this version selects.
        val appStorageForInstruments: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contxt.getNoBackupFilesDir()
        } else {
            contxt.getFilesDir()
        }
        val tempOldInstrument = TableOps.instrumentMap[pInstrumentId]
        var tempInstrument: Instrument? = null
        if (tempOldInstrument != null) {
            // A null soundbank forces a load even when the file name matches, as on the first
            // call.
            if (SoundProducer.lastInstrumentName != tempOldInstrument.velosityFN || soundbank == null) {
                val tempSoundbankFile = File(appStorageForInstruments, "/" + tempOldInstrument.velosityFN)
                soundbank = SF2Soundbank(tempSoundbankFile)
                lastInstrumentName = tempOldInstrument.velosityFN
            }
            lowestNote = tempOldInstrument.playableKeyMin
            highestNote = tempOldInstrument.playableKeyMax
            baseNote = tempOldInstrument.midOctaveStartKey
            // Finds the soundbank instrument with the same bank, program and percussion flag
            val tempSoundbank = soundbank!!
            // The !! throws when the table entry has no patch.
            val tempPatch = tempOldInstrument.code12!!
            // Only ModelPatch patches carry a percussion flag. Others count as non-percussion.
            val tempPercussion = if (tempPatch is ModelPatch) tempPatch.isPercussion else false
            // The first match wins; with none, tempInstrument stays null and the load below is
            // skipped.
            tempInstrument = tempSoundbank.instruments.firstOrNull { tempCandidate ->
                val tempCandidatePatch = tempCandidate.patch
                tempPatch.program == tempCandidatePatch.program && tempPatch.bank == tempCandidatePatch.bank &&
                        tempPercussion == (tempCandidatePatch is ModelPatch && tempCandidatePatch.isPercussion)
            }
            println("Instrument Bounds Changed::lowestPlayableNote:" + lowestNote + ", highestPlayableNote:" + highestNote)
        }
        if (tempInstrument != null) {
            if (tempInstrument !is ModelInstrument) {
                throw IllegalArgumentException("Unsupported instrument: $tempInstrument")
            }
            val tempInstrumentList = ArrayList<ModelInstrument>()
            tempInstrumentList.add(tempInstrument)
            soundbankLoader.loadInstruments(tempInstrumentList)
            // Tests skip the shared-preferences write, so the saved choice stays as it was.
            if (!pTesting) {
                val tempInstrumentName = tempInstrument.name
                val tempPrefs = contxt.getSharedPreferences(SargamHolder.PREF_FILE, 0)
                val tempEditor = tempPrefs.edit()
                tempEditor.putString("jInstrumentPref", tempInstrumentName)
                tempEditor.apply()
            }
        }
    }

    //Returns the note index in the instrument's base octave, one octave lower if it would go above highestPlayableNote
    fun getBaseSaPosition(pSourceNoteIdx: Int): Int {
        println("getBaseSaPosition Bounds::lowestPlayableNote:" + lowestNote + ", highestPlayableNote:" + highestNote)
        // A base key of 60 or more is rounded down to a multiple of 12: baseNote 64 with index 2
        // gives 60 + 2 = 62. Lower base keys fall back to 60.
        var tempNoteIdx = if (SoundProducer.baseNote >= 60) {
            SoundProducer.baseNote - (SoundProducer.baseNote % 12) + pSourceNoteIdx
        }
        else {
            60 + pSourceNoteIdx
        }
        //Goes to lower octave if the note is above highestPlayableNote
        if ((tempNoteIdx + 12) > highestNote) {
            tempNoteIdx -= 12
            if (tempNoteIdx < lowestNote) {
                println("Serious problem, there is no playable octave for this instrument-scale combo!")
            }
        }
        return tempNoteIdx
    }

    /**
     * Reads from the file when pMidiUri is set, else from pMidiData, then hands the parsed
     * sequence and the current player's sequencer to PlaybackTimer.
     */
    fun loadPatternFromMidi(pMidiUri: File?, pMidiData: FileInputStream?) : Pattern {
        val tempMSeq: Pattern
        if (pMidiUri!=null) {
            // The stream opened here is closed by use; a passed-in pMidiData stream is left open
            // for its caller.
            tempMSeq = FileInputStream(pMidiUri).use { MidiFileManager.loadPatternFromMidi(it) }
        } else {
            tempMSeq = MidiFileManager.loadPatternFromMidi(pMidiData)
        }
        PlaybackTimer.tempoSetting = MidiFileManager.sequence
        PlaybackTimer.tempoMap = midiPlayer.managedPlayer.common.sequencer
        return tempMSeq
    }

    //TIMMED RECORDING - silences shorter than this are dropped from a recording
    var minNoteDuration: Int = 30
    /**
     * MIDI status bytes for note-off (128) and note-on (144) on channel 0, the values
     * buildRecordingSequence writes.
     */
    var noteStatusCodes = intArrayOf(128, 144)
    /**
     * Velocity and channel given to silences and to generated end events.
     */
    var defaultVelocity = 100
    var defaultChannel = 1

    /**
     * Clears the list, sets the start time from the clock or from pTestStartTime, and seeds a
     * silence at time 0 that the first addNote closes. The returned list is recordedNotes itself
     * until buildRecordingSequence assigns a new list.
     */
    fun startRecording(thisContext: Context, pTesting : Boolean, pTestStartTime : Long) : ArrayList<NoteEvent> {
        recordedNotes = ArrayList()
        if (!pTesting) {
            recordStartTime = System.currentTimeMillis()
            Toast.makeText(thisContext, "Recording started...", Toast.LENGTH_SHORT).show()
        } else {
            recordStartTime = pTestStartTime
        }
        // The time argument is ignored when pInit is true.
        addNoteEvent(System.currentTimeMillis(), true)
        return recordedNotes
    }

    /**
     * Short silences are dropped first, then durations are fixed up (plotter-mode cleanup when
     * pTesting), and outside test mode the result is written to droneDirPath as
     * userSetFileName.mid. A tick equals a millisecond. Returns null when no note event reached
     * the track.
     */
    fun buildRecordingSequence(thisContext: Context, pTesting : Boolean, userSetFileName : String) : Sequence? {
        if (recordedNotes.size>0) {
            var i = recordedNotes.size - 1
            while (i >= 0) {
                // With the default 30 ms, a 12 ms gap between a release and the next press is
                // removed, and so is the trailing silence, whose duration stays 0 because nothing
                // follows it.
                if (recordedNotes[i].note == 0 && recordedNotes[i].duration < minNoteDuration) {
                    recordedNotes.removeAt(i)
                }
                i--
            }
            var mcIndx = recordedNotes.size - 1
            if (!pTesting) {
                // Each note-on lasts until the next event of the same note
                for (sIndx in 0 until mcIndx) {
                    val tempStartNote = recordedNotes[sIndx]
                    if (tempStartNote.isNoteOn) {
                        for (tempEndIdx in sIndx + 1 until recordedNotes.size) {
                            if (recordedNotes[tempEndIdx].note == tempStartNote.note) {
                                if (recordedNotes[tempEndIdx].isNoteOn) {
                                    println("## !! || !! ## BIG LOGICAL ISSUE HERE")
                                }
                                tempStartNote.duration = (recordedNotes[tempEndIdx].time - tempStartNote.time).toInt()
                                break
                            }
                        }
                    }
                }
            } else {
                // Plotter mode: going backwards, repeated events of the same note are merged
                while (mcIndx > 1) {
                    val tempNote = recordedNotes[mcIndx]
                    if (!tempNote.isNoteOn && tempNote.note != 0 && tempNote.duration != 0) {
                        println("## !! || !! ## BIG LOGICAL ISSUE HERE IN PLOTTER-MODE")
                    }
                    if (tempNote.note != 0) {
                        var revIndx = mcIndx - 1
                        while (revIndx > 0) {
                            val tempRevNote = recordedNotes[revIndx]
                            val tempPrevNote = recordedNotes[revIndx - 1]
                            if (tempRevNote.note != tempNote.note) {
                                // A different note ends the run, and scanning resumes from that
                                // event.
                                mcIndx = revIndx
                                break
                            }
                            if (tempNote.note != tempPrevNote.note) {
                                if (tempRevNote.isNoteOn) {
                                    tempRevNote.duration = (tempNote.time - tempRevNote.time - 2).toInt()
                                }
                                mcIndx = revIndx - 1
                                break
                            }
                            recordedNotes.removeAt(revIndx)
                            revIndx--
                        }
                        continue
                    }
                    mcIndx--
                }
                // Every note-on gets an end note; two note-ons in a row become one longer note
                var tempIdx = 0
                // A note advances by two because an on event and its end event form a pair; a
                // silence advances by one. Continuing the example, on60@100 (398) and on60@500
                // (duration 0) merge: the first keeps 398 + 0 and the second becomes an end event
                // at 500 - 1 = 499.
                while (tempIdx < recordedNotes.size - 1) {
                    if (recordedNotes[tempIdx].note != 0) {
                        val tempNextIdx = tempIdx + 1
                        if (recordedNotes[tempIdx].note != recordedNotes[tempNextIdx].note) {
                            println(recordedNotes[tempIdx])
                            println("Note is without end note")
                            // The inserted end event sits 1 ms before the note's end: time +
                            // duration - 1.
                            recordedNotes.add(tempNextIdx, NoteEvent(recordedNotes[tempIdx].note, 0, recordedNotes[tempIdx].time + recordedNotes[tempIdx].duration - 1L, defaultVelocity, defaultChannel, false))
                        } else if (recordedNotes[tempIdx].isNoteOn && recordedNotes[tempNextIdx].isNoteOn) {
                            val tempNextDuration = recordedNotes[tempNextIdx].duration
                            recordedNotes[tempIdx].duration += tempNextDuration
                            recordedNotes[tempNextIdx].duration = 0
                            recordedNotes[tempNextIdx].time += (tempNextDuration - 1).toLong()
                            recordedNotes[tempNextIdx].isNoteOn = false
                        }
                    }
                    tempIdx += if (recordedNotes[tempIdx].note == 0) 1 else 2
                }
                if (recordedNotes.size > 0) {
                    val tempLastNote = recordedNotes[recordedNotes.size - 1]
                    // A trailing note-on at least 10 ms after the previous event becomes a note-on
                    // starting 1 ms after that event plus an end event at its own time: a previous
                    // event at 800 and on60@900 give on60@801 lasting 100 and an end at 900.
                    if (tempLastNote.isNoteOn) {
                        val tempPrevNote = recordedNotes[recordedNotes.size - 2]
                        if (tempLastNote.time >= tempPrevNote.time + 10) {
                            recordedNotes.add(recordedNotes.size - 1, NoteEvent(tempLastNote.note, tempLastNote.duration, tempLastNote.time, tempLastNote.velocity, tempLastNote.channel, tempLastNote.isNoteOn))
                            val tempCopiedNote = recordedNotes[recordedNotes.size - 2]
                            val tempEndNote = recordedNotes[recordedNotes.size - 1]
                            tempCopiedNote.duration = (tempEndNote.time - tempPrevNote.time).toInt()
                            tempCopiedNote.time = tempPrevNote.time + 1L
                            tempEndNote.isNoteOn = false
                        }
                    }
                    // Drops too short note-ons (blips)
                    val recBlipFree = recordedNotes
                    var revIndx = recBlipFree.size - 1
                    val tempFirstNote = recBlipFree[0]
                    // Index 0 is never checked. With the default 50, a note-on lasting 50 ms or
                    // less is removed.
                    while (revIndx > 0) {
                        val tempNote = recBlipFree[revIndx]
                        if (tempNote.isNoteOn && tempNote.duration <= minBlipDuration) {
                            recBlipFree.removeAt(revIndx)
                        }
                        revIndx--
                    }
                    // A list left with at most one event counts as empty.
                    recordedNotes = if (recBlipFree.size <= 1) ArrayList() else recBlipFree
                }
            }
        }
        var recordedSequence : Sequence? = null
        // Stays true until an event was added to the track, then the sequence is returned
        var tempNoEventAdded = true
        try {
            // The sequencer is opened, given the new sequence and closed again; a failure here is
            // printed and the build goes on.
            val tempSequencer = MidiSystem.getSequencer()
            tempSequencer.open()
            recordedSequence = Sequence(0.0f, 500) // 500 ticks a beat at the default 120 bpm: a tick is a millisecond
            recordedSequence.createTrack()
            val tempSequencerImpl = tempSequencer as SequencerImpl
            tempSequencerImpl.setSequence(recordedSequence)
            tempSequencer.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        for (tempNoteEvent in recordedNotes) {
            try {
                // Silences produce no MIDI event; they only shaped the durations above.
                if (tempNoteEvent.note == 0) {
                    continue
                }
                if (tempNoteEvent.isNoteOn) {
                    val tempMessage = ShortMessage()
                    // Every event goes to MIDI channel 0 whatever its channel field, at a tick
                    // equal to its millisecond time.
                    tempMessage.setMessage(144, 0, tempNoteEvent.note, tempNoteEvent.velocity)
                    val tempMidiEvent = MidiEvent(tempMessage, tempNoteEvent.time)
                    recordedSequence!!.tracks[0].add(tempMidiEvent)
                    tempNoEventAdded = false
                    continue
                }
                val tempMessage = ShortMessage()
                tempMessage.setMessage(128, 0, tempNoteEvent.note, tempNoteEvent.velocity)
                if (tempNoteEvent.duration != 0) {
                    println("|| ## || duration of end note not zero special case: " + tempNoteEvent.duration)
                }
                // End events normally have duration 0, so the tick is their time; a nonzero
                // duration moves the note-off later.
                val tempMidiEvent = MidiEvent(tempMessage, tempNoteEvent.time + tempNoteEvent.duration)
                recordedSequence!!.tracks[0].add(tempMidiEvent)
                tempNoEventAdded = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!pTesting) {
            val tempFile = File(NotationHelper.droneDirPath, "$userSetFileName.mid")
            FileOutputStream(tempFile).use { MidiFileManager.save(recordedSequence, it) }
        }
        // The file is written before this check, so a sequence with only silences is still saved.
        return if (tempNoEventAdded) null else recordedSequence
    }

    //TIMMED RECORDING - adds an event with its time made relative to the recording start and sets the previous event's duration
    fun addNote(additionNote: NoteEvent) {
        if (additionNote.isNoteOn) {
            val tempLastNote = recordedNotes[recordedNotes.size - 1]
            additionNote.time -= recordStartTime
            tempLastNote.duration = (additionNote.time - tempLastNote.time).toInt()
            recordedNotes.add(additionNote)
        } else {
            val tempLastNote = recordedNotes[recordedNotes.size - 1]
            val tempEventTime = additionNote.time
            additionNote.time = tempEventTime - recordStartTime
            tempLastNote.duration = (additionNote.time - tempLastNote.time).toInt()
            recordedNotes.add(additionNote)
            // a silence follows the released note
            addNoteEvent(tempEventTime + 1L, false)
        }
    }

    //TIMMED RECORDING - adds a silence event (note 0)
    fun addNoteEvent(pDurationEnd: Long, pInit : Boolean) {
        var tempStartTime : Long
        tempStartTime = if (pInit) {
            // set initial sequence start time
            0
        } else {
            // time since the recording started
            pDurationEnd - recordStartTime
        }
        recordedNotes.add(NoteEvent(0, 0, tempStartTime, defaultVelocity, defaultChannel, false))
    }


    /**
     * Shared phrase player; stopAll and loadPatternFromMidi reach into its managed player, and
     * resetPlayer replaces it.
     */
    var midiPlayer = Player()
    var defaultInstrument: String = "Banjo"

    init {
        // the copied range is not used
        AudioDefaults.noteSymbols.copyOfRange(12, 24)
    }

    /**
     * A copy, so changes here leave AudioDefaults alone; scaleNames starts as the same array, not
     * a copy.
     */
    var noteNames : Array<String> = AudioDefaults.noteSymbols.clone()
    var scaleNames : Array<String> = AudioDefaults.scaleNames



    //AUDIO SETTINGS - note-ons not longer than this are dropped as blips in plotter mode
    var minBlipDuration: Int = 50

    val audioSettings = MidiEventRouter()
    var baseOctave = 60

    /**
     * Sets the key that toMidiNotes adds to each note; with a reference index, scaleNames is
     * rotated, which changes the scale base toMidiNotes accepts.
     */
    fun setBaseOctave(pBaseOctaveIdx: Int, pBaseSaRefIdxOptional: Int?) {
        if (pBaseSaRefIdxOptional!=null) {
            scaleNames = NotationHelper.rotateArray(pBaseSaRefIdxOptional, AudioDefaults.scaleNames)
        }
        baseOctave = pBaseOctaveIdx
    }

    /**
     * Both lists hold eight names from lowest to highest, so one index names the same octave in
     * each.
     */
    val saptakNames = listOf("Mandra Saptak 3", "Mandra Saptak 2", "Mandra Saptak 1", "Madhya Saptak", "Taar Saptak 1", "Taar Saptak 2", "Taar Saptak 3", "Taar Saptak 4")
    val octaveNames = listOf("Lowest Octave", "Lower Octave", "Low Octave", "Middle Octave", "High Octave", "Higher Octave", "Highest Octave", "Max Octave")

    // Maps note names to note indices, only when the scale base is the first scale name
    fun toMidiNotes(noteSeries: Array<String>, scaleBase: String): Array<Int> {
        val tempNoteIndices = ArrayList<Int>()
        if (scaleNames[0] == scaleBase) {
            ArrayList<Int>()
            for (tempNoteName in noteSeries) {
                // Sa of the middle octave is at position 12, so baseOctave 60 and "s" give 60. An
                // unknown name gives -1 - 12 + 60 = 47.
                tempNoteIndices.add(noteNames.indexOf(tempNoteName) - 12 + baseOctave)
            }
        }
        return tempNoteIndices.toTypedArray()
    }

    //MIDI PLAYER
    suspend fun mutexPlay(pNoteStr: String) {
        // The lock is held for the whole play call, so a second caller waits until it returns.
        playMutex.withLock {
            midiPlayer.play(pNoteStr)
        }
    }

    // Stops what the MIDI player is playing
    fun stopAll() {
        // Listeners are told playback finished before the sequencer stops; the cast throws when
        // the sequencer is not a SequencerImpl.
        val tempManagedPlayer = midiPlayer.managedPlayer
        for(instrumentSound in tempManagedPlayer.managedPlayerListeners) {
            instrumentSound.onFinished()
        }
        (tempManagedPlayer.common.sequencer as SequencerImpl).stop()
        midiPlayer.managedPlayer.finish()
    }

    fun resetPlayer() {
        // PlaybackTimer.tempoMap keeps the old player's sequencer until loadPatternFromMidi runs
        // again.
        midiPlayer = Player()
    }

    /** Plays MIDI note numbers, e.g. 60 as "C5", like playThis. */
    suspend fun playNotes(pSeqScale: String, pMidiIds: Array<Int>, pDuration: Int, pInstrument: String, pChannel: Int) =
        playThis(pMidiIds.map { Note.getToneString(it.toByte()) }, pDuration, pSeqScale, pInstrument, pChannel)

}
