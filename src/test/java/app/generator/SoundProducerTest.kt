package app.generator

import android.media.AudioTrack
import android.os.Environment
import androidx.core.content.ContextCompat
import app.midi.MidiEventRouter
import app.model.NoteEvent
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.jfugue.realtime.RealtimePlayer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.Collections
import kotlin.math.abs

/** The instrument catalogue from the SF2 bank, notes played through the sequencer into the synthesizer, and MIDI recording. */
@RunWith(RobolectricTestRunner::class)
class SoundProducerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val peaks = Collections.synchronizedList(ArrayList<Pair<Long, Int>>())

    /** Opens the synthesizer as the home screen does (its sound's peaks noted) and loads an instrument. */
    private fun startSynth(instrument: String, testing: Boolean) {
        ShadowAudioTrack.addAudioDataListener { _: AudioTrack, data: ByteArray, _ ->
            val peak = (0 until data.size - 1 step 2).maxOfOrNull { abs((data[it].toInt() and 0xff) or (data[it + 1].toInt() shl 8)) } ?: 0
            peaks.add(System.currentTimeMillis() to peak)
        }
        runBlocking { runInitializer(app); RunInitializerCoroutine(app)() }
        SoundProducer.loadInstrument(app, instrument, testing)
    }

    private fun loudest(from: Long, to: Long) = synchronized(peaks) { peaks.filter { it.first in from..to }.maxOfOrNull { it.second } ?: 0 }

    @Test
    fun catalogueHoldsTheBanksPresetsWithTheirRangeFamilyAndIcon() = runBlocking {
        runInitializer(app)
        val rows = AllDatabase.getInstance(app).instrumentSoundDao().getAllSortedDesc1()
        // one row for each of the app's 23 instruments, from the bank's 22 presets in the file "nd": Harmonium and
        // Mouth Organ both sound its Harmonica
        assertEquals(22, rows.map { it.sfInstrumentName }.toSet().size)
        assertTrue(rows.size == 23 && rows.all { it.velosityFN == "nd" })
        assertEquals(setOf("Harmonium", "Mouth Organ/Harmonica"), rows.filter { it.sfInstrumentName == "Harmonica" }.map { it.displayName }.toSet())
        val sitar = TableOps.instrumentMap["Sitar"]!!
        assertEquals(listOf(104, 57, 94, 75, R.drawable.sitar), listOf(sitar.code12.program, sitar.playableKeyMin, sitar.playableKeyMax, sitar.midOctaveStartKey, sitar.imageID))
        assertEquals(InstrumentType.STRING.name, sitar.classification)
        // the bank's violin reaches down to 47; the app plays it from 57
        val violin = TableOps.instrumentMap["Violin"]!!
        assertEquals(listOf(57, 98, 47, 98, 72), listOf(violin.playableKeyMin, violin.playableKeyMax, violin.availableKeyMin, violin.availableKeyMax, violin.midOctaveStartKey))
        // the instrument tabs: enabled Indian and other instruments in display order
        assertEquals(listOf("Sitar", "Guitar", "Flute", "Violin", "Santoor", "Banjo"), TableOps.primaryOrder)
        assertEquals(listOf("Piano", "Woodblock", "Oboe", "Xylophone", "Marimba"), TableOps.secondaryOrder)
    }

    @Test
    fun playedNotesReachTheSynthesizerAndTheRouterReportsThem() {
        startSynth("Sitar", false)
        val instrument = app.getSharedPreferences(SargamHolder.PREF_FILE, 0).getString("jInstrumentPref", null)!!
        assertEquals("Sitar", instrument)
        // as the question and piano key screens listen
        val heard = Collections.synchronizedList(ArrayList<String>())
        SoundProducer.synth!!.addMetaEventListener(SoundProducer.audioSettings)
        MidiEventRouter.listener = object : MidiEventRouter.Listener {
            override fun onNoteOn(note: Int, velocity: Int) { heard.add("on $note $velocity") }
            override fun onNoteOff(note: Int, velocity: Int) { heard.add("off $note") }
            override fun onEndOfTrack(type: Int) { heard.add("end $type") }
        }
        // the question screen plays a question's swars on the chosen scale (D: Sa in the sitar's octave, 74)
        SoundProducer.setBaseOctave(SoundProducer.getBaseSaPosition(2), 2)
        val notes = SoundProducer.toMidiNotes(arrayOf("s", "g", "Ml"), "D")
        assertEquals(listOf(74, 78, 68), notes.toList())
        val start = System.currentTimeMillis()
        runBlocking { SoundProducer.playNotes("D", notes, 250, instrument, 0) }
        while (!heard.contains("end 47") && System.currentTimeMillis() < start + 5000) Thread.sleep(20)
        assertEquals(listOf("on 74 125", "off 74", "on 78 125", "off 78", "on 68 125", "off 68", "end 47"), heard.toList())
        assertTrue(loudest(start, System.currentTimeMillis()) > 1000)
    }

    @Test
    fun aLiveKeySoundsUntilItsRelease() {
        startSynth("Violin", true)
        SoundProducer.liveSynth = RealtimePlayer()
        // as the piano keys send a key down and, later, its release
        val down = System.currentTimeMillis()
        SoundProducer.playLiveNote("C5o-", "Violin", false)
        Thread.sleep(800)
        val up = System.currentTimeMillis()
        SoundProducer.playLiveNote("C5-o", "Violin", false)
        Thread.sleep(1500)
        val held = loudest(down + 500, up)
        assertTrue("held $held", held > 1000)
        assertTrue("released ${loudest(up + 1000, up + 1500)} held $held", loudest(up + 1000, up + 1500) < held / 10)
    }

    @Test
    fun recordedKeysSavedAsMidiLoadBackAsTheSameNotes() {
        // as the keyboard screen records: start, key downs and ups, then the name from the file dialog
        ContextCompat.getExternalCacheDirs(app).forEach { ShadowEnvironment.setExternalStorageState(it, Environment.MEDIA_MOUNTED) }
        NotationHelper.initDirectories(app)
        SoundProducer.startRecording(app, false, 0L)
        val start = SoundProducer.recordStartTime
        for ((i, note) in listOf(60, 64, 67).withIndex()) {
            SoundProducer.addNote(NoteEvent(note, 0, start + 100 + 600L * i, SoundProducer.defaultVelocity, SoundProducer.defaultChannel, true))
            SoundProducer.addNote(NoteEvent(note, 0, start + 600 + 600L * i, SoundProducer.defaultVelocity, SoundProducer.defaultChannel, false))
        }
        SoundProducer.buildRecordingSequence(app, false, "take")
        val pattern = SoundProducer.loadPatternFromMidi(File(NotationHelper.droneDirPath, "take.mid"), null)
        // each key was held 500 ms, a quarter note at the default 120 beats a minute, with 100 ms between keys
        assertEquals("V0 L0 R/0.05 C5/0.25a100d100 R/0.05 E5/0.25a100d100 R/0.05 G5/0.25a100d100", pattern.toString())
    }
}
