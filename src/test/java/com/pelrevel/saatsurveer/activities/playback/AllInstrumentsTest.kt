package com.pelrevel.saatsurveer.activities.playback

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.generator.EncryptedPrefs
import app.generator.LogUsageCoroutine
import app.generator.NotationHelper
import app.generator.RunInitializerCoroutine
import app.generator.SoundHolder
import app.generator.SoundProducer
import app.generator.TableOps
import app.generator.runInitializer
import app.instrument.InstrumentListAdapter
import app.instrument.RecordingPermissions
import app.midi.MidiEventRouter
import app.model.ActionType
import cn.sherlock.com.sun.media.sound.SoftSynthesizer
import com.nbsp.materialfilepicker.ui.FilePickerActivity
import com.pelrevel.saatsurveer.R
import java.io.File
import java.time.Duration
import java.util.Collections
import jp.kshoji.javax.sound.midi.MetaEventListener
import javax.sound.midi.MidiEvent
import javax.sound.midi.MidiMessage
import javax.sound.midi.MidiSystem
import javax.sound.midi.Receiver
import javax.sound.midi.Sequence
import javax.sound.midi.ShortMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/** The keyboard instruments screen as Home's row 2 starts it, driven by taps and key touches. */
@RunWith(RobolectricTestRunner::class)
class AllInstrumentsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("sargamSharedPref", Context.MODE_PRIVATE)
    private lateinit var screen: ActivityController<AllInstruments>
    private val act get() = screen.get()

    /** What reaches the synthesizer, in order: "prog <program> <channel>" and "on <note> <channel>". */
    private val heard = Collections.synchronizedList(ArrayList<String>())
    private val tempos = Collections.synchronizedList(ArrayList<Int>())
    private val tempo = MetaEventListener { m -> if (m.type == 0x51) tempos += 60_000_000 / m.data.fold(0) { a, b -> a shl 8 or (b.toInt() and 0xff) } }
    private val field = SoftSynthesizer::class.java.getDeclaredField("receiver").apply { isAccessible = true }
    private lateinit var synth: Receiver

    @Before
    fun engine() {
        // the app keeps its MIDI folder on the first mounted external cache volume
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ContextCompat.getExternalCacheDirs(app).forEach { ShadowEnvironment.setExternalStorageState(it, Environment.MEDIA_MOUNTED) }
        // a fresh start: no purchase, the first-use grace of the day's limits (an earlier test's store is dropped)
        SoundHolder.cachedInstance = null
        shadowOf(app).grantPermissions(*RecordingPermissions.REQUIRED_PERMISSIONS)
        // as Home starts the engine; the walkthrough was taken once before
        runBlocking { RunInitializerCoroutine(app)(); runInitializer(app); LogUsageCoroutine(app, ActionType.TUTORIAL_INSTRUMENTS, false)() }
        // the synthesizer's own receiver, which the live player and the sequencer both hand to, is read on its way
        synth = field.get(SoundProducer.soundbankLoader) as Receiver
        field.set(SoundProducer.soundbankLoader, object : Receiver {
            override fun send(message: MidiMessage, timeStamp: Long) {
                (message as? ShortMessage)?.run {
                    if (command == ShortMessage.NOTE_ON && data2 > 0) heard += "on $data1 $channel"
                    if (command == ShortMessage.PROGRAM_CHANGE) heard += "prog $data1 $channel"
                }
                synth.send(message, timeStamp)
            }

            override fun close() = synth.close()
        })
        SoundProducer.synth!!.addMetaEventListener(tempo)
    }

    @After
    fun close() {
        screen.pause().stop().destroy()
        field.set(SoundProducer.soundbankLoader, synth)
        SoundProducer.synth!!.removeMetaEventListener(tempo)
        // a closed screen leaves no keyboard on the note router
        assertNull(MidiEventRouter.listener)
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun <T : Any> waitFor(what: String, get: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            idle(20)
            runCatching(get).getOrNull()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** A tap after the click debounce has passed. */
    private fun tap(v: View) {
        idle(600)
        assertTrue(v.performClick())
        idle()
    }

    /** Home's row 2: a plain Intent. An unpaid launch opens the buy blocker, which a back press closes. */
    private fun open() {
        screen = Robolectric.buildActivity(AllInstruments::class.java, Intent(app, AllInstruments::class.java)).setup()
        waitFor("the keys") { key(60) }
        waitFor("the launch blocker") { act.payBlockerView?.takeIf { it.isShown && act.buyBlockerFragment!!.view != null } }
        act.onBackPressedDispatcher.onBackPressed()
        assertFalse(act.payBlockerView!!.isShown)
    }

    private fun <T : View> View.at(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> at(id: Int): T = act.findViewById<T>(id)!!

    /** The row of the first (Indian instruments) tab that names [instrument]. */
    private fun row(instrument: String): View = waitFor(instrument) {
        val rows = act.instrListPicker!!.at<RecyclerView>(R.id.instrument_list_recycler)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.at<TextView>(R.id.iname_text_view).text == instrument }
    }

    private fun key(note: Int): View? = act.pianoKeysFragment?.pianoRecycler?.findViewWithTag("$note")

    /** A finger down on (or up from) the lower, white part of the key that shows [note]. */
    private fun touch(action: Int, note: Int) {
        val keys = act.pianoKeysFragment!!.pianoRecycler!!
        val k = IntArray(2).also { key(note)!!.getLocationOnScreen(it) }
        val r = IntArray(2).also { keys.getLocationOnScreen(it) }
        val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
            k[0] - r[0] + key(note)!!.width / 2f, k[1] - r[1] + key(note)!!.height * 0.85f, 0)
        keys.dispatchTouchEvent(event)
        event.recycle()
        idle()
    }

    private fun press(note: Int, holdMs: Long = 0) {
        touch(MotionEvent.ACTION_DOWN, note)
        assertTrue(key(note)!!.isSelected)
        Thread.sleep(holdMs)
        touch(MotionEvent.ACTION_UP, note)
        assertFalse(key(note)!!.isSelected)
    }

    /** Waits until the MIDI player (channel 0) has sent [tune] after [from] (a note of the tune played before may
     *  still sound first); with [lit], each of its keys lights as it sounds. */
    private fun played(from: Int, tune: List<Int>, lit: Boolean = false) {
        val keysLit = HashSet<Int>()
        val litNow = { keysLit.apply { addAll((48..84).filter { (key(it) as ViewGroup?)?.getChildAt(0)?.isSelected == true }) } }
        waitFor("the notes $tune") {
            litNow()
            ons(from).windowed(tune.size).any { it == tune }.takeIf { it }
        }
        if (lit) waitFor("the keys lit") { litNow().takeIf { it.containsAll(tune) } }
    }

    @Test
    fun keysPlayTheirNotesWithTheSavedInstrumentAndAChosenOneIsSavedAndUsed() {
        open()
        val sitar = TableOps.instrumentMap["Sitar"]!!.code12.program
        heard.clear()
        press(60)
        press(64)
        // each key sends its own note to the synthesizer on the live channel, after the instrument's program
        val ons = heard.filter { it.startsWith("on") }
        assertEquals(listOf("on 60 1", "on 64 1"), ons)
        assertEquals(heard.toString(), "prog $sitar 1", heard.take(heard.indexOf("on 60 1")).last { it.startsWith("prog") })
        // a touch that a parent takes over ends in a cancel, which lets its key go
        touch(MotionEvent.ACTION_DOWN, 62)
        touch(MotionEvent.ACTION_CANCEL, 62)
        assertFalse(key(62)!!.isSelected)

        // the first tab lists the Indian instruments; Guitar's row is chosen: the bank loads it and sounds it once
        val guitar = row("Guitar")
        val guitarSf = TableOps.instrumentMap["Guitar"]!!
        val program = "prog ${guitarSf.code12.program} 1"
        tap(guitar.at(R.id.ech_instrument_layout))
        waitFor("its sound") { synchronized(heard) { heard.zipWithNext().any { it.first == program && it.second.startsWith("on") } }.takeIf { it } }
        assertEquals(listOf("Guitar", guitarSf.sfInstrumentName), listOf(act.instrumentPrefKey, act.lastSfInstrumentPrefKey).map { prefs.getString(it, null) })
        waitFor("the tick and the right panel") {
            at<TextView>(R.id.instru_family_name_rhs).takeIf { it.text == guitarSf.classification && guitar.at<View>(R.id.is_instr_selected_tick).isShown }
        }
        heard.clear()
        press(67)
        assertEquals(heard.toString(), program, heard.take(heard.indexOf("on 67 1")).last { it.startsWith("prog") })

        // a screen that the system re-creates (turned, or back after its process ended) is built afresh: its second
        // tab lists the other instruments, and its keys play
        screen.recreate()
        waitFor("the keys again") { key(60) }
        assertEquals(TableOps.secondaryOrder, waitFor("the second tab") { (act.instrumentRecycler?.adapter as InstrumentListAdapter?)?.instrumentNames })
        heard.clear()
        press(64)
        assertTrue(heard.toString(), "on 64 1" in heard)
    }

    @Test
    fun recordedKeysAreSavedUnderAValidNameAndPlayBackTransposedAndFaster() {
        open()
        tap(at(R.id.ic_record_constraint_layout))
        assertTrue(act.isRecording)
        for (note in listOf(60, 64, 67)) { press(note, 300); Thread.sleep(100) }
        tap(at(R.id.ic_record_constraint_layout))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // its buttons read on the light dialog
        assertTrue(listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).all { ColorUtils.calculateContrast(dialog.getButton(it).currentTextColor, Color.WHITE) > 3 })
        val name = dialog.findViewById<EditText>(R.id.dialogFileNameText)!!
        assertTrue(name.text.startsWith("Trial_"))
        name.setText("take#1")
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!)
        assertEquals("Special characters not allowed in file name.", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        name.setText("take1")
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!)
        assertFalse(dialog.isShowing)
        val take = File(NotationHelper.droneDirPath, "take1.mid")
        assertTrue(take.exists())

        // play opens the file picker for MIDI files; the file chosen there comes back as its result. A file that is no
        // MIDI leaves play to open the picker again
        val junk = File(app.cacheDir, "junk.mid").apply { writeText("no tune") }
        tap(at(R.id.ic_play_constraint_layout))
        shadowOf(act).receiveResult(shadowOf(act).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("result_file_path", junk.path))
        idle(300)
        assertFalse(at<View>(R.id.speed_control_constraint).isShown)
        tap(at(R.id.ic_play_constraint_layout))
        val pick = shadowOf(act).nextStartedActivityForResult
        assertEquals(FilePickerActivity::class.java.name, pick.intent.component!!.className)
        assertEquals("Pick Midi Files", pick.intent.getCharSequenceExtra("arg_title"))
        var from = heard.size
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("result_file_path", take.path))
        // the loaded tune is played with the screen's instrument at the file's tempo
        waitFor("the tune") { act.replayPattern.takeIf { it.startsWith("T120 I[Sitar] ") && Regex("C5.*E5.*G5").containsMatchIn(it) } }
        assertTrue(at<View>(R.id.notation_constraint_layout).isShown)
        Thread.sleep(600)

        // the start-from button two keys up transposes the tune by two
        from = heard.size
        tap(at(R.id.alliStartFrom_row1_note3_constraint_layout))
        played(from, listOf(62, 66, 69), lit = true)
        Thread.sleep(600)

        // a file at 96 ticks a beat, C4 up to C5 a beat each: a seek to the middle plays on from G4, and the timer ends with the tune
        val file = File(app.cacheDir, "scale96.mid")
        val scale = Sequence(Sequence.PPQ, 96)
        val track = scale.createTrack()
        listOf(60, 62, 64, 65, 67, 69, 71, 72).forEachIndexed { i, note ->
            track.add(MidiEvent(ShortMessage(ShortMessage.NOTE_ON, 0, note, 100), i * 96L))
            track.add(MidiEvent(ShortMessage(ShortMessage.NOTE_OFF, 0, note, 0), i * 96L + 90))
        }
        MidiSystem.write(scale, 0, file)
        tap(at(R.id.ic_play_constraint_layout))
        tap(at(R.id.ic_play_constraint_layout))
        from = heard.size
        shadowOf(act).receiveResult(shadowOf(act).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("result_file_path", file.path))
        waitFor("the tune's end") { (heard.size > from && !act.isMidiPlaying).takeIf { it } }
        val tune = ons(from)
        assertEquals(8, tune.size)
        val bar = at<SeekBar>(R.id.playback_seekbar)
        bar.progress = 50
        from = heard.size
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        waitFor("the end") { (heard.size > from && !act.isMidiPlaying).takeIf { it } }
        assertEquals(tune.drop(4), ons(from))

        // a speed step up plays it at 1.25x: a tempo a quarter higher
        from = heard.size
        tap(at(R.id.tempoUpContainer))
        idle(300)
        assertEquals("1.25x", at<TextView>(R.id.speed_val).text.toString())
        played(from, tune.take(3))
        assertEquals(150, tempos.last())
    }

    /** The notes that the MIDI player (channel 0) has sent after [from]. */
    private fun ons(from: Int) = synchronized(heard) { heard.drop(from).filter { it.startsWith("on") && it.endsWith(" 0") }.map { it.split(" ")[1].toInt() } }

    @Test
    fun pastTheDailyInstrumentChangesAnUnpaidUserGetsTheBuyBlocker() {
        // the first-use grace over (key AC<code>) and four changes made today, as the app logs them
        val change = ActionType.ALL_INSTRUM_INSTRUMENT_CHANGE
        EncryptedPrefs(app).also { SoundHolder.cachedInstance = it }.putValue("AC" + change.code, false)
        runBlocking { repeat(4) { LogUsageCoroutine(app, change, false)() } }
        open()
        val guitar = row("Guitar")
        tap(guitar.at(R.id.ech_instrument_layout))
        waitFor("the buy blocker") { act.payBlockerView!!.takeIf { it.isShown } }
        Thread.sleep(300)
        idle()
        assertEquals("Sitar", prefs.getString(act.instrumentPrefKey, "Sitar"))
        assertEquals("Sitar", act.lastSfInstrument)
    }
}
