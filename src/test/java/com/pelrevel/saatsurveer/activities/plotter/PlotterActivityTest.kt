/*
 * Drives PlotterActivity under Robolectric with a fake microphone. A ShadowAudioRecord source
 * turns queued (hz, amplitude) frames into sine samples and sleeps in real time on each read,
 * while step() sleeps and advances the main looper by the same 50 ms, so the singer and the graph
 * keep pace. Each test opens the screen through setup() and clicks through the walkthrough. It
 * then taps controls after the debounce and checks the activity's static pitchData (copied under
 * readLock), saved files, toasts and dialogs. The @After tears the activity down and clears the
 * audio source.
 */
package com.pelrevel.saatsurveer.activities.plotter

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.saatsurveer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

/** The pitch plotter as Home's row 1 starts it, with a singer at the microphone stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlotterActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Saved recordings are looked for here, by name and extension.
     */
    private val files = File(app.applicationInfo.dataDir, "files")
    private lateinit var screen: ActivityController<PlotterActivity>
    /**
     * Reads the controller on each use, so it is valid only once start() has assigned screen.
     */
    private val act get() = screen.get()

    /** The microphone: one queued frame (hz, amplitude) per 2048-sample read, in real time; silence when none is queued. */
    private val frames = ConcurrentLinkedQueue<Pair<Double, Int>>()
    /**
     * Running sample index across all reads, so the sine's phase carries on from frame to frame
     * instead of restarting at zero on each read.
     */
    private var sample = 0L

    /**
     * Queues 15 frames per pitch: at 2048 samples and 44100 Hz a frame is about 46 ms, so each
     * note lasts about 0.7 s, and three notes about 2.1 s. It then steps until the reader has
     * drained the queue, plus two more steps.
     */
    private fun sing(vararg hz: Double, amplitude: Int = 8000) {
        for (f in hz) repeat(15) { frames.add(f to amplitude) }
        while (frames.isNotEmpty()) step()
        // The two extra steps give the looper 100 ms to plot the last frames polled.
        repeat(2) { step() }
    }

    @Before
    fun start() {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Each read sleeps size * 1000 / 44100 ms (46 ms for 2048 samples, integer division).
            // An empty queue gives hz 0 and amplitude 0, so the whole buffer is zero.
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(size * 1000L / 44100)
                val (hz, amplitude) = frames.poll() ?: (0.0 to 0)
                for (i in 0 until size) data[offset + i] = (amplitude * sin(2 * PI * hz * sample++ / 44100)).toInt().toShort()
                return size
            }
        })
        // Set before setup() so that the activity sees mounted storage and the granted permission
        // when it is created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screen = Robolectric.buildActivity(PlotterActivity::class.java, Intent(app, PlotterActivity::class.java)).setup()
        // the first-run tour covers the screen: the user steps through it
        repeat(40) { step(); overlay(R.id.forward_click_walkthrough)?.performClick() }
        assertTrue(overlay(R.id.forward_click_walkthrough) == null)
    }

    @After
    fun stop() {
        screen.pause().stop().destroy()
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun liveGraphHoldsThePitchesOfASungPhrase() {
        sing(261.63, 293.66, 329.63) // Sa Re Ga of C: C4, D4, E4
        // The three frequencies must round to distinct readings two apart, each held for at least
        // four readings.
        assertEquals(listOf(39, 41, 43), heardNotes(pitches()))
    }

    @Test
    fun recordingIsSavedListedLoadedBackAndDeleted() {
        tap(R.id.plotterRecord)
        assertEquals("Started Recording", ShadowToast.getTextOfLatestToast())
        sing(261.63, 293.66, 329.63)
        tap(R.id.plotterRecord)
        val saved = pitches()
        val times = ArrayList(PlotterActivity.pitchTimestamps)
        assertEquals(listOf(39, 41, 43), heardNotes(saved))

        var dialog = menu("Save")!!
        assertTrue(name(dialog).text.startsWith("Recording_"))
        name(dialog).setText("Sa|Re")
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("Special characters not allowed in file name.", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        name(dialog).setText("saregam")
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertFalse(dialog.isShowing)
        // The save is polled for, not assumed to be done when the dialog closes: the .7rec file
        // must exist and activeSaves must be empty before the .7svc file is checked.
        waitFor { File(files, "saregam.7rec").exists() && PlotterActivity.activeSaves.isEmpty() }
        assertTrue(File(files, "saregam.7svc").exists())

        // a second take may not take the same name
        tap(R.id.plotterRecord)
        // Ten steps give about 500 ms for an unsaved second take.
        repeat(10) { step() }
        tap(R.id.plotterRecord)
        dialog = menu("Save")!!
        name(dialog).setText("saregam")
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("This name already exists.", ShadowToast.getTextOfLatestToast())
        // Cancelling leaves the second take unsaved, which is why Load warns next.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE))

        // loading drops the unsaved take after a warning
        dialog = menu("Load")!!
        assertEquals("Current session will be lost", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        var list = openList()
        assertEquals("saregam", (row(list, R.id.recTitle) as TextView).text.toString())
        // About 2.1 s of sung frames is shown as 00:02.
        assertEquals("Duration: 00:02", (row(list, R.id.recLength) as TextView).text.toString())
        click(row(list, R.id.recTitle))
        assertTrue(list.get().isFinishing)
        // Robolectric does not return the list's result on its own, so the list's result code and
        // intent are handed to the plotter together with the intent kept by openList.
        shadowOf(act).receiveResult(listIntent, shadowOf(list.get()).resultCode, shadowOf(list.get()).resultIntent)
        idle()
        // The loaded take must equal the one copied before saving, pitch for pitch and timestamp
        // for timestamp.
        assertEquals(saved, PlotterActivity.pitchData)
        assertEquals(times, PlotterActivity.pitchTimestamps)
        list.pause().stop().destroy()

        // delete, with its confirmation
        assertTrue(menu("Load") == null)
        list = openList()
        click(row(list, R.id.recDeleteButton))
        var confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Are you sure you want to delete saregam", shadowOf(confirm).message.toString())
        // Cancelling the confirmation must leave the file in place.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE))
        assertTrue(File(files, "saregam.7rec").exists())
        click(row(list, R.id.recDeleteButton))
        confirm = ShadowAlertDialog.getLatestAlertDialog()
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("Recording deleted", ShadowToast.getTextOfLatestToast())
        assertFalse(File(files, "saregam.7rec").exists() || File(files, "saregam.7svc").exists())
        // With its only row deleted, the list shows its empty-state text.
        assertEquals(View.VISIBLE, list.get().findViewById<View>(R.id.noSavedRecTxtVw)!!.visibility)
        list.pause().stop().destroy()
    }

    @Test
    fun micSensitivityDecidesWhetherAQuietNoteIsShown() {
        tap(R.id.plotterSettingsPopup)
        val sensitivity = act.findViewById<SeekBar>(R.id.micSensiSeekbar)!!
        // At progress 0 a 440 Hz tone at amplitude 500 yields no held note; at 100 the same tone
        // is heard as 48. The first take is sung with the settings panel still open.
        sensitivity.progress = 0
        sing(440.0, amplitude = 500)
        assertEquals(emptyList<Int>(), heardNotes(pitches()))
        sensitivity.progress = 100
        tap(R.id.settings_plotter_close)
        sing(440.0, amplitude = 500)
        assertEquals(listOf(48), heardNotes(pitches()))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun restoringTheDefaultsDrawsSaOfCAgain() {
        tap(R.id.plotterSettingsPopup)
        tap(R.id.setPlotterBaseScale)
        // Picks another base scale first, so the restore has something to undo.
        click(act.findViewById(R.id.long_scale_rad_10)!!) // A
        tap(R.id.restoreToDefaultsBtn)
        tap(R.id.settings_plotter_close)
        // the row at the graph's middle is C4's: Sa of C, the base scale that the settings now hold
        val graph = act.scroller!!.apply { centerPitch = 39f }
        val bitmap = Bitmap.createBitmap(graph.width, graph.height, Bitmap.Config.ARGB_8888)
        graph.draw(Canvas(bitmap))
        assertEquals(Color.rgb(200, 230, 201), bitmap.getPixel(1, graph.height / 2))
    }

    @Test
    fun leavingTheScreenEndsTheRecordingAndTheMicrophone() {
        tap(R.id.plotterRecord)
        sing(261.63)
        screen.pause()
        // Pausing must release the take. The PCM file's length must not change over the next 500
        // ms, and resume() restores a state from which @After can pause again.
        assertFalse(act.recordingLocked)
        val take = File(files, "recsample${PlotterActivity.notificationId + 3}.pcm")
        val size = take.length()
        repeat(10) { step() }
        assertEquals(size, take.length())
        screen.resume()
    }

    @Test
    fun eachTakeToTheFreeLimitShowsTheProductsAndATakeAfterPitchToMusicIsSavedAlone() {
        val take = File(files, "recsample${PlotterActivity.notificationId + 3}.pcm")
        // Two rounds. In each, the limit is cut to 1000 after the take starts, about 0.46 s of
        // tone is queued, and the test waits until the limit has unlocked recording.
        val sizes = (1..2).map {
            tap(R.id.plotterRecord)
            act.maxRecordDuration = 1000 // the free limit, shortened
            repeat(10) { frames.add(261.63 to 8000) }
            waitFor { !act.recordingLocked }
            // Drops frames that were left unread, so the next round starts from silence.
            frames.clear()
            // the blocker lists the modules to buy, the second time too
            waitFor { act.findViewById<RecyclerView>(R.id.modulesToBuy)?.run { isShown && childCount > 0 } == true }
            // Back closes the blocker so that the pitch-to-music control can be tapped.
            act.onBackPressed()
            // "pitch to music" opens the keyboard screen; back from it, the next take starts a sound of its own
            tap(R.id.pitchToMusic)
            // The keyboard screen is started with exactly one extra, under that key.
            assertEquals("launchWithMidi", shadowOf(act).nextStartedActivity.extras!!.keySet().single())
            screen.pause().resume()
            take.length()
        }
        // The second take's file must be under 1.5 times the first; for example, 100000 bytes
        // allows at most 149999. So the second take cannot be the first with more appended. The
        // sizes are printed on failure.
        assertTrue(sizes.toString(), sizes[1] < sizes[0] * 3 / 2)
    }

    /** The notes the graph holds for at least a few readings, in the order first heard. */
    private fun heardNotes(pitches: List<Float>): List<Int> {
        val notes = pitches.filter { it > 0 }.map { it.roundToInt() }
        // Example: pitches [0, 39.2, 38.9, 39.1, 40.6, 39.0] give notes [39, 39, 39, 41, 39]. 39
        // occurs four times and is kept; 41 occurs once and is dropped; readings of zero or below
        // count as silence.
        return notes.distinct().filter { n -> notes.count { it == n } >= 4 }
    }

    private fun pitches(): List<Float> {
        PlotterActivity.readLock!!.lock()
        // The copy is taken while the lock is held, so the list is not read halfway through an
        // update; finally releases the lock even if the copy throws.
        try { return ArrayList(PlotterActivity.pitchData) } finally { PlotterActivity.readLock!!.unlock() }
    }

    /** Taps a boom-menu entry; returns the dialog it opened, if any. */
    private fun menu(title: String): AlertDialog? {
        // Capturing the previous dialog keeps an older dialog, still showing, from being taken as
        // the new one.
        val before = ShadowDialog.getLatestDialog()
        tap(R.id.bmbMenuButton)
        // Depth-first search under the content view for the first TextView whose text equals the
        // title exactly.
        click(find(act.findViewById<View>(android.R.id.content)!!) { it is TextView && it.text.toString() == title }!!)
        return (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== before && it.isShowing }
    }

    private fun name(dialog: AlertDialog) = dialog.findViewById<EditText>(R.id.dialogFileNameText)!!

    private lateinit var listIntent: Intent

    private fun openList(): ActivityController<RecordingListActivity> {
        val started = shadowOf(act).nextStartedActivityForResult
        // Kept for receiveResult, which must name the intent the plotter started for a result.
        listIntent = started.intent
        assertEquals(PlotterActivity.recordingListRequestCode, started.requestCode)
        // The extra 100 ms lets the list load its rows before they are read.
        return Robolectric.buildActivity(RecordingListActivity::class.java, started.intent).setup().also { idle(100) }
    }

    /** A view of the list's first row. */
    private fun row(list: ActivityController<RecordingListActivity>, id: Int): View {
        val rows = list.get().findViewById<RecyclerView>(R.id.recListRecyclerVw)!!
        // A RecyclerView binds no rows until it is measured and laid out; without this, the holder
        // at position 0 would be null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        return rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id)!!
    }

    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun overlay(id: Int): View? = act.window.decorView.findViewById(id)
    /**
     * With 0 ms, only tasks already due are run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /** One step of the graph: 50 ms, on the screen's clock and the singer's. */
    private fun step() { Thread.sleep(50); idle(50) }
    /**
     * The click must reach a listener, or the test fails here.
     */
    private fun click(v: View) { assertTrue(v.performClick()); idle() }
    /** A tap after the screen's click debounce. */
    private fun tap(id: Int) { idle(600); click(act.findViewById<View>(id)!!) }

    private fun waitFor(ok: () -> Boolean) {
        // Polls up to 200 times, about 10 s; the final assert turns a timeout into a failure.
        repeat(200) { if (ok()) return; step() }
        assertTrue(ok())
    }
}
