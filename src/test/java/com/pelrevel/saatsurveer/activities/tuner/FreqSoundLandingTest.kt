/*
 * Starts the tuner screen afresh for every test. It watches the tone it plays by listening to
 * every buffer written to Robolectric's shadow AudioTrack. The tests tap forks and the octave, A4
 * and scale controls, then check the labels, the saved preferences and the frequency measured in
 * the last buffer. Actions on the main thread are settled by advancing the paused main looper:
 * idle(), click(), pick(), press() and back(). Results from the tone thread or coroutines are
 * awaited instead with until(), which polls in real time. @After undoes what @Before registered,
 * and it clears the stored state so the walkthrough comes back for the next test.
 */
package com.pelrevel.saatsurveer.activities.tuner

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import app.generator.FetchBgTotalCoroutine
import app.generator.NotationHelper
import app.model.ActionType
import app.tuner.freq.AdFragment
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioTrack

/** The tuner screen as Home's row 0 starts it: tone generator, its bounds, scale picker, walkthrough, banner. */
@RunWith(RobolectricTestRunner::class)
class FreqSoundLandingTest {
    /**
     * Counts every buffer written. sounding() compares this count before and after a pause.
     */
    private val writes = AtomicInteger()
    /**
     * The newest buffer, copied, together with its sample rate; toneHz measures it.
     */
    private val lastWrite = AtomicReference<Pair<ByteArray, Int>>()
    /**
     * The listener is called from the writing thread while the test thread reads, hence the atomic
     * holders.
     */
    private val audio = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, format ->
        lastWrite.set(data.copyOf() to format.sampleRate)
        writes.incrementAndGet()
    }
    private lateinit var screen: ActivityController<FreqSoundLanding>
    private val act get() = screen.get()
    /**
     * Set by the test that pauses the screen itself, so stop() does not pause it a second time.
     */
    private var paused = false

    @Before
    fun start() {
        // Registered before setup(), so buffers written while the screen starts are counted too.
        ShadowAudioTrack.addAudioDataListener(audio)
        val app = RuntimeEnvironment.getApplication()
        screen = Robolectric.buildActivity(FreqSoundLanding::class.java, Intent(app, FreqSoundLanding::class.java)).setup()
        // Both the fork texts and the walkthrough overlay fill in after setup(), so the tests wait
        // for them.
        until { text(R.id.text_extra_rad_1).isNotEmpty() && overlay(R.id.forward_click_walkthrough) != null }
        idle(1000) // the user takes in the screen before the first tap
    }

    // a playing tone thread spins under Robolectric: the screen always closes
    @After
    fun stop() {
        if (!paused) screen.pause()
        screen.stop().destroy()
        // The shadow's listeners are static, so leaving this one registered would keep counting
        // the next test's writes.
        ShadowAudioTrack.removeAudioDataListener(audio)
        // the next test's app starts without the walkthrough that this one recorded
        RagaCentreDriver.forget()
    }

    @Test
    fun forkShowsAndPlaysItsNoteOfTheBaseScale() {
        assertEquals("C / Safed 1", text(R.id.setFreqBaseScale).trim())
        assertEquals("440.0", text(R.id.a4_text_freq_value))
        assertEquals("4", text(R.id.octave_num_value))
        // The ids are looked up by name in the order rad_label_1..12, so the list lines up with
        // getBasicNoteNames().
        val labelIds = (1..12).map { act.resources.getIdentifier("rad_label_$it", "id", act.packageName) }
        assertEquals(NotationHelper.getBasicNoteNames().toList(), labelIds.map { text(it) })
        // With base C and octave 4, fork 10 counts C=1 up to A=10, giving A4 = 440.00. Fork 1 is
        // C4 = 261.63.
        pick(R.id.rad_10)
        assertEquals("440.00", text(R.id.set_hz_4sel))
        // Passes when the last buffer measures within 1 Hz of the given frequency.
        assertTone(440.0)
        pick(R.id.rad_1)
        assertEquals("261.63", text(R.id.set_hz_4sel))
        assertTone(261.63)
        // below the forks, the Hz text, the silencer and the banner have their room (the screen scrolls)
        assertTrue(listOf(R.id.set_hz_4sel, R.id.silencerBtn, R.id.adStub).all { v<View>(it).height > 0 })
    }

    @Test
    fun silencerAndPausingStopTheTone() {
        pick(R.id.rad_10)
        until { sounding() }
        // The silencer also unchecks the fork, as the next assertion after the wait shows.
        click(R.id.silencerBtn)
        until { !sounding() }
        assertFalse(v<RadioButton>(R.id.rad_10).isChecked)
        pick(R.id.rad_10)
        until { sounding() }
        screen.pause()
        paused = true
        until { !sounding() }
    }

    @Test
    fun a4StepsMoveTheForksStopAtTheirBoundsAndAreSaved() {
        val prefs = act.getSharedPreferences("sargamSharedPref", 0)
        // A hold of 0 ms is a single step of +1.0. The fork labels update only after the extra
        // idle.
        press(R.id.incr_a4_key, 0)
        assertEquals("441.0", text(R.id.a4_text_freq_value))
        idle(800)
        assertTrue(text(R.id.text_extra_rad_10).startsWith("441.00"))
        assertEquals(441f, prefs.getFloat("tuner_a4_scale", 0f))
        // From 441, a 3-second hold steps down until it stops at 430 with the button disabled. A
        // 5-second hold then climbs to 450, so the bounds are 430 to 450, and each value is saved
        // as a float.
        press(R.id.decr_a4_key, 3000) // held: repeats down to the bound
        assertEquals("430.0", text(R.id.a4_text_freq_value))
        assertFalse(v<View>(R.id.decr_a4_key).isEnabled)
        assertTrue(text(R.id.text_extra_rad_10).startsWith("430.00"))
        assertEquals(430f, prefs.getFloat("tuner_a4_scale", 0f))
        press(R.id.incr_a4_key, 5000)
        assertEquals("450.0", text(R.id.a4_text_freq_value))
        assertFalse(v<View>(R.id.incr_a4_key).isEnabled)
        assertTrue(v<View>(R.id.decr_a4_key).isEnabled)
        assertEquals(450f, prefs.getFloat("tuner_a4_scale", 0f))
        pick(R.id.rad_10)
        assertEquals("450.00", text(R.id.set_hz_4sel))
    }

    @Test
    fun octaveStaysWithinTwoToFive() {
        // 4 − 3 would give 1, but the display shows 2, so the last step is refused. Likewise 2 + 4
        // stops at 5. Fork 1 is then C2 = 65.41 or C5 = 523.25.
        repeat(3) { click(R.id.decr_octave_num) }
        idle(800)
        assertEquals("2", text(R.id.octave_num_value))
        assertTrue(text(R.id.text_extra_rad_1).startsWith("65.41"))
        repeat(4) { click(R.id.incr_octave_num) }
        idle(800)
        assertEquals("5", text(R.id.octave_num_value))
        assertTrue(text(R.id.text_extra_rad_1).startsWith("523.25"))
        // base B: the top fork passes the end of the table and can't be picked
        click(R.id.setFreqBaseScale)
        click(R.id.scale_rad_12)
        back()
        // Base B at octave 5: fork 12 shows "Beyond Range" and is disabled, while fork 11 still
        // plays.
        assertEquals(listOf("Beyond Range", "false"), listOf(text(R.id.rad_label_12), v<View>(R.id.rad_12).isEnabled.toString()))
        assertTrue(v<View>(R.id.rad_11).isEnabled)
    }

    @Test
    fun scalePickerSetsTheBaseAndBackClosesItFirst() {
        click(R.id.setFreqBaseScale)
        val picker = v<View>(R.id.freq_scale_picker_filler)
        assertEquals(View.VISIBLE, picker.visibility)
        click(R.id.scale_rad_3)
        assertEquals("D / Safed 2", text(R.id.setFreqBaseScale).trim())
        // The first back only hides the picker. The activity finishes only on the second back,
        // further down.
        back()
        assertEquals(View.INVISIBLE, picker.visibility)
        assertFalse(act.isFinishing)
        pick(R.id.rad_1)
        // Base D moves fork 1 to D4 = 293.66. The third scale is stored as index 2.
        assertEquals("293.66", text(R.id.set_hz_4sel))
        assertEquals(2, act.getSharedPreferences("sargamSharedPref", 0).getInt("SP_FREQ_SCALE_INDX", 0))
        back()
        assertTrue(act.isFinishing)
    }

    @Test
    fun walkthroughStepsToItsEndRecordsItAndTheBannerShows() {
        assertEquals(View.VISIBLE, overlay(R.id.plzFinTuts)!!.visibility)
        val first = (overlay(R.id.center_walkthrough_text) as TextView).text
        overlay(R.id.forward_click_walkthrough)!!.performClick()
        // Back from the second step returns to the first step's text.
        overlay(R.id.back_click_walkthrough)!!.performClick()
        assertEquals(first, (overlay(R.id.center_walkthrough_text) as TextView).text)
        // Six forwards from the first step run the walkthrough to its end and remove the overlay.
        repeat(6) { overlay(R.id.forward_click_walkthrough)!!.performClick() }
        assertNull(overlay(R.id.forward_click_walkthrough))
        // The count of logged TUTORIAL_FREQPROD actions. It reaches 1 at the end of the
        // walkthrough, and skipping a replay from the info menu leaves it at 1.
        until { tutorialCount() == 1 }
        shadowOf(act).clickMenuItem(R.id.info_moreinfo_menu)
        overlay(R.id.skipCurrentWalkthroughLt)!!.performClick()
        assertNull(overlay(R.id.forward_click_walkthrough))
        assertEquals(1, tutorialCount())
        val ad = act.supportFragmentManager.findFragmentById(R.id.adStub) as AdFragment
        // The banner fragment fills the adStub container, and its ad view is the fragment view's
        // first child.
        assertSame(v<View>(R.id.adStub), ad.requireView().parent)
        assertSame(ad.adView!!, (ad.requireView() as ViewGroup).getChildAt(0))
        // finished once, the walkthrough doesn't come back at the next start
        screen.pause().stop().destroy()
        // forget() has not run since the walkthrough was recorded, so the new activity reads the
        // stored count.
        screen = Robolectric.buildActivity(FreqSoundLanding::class.java, Intent(RuntimeEnvironment.getApplication(), FreqSoundLanding::class.java)).setup()
        until { text(R.id.text_extra_rad_1).isNotEmpty() }
        // A real-time pause and then looper time, so that a late check could still bring back the
        // walkthrough before it is asserted absent.
        Thread.sleep(500)
        idle(1000)
        assertNull(overlay(R.id.forward_click_walkthrough))
    }

    private fun <T : View> v(id: Int): T = act.findViewById<T>(id)!!
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun overlay(id: Int): View? = act.window.decorView.findViewById(id)
    /**
     * Advances the main looper's clock by ms and runs every task due by then. With 0, it runs only
     * the tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun click(id: Int) = v<View>(id).performClick().also { idle() }
    /**
     * A fork tap is given 400 ms of looper time for the tone to restart.
     */
    private fun pick(id: Int) = v<View>(id).performClick().also { idle(400) }
    private fun tutorialCount() = runBlocking { FetchBgTotalCoroutine(act, ActionType.TUTORIAL_FREQPROD)() }

    /**
     * Polls in real time for up to 5 s, idling the looper between checks. The final assertTrue
     * turns a timeout into a failure.
     */
    private fun until(ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) { if (ok()) return; Thread.sleep(20); idle() }
        assertTrue(ok())
    }

    private fun back() {
        // The back key is sent as a down and up pair through dispatchKeyEvent, so the activity's
        // own key handling runs, not just onBackPressed.
        for (a in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) act.dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK))
        idle(800)
    }

    /**
     * The hold is looper time, so the button's repeat tasks run as if the finger stayed down for
     * holdMs.
     */
    private fun press(id: Int, holdMs: Long) {
        val button = v<View>(id)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle(holdMs)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle(800)
    }

    /**
     * True when at least one buffer arrived during 300 ms of real time.
     */
    private fun sounding(): Boolean {
        val before = writes.get()
        Thread.sleep(300)
        return writes.get() > before
    }

    // a stopped tone thread may still finish its last buffer: wait for the new tone
    private fun assertTone(hz: Double) = until { lastWrite.get()?.let { Math.abs(toneHz(it) - hz) < 1 } == true }

    /** The frequency of a buffer written to AudioTrack, from its rising zero crossings. */
    private fun toneHz(write: Pair<ByteArray, Int>): Double {
        val (bytes, rate) = write
        // Reads 16-bit little-endian signed PCM: the low byte is masked to unsigned and the high
        // byte keeps its sign. For example, bytes 0x00, 0xFF give −256.
        val samples = (0 until bytes.size / 2).map { (bytes[2 * it].toInt() and 0xff) or (bytes[2 * it + 1].toInt() shl 8) }
        val rises = (1 until samples.size).filter { samples[it - 1] < 0 && samples[it] >= 0 }
        // Counts whole cycles between the first and last rising crossings. For example, 441 rises
        // spanning 44100 samples at 44100 Hz give 440 × 44100 / 44100 = 440 Hz.
        return (rises.size - 1) * rate.toDouble() / (rises.last() - rises.first())
    }
}
