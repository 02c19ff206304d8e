/*
 * Plots the voice's pitch over time and keeps it as a session of parallel pitch and time lists,
 * which the activity records, plays back, loads, saves and turns into MIDI. A Handler loop
 * (runPendingTask, reposted every frameMillis) drives everything: while the microphone is live or
 * recording it samples PitchDetector's current pitch into the shared lists, and during playback it
 * moves the graph along the playback clock. The lists live in the companion and are guarded by a
 * read/write lock, while scrolling the TemperedSpectrum is guarded by plotLock. playState,
 * sessionActive and playbackOffset together pick which branch the loop takes. onResume must post
 * the loop and onPause must remove it, so one loop runs only while the screen is shown.
 */
package com.pelrevel.saatsurveer.activities.plotter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.billing.AudioPermissionHelper
import app.billing.BillingSetupTask
import app.billing.HideViewAction
import app.billing.InitBoomMenuCoroutine
import app.billing.PlotterButtonListener
import app.billing.PlotterRunnable
import app.billing.PlotterSettingsFragment
import app.billing.SaveProgressTracking
import app.billing.ShowBlockerCoroutine
import app.billing.plotterInstructionShowIfNeeded
import app.generator.LogUsageCoroutine
import app.generator.NotationHelper
import app.generator.PrefsManager
import app.generator.SoundHolder
import app.generator.SoundProducer
import app.home.dialogs.MakePurchaseFragment
import app.model.ActionType
import app.model.NoteEvent
import app.sequence.audio.AudioPlayer
import app.sequence.audio.PitchDetector
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton
import com.nightonke.boommenu.BoomMenuButton
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import jp.kshoji.javax.sound.midi.MidiSystem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.relex.circleindicator.CircleIndicator
import org.jetbrains.anko.sdk27.coroutines.onClick
import permissions.dispatcher.PermissionUtils
import app.main.core.helpers.setClickWithEffect
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.math.roundToInt

/**
 * The pitch plotter: plots the pitch PitchDetector hears over time on a TemperedSpectrum, records
 * a session (the pitch data and the raw sound), saves and loads it, plays it back and turns it into
 * music. States: the microphone is plotted live (STATE_STOPPED without a session), a recording runs
 * (STATE_RECORDING), a finished recording waits (STATE_REC_READY), a session plays back
 * (STATE_PLAYING) or stands still (STATE_STOPPED with a session).
 */
class PlotterActivity : AppCompatActivity() {

    /**
     * True while a recording is running; stopRecording only acts when it is set.
     */
    var recordingLocked = false
    var recordButton: View? = null
    /**
     * Holds one of the STATE_ constants; runPendingTask reads it on every tick to choose between
     * following playback and sampling the microphone.
     */
    var playState: AtomicInteger? = AtomicInteger(STATE_STOPPED)
    var playButton: View? = null
    var pitchDetector: PitchDetector? = null
    var audioPlayer: AudioPlayer? = null
    /** Read when a take starts (append mode); stays false, as a take after "pitch to music" is a sound of its own. */
    var returnedFromMidi = false
    var scroller: TemperedSpectrum? = null
    /** Span (ms) of the live graph before it starts over. */
    var totalDuration = 0L
    val maxLiveDuration = 10 * 60 * 1000L
    val freeTimeLimit = 60 * 1000L
    /**
     * Recording limit in ms; runPendingTask ends a recording once elapsedTime reaches it.
     */
    var maxRecordDuration = 0L
    /**
     * Milliseconds since sessionStart, updated on each sampling tick and stored as that sample's
     * timestamp.
     */
    var elapsedTime = 0L
    var isPremium = false
    lateinit var plotterContext: Context
    lateinit var activityContext: Context
    private lateinit var recFlashAnimation: Animation
    fun getRecFlashAnimation(): Animation = recFlashAnimation
    /** True while a finished or loaded session is shown instead of the live microphone. */
    var sessionActive = false
    var walkthroughRunning = false
    var boomMenu: BoomMenuButton? = null
    var prefs: PrefsManager? = null
    var settingsFragment: PlotterSettingsFragment? = null
    @JvmField var payBlockerView: View? = null
    @JvmField val permissionRationale = "Allow the microphone to see the pitch of your voice."
    lateinit var interstitialAd: InterstitialAd
    /**
     * Holds looked-up views by id for findCachedViewById.
     */
    private val viewCache = HashMap<Int, View?>()
    /**
     * Created with the activity on the main thread, so every runPendingTask tick runs there.
     */
    private val handler = Handler()
    /**
     * Clock value at the last resetPitchData; sample times are measured from it.
     */
    private var sessionStart = 0L
    /**
     * Clock value when playback last started; the playback position is playbackOffset plus the
     * time since then.
     */
    private var playStart = 0L
    /**
     * Session position (ms) where the next playback starts, moved forward by each pause.
     */
    private var playbackOffset = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = PrefsManager.getInstance(this)
        // The orientation preference chooses between portrait and landscape, both following the
        // sensor.
        requestedOrientation = if (prefs!!.isPreferredOrientation) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        setContentView(R.layout.activity_plotter)
        plotterContext = this
        activityContext = this
        // Falls back to false when no SoundHolder instance is cached.
        isPremium = SoundHolder.cachedInstance?.getBoolean("JavaClass0", false) ?: false
        TemperedSpectrum.keyHeight = prefs!!.eachBarHeight
        sampleRate = prefs!!.eachBarHeight
        highlightNotes = prefs!!.preferences.getBoolean("note_highlighter", true)
        pitchDetector = PitchDetector(this)
        audioPlayer = AudioPlayer(this)
        // The live graph starts over after 600,000 ms (10 minutes) of plotting.
        totalDuration = maxLiveDuration

        scroller = findViewById(R.id.plotterView)
        recordButton = findViewById(R.id.plotterRecord)
        playButton = findViewById(R.id.plotterPlayPause)
        payBlockerView = findViewById(R.id.plotter_buy_blocker)
        boomMenu = findViewById(R.id.bmbMenuButton)
        recFlashAnimation = AlphaAnimation(1.0f, 0.2f)
        recFlashAnimation.duration = 600L
        recFlashAnimation.repeatMode = Animation.REVERSE

        // Record, pitch-to-music and settings-close all go through RecordToggleAction, each with
        // its own code; code 0 is also how stopRecording and runPendingTask end a recording.
        recordButton!!.setClickWithEffect { RecordToggleAction(0, this)() }
        playButton!!.setOnClickListener { togglePlayback() }
        findViewById<View>(R.id.pitchToMusic).setClickWithEffect { RecordToggleAction(1, this)() }
        findViewById<View>(R.id.plotterSettingsPopup).setOnClickListener { showSettingsPopup() }
        findViewById<View>(R.id.settings_plotter_close).setOnClickListener { RecordToggleAction(2, this)() }
        findCachedViewById(R.id.hidePlotterPartially)!!.onClick(handler = PlotterCreateCoroutine(this))
        updateBoomMenu(isPremium)
        boomMenu!!.onClick(handler = InitBoomMenuCoroutine(this, null) as suspend CoroutineScope.(View?) -> Unit)
        // Pitch to music stays dimmed until a session is loaded in onActivityResult.
        setPitchToMusicEnabled(false)

        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = NotationHelper.decodeBase64Repeated("VjFSS1JtUkdiRmxSYm1STlYwVkplRmRYYTNkbFJUVkZVMVJPVDJWdFkzcFVNRkpxVGtVNVZWTlVVazlsYlhONVZFaHdSazB3TlhGV1dHUlBWa1pXTmxRd1VtNVFVVDA5")
        interstitialAd.adListener = BillingSetupTask(this)
        // The interstitial is only requested when isPremium is false.
        if (!isPremium) {
            interstitialAd.loadAd(AdRequest.Builder().build())
        }

        AudioPermissionHelper.onAudioPermitWithPermissionCheck(this)
        // Launched in lifecycleScope so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch { plotterInstructionShowIfNeeded(this@PlotterActivity) }
    }

    override fun onResume() {
        super.onResume()
        // the live graph goes on where onPause stopped it
        if (pitchDetector!!.recordingThread?.running == false && !sessionActive) startRecording()
        handler.post(PlotterRunnable(this))
    }

    override fun onPause() {
        // Stops the runPendingTask loop before the detector stops, so no tick samples a stopped
        // detector.
        handler.removeCallbacksAndMessages(null)
        // The microphone doesn't record behind another screen: a recording ends here.
        stopRecording()
        pitchDetector?.stop()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        pitchDetector?.stop()
        // Clearing playing lets a running playback thread end after the activity is gone.
        audioPlayer?.playbackThread?.playing = false
    }

    override fun onBackPressed() {
        val settings = findViewById<View>(R.id.plotterSettingsWrapper)
        if (settings.visibility == View.VISIBLE) {
            hideSettingsPopup()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A stored null can't be told apart from a missing key, so ids that find no view are looked up
     * again on every call.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    /** Plots the microphone live, without saving it; runs once the microphone is allowed. */
    fun startRecording() {
        findCachedViewById(R.id.hidePlotterPartially)?.visibility = View.GONE
        // Stopping first keeps a single detector thread running when this is called again, for
        // example from onResume or after a denied-then-granted permission.
        pitchDetector!!.stop()
        pitchDetector!!.start(false, false)
        resetPitchData()
        sessionActive = false
        playState!!.set(STATE_STOPPED)
    }

    /** Ends a running recording the way the record button does. */
    fun stopRecording() {
        if (recordingLocked) {
            RecordToggleAction(0, this)()
        }
    }

    /**
     * Turns the just-finished take into a session that can be played: the detector stops,
     * sessionActive blocks the live branch of runPendingTask and the player points at the take's
     * raw sound file.
     */
    fun endRecordingSession(recordView: View) {
        pitchDetector!!.stop()
        playState!!.set(STATE_REC_READY)
        sessionActive = true
        writeLock!!.lock()
        // A fresh take has no name yet, so exportMidi falls back to "Recording.mid" until it is
        // saved or loaded.
        currentRecordingName = null
        writeLock!!.unlock()
        audioPlayer!!.fileName = "recsample" + (notificationId + 3) + ".pcm"
        playbackOffset = 0
        updateBoomMenu(isPremium)
    }

    /**
     * Clears the session under the write lock and restarts the clock, so the next sample gets time
     * 0 and the graph returns to its start.
     */
    fun resetPitchData() {
        writeLock!!.lock()
        pitchData.clear()
        pitchTimestamps.clear()
        writeLock!!.unlock()
        sessionStart = SystemClock.elapsedRealtime()
        elapsedTime = 0
        playbackOffset = 0
        scroller?.scrollToTime(0)
    }

    /**
     * 0 for an empty session, which makes playSession start from 0.
     */
    private fun lastTime() = pitchTimestamps.lastOrNull() ?: 0L

    /**
     * Does nothing while recording or when no session is shown.
     */
    fun togglePlayback() {
        when (playState!!.get()) {
            STATE_PLAYING -> pauseSession()
            STATE_REC_READY, STATE_STOPPED -> if (sessionActive) playSession()
        }
    }

    private fun playSession() {
        val player = audioPlayer!!
        // Playback that reached the end starts over: with offset 12000 and a last sample at 12000
        // it restarts at 0.
        if (playbackOffset >= lastTime()) {
            playbackOffset = 0
        }
        // Each play gets a new thread that starts reading at the current offset.
        player.playbackThread = player.PlaybackThread(playbackOffset)
        player.playbackThread.start()
        playStart = SystemClock.elapsedRealtime()
        playState!!.set(STATE_PLAYING)
        playButton?.setBackgroundResource(R.drawable.stop_white_icon)
    }

    fun pauseSession() {
        audioPlayer?.playbackThread?.playing = false
        // Adds the time played to the offset: offset 2000 plus 1500 ms of playing gives 3500 for
        // the next start.
        playbackOffset += SystemClock.elapsedRealtime() - playStart
        playState!!.set(STATE_STOPPED)
        playButton?.setBackgroundResource(R.drawable.centered_play_white)
    }

    fun setPitchToMusicEnabled(enabled: Boolean) {
        val pitchToMusic = findCachedViewById(R.id.pitchToMusic)!!
        pitchToMusic.isEnabled = enabled
        // A disabled button is also drawn at 30% opacity.
        pitchToMusic.alpha = if (enabled) 1.0f else 0.3f
    }

    /** Save, Load and Help, the same three buttons for every user. */
    fun updateBoomMenu(premium: Boolean) {
        boomMenu?.clearBuilders()
        for (title in arrayOf("Save", "Load", "Help")) {
            boomMenu?.addBuilder(TextOutsideCircleButton.Builder().normalText(title).listener(PlotterButtonListener(this)))
        }
    }

    private fun showSettingsPopup() {
        // The settings fragment is only added the first time; later openings reuse it and just
        // show the wrapper.
        if (supportFragmentManager.findFragmentById(R.id.settings_plotter_frame) == null) {
            supportFragmentManager.beginTransaction().add(R.id.settings_plotter_frame, PlotterSettingsFragment()).commit()
        }
        findViewById<View>(R.id.plotterSettingsWrapper).visibility = View.VISIBLE
    }

    fun hideSettingsPopup() {
        findViewById<View>(R.id.plotterSettingsWrapper).visibility = View.GONE
        scroller?.invalidate()
    }

    /** The pay blocker, which the user can close with back. */
    fun showCancellableBlocker() {
        // Replaces whatever fragment the blocker container held, then ShowBlockerCoroutine takes
        // over in lifecycleScope.
        supportFragmentManager.beginTransaction().replace(R.id.plotter_buy_blocker,
            MakePurchaseFragment.newInstance(ActionType.PITCHPLOTTER_USAGETIP, true, HideViewAction(this), false)).commit()
        lifecycleScope.launch(block = ShowBlockerCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Turns the session's pitches into notes (one note while the rounded pitch stays the same),
     * writes them as a MIDI file and opens it in the keyboard instruments to be played.
     */
    fun exportMidi() {
        // Copies the lists under the read lock so the loop below works on a snapshot while the
        // sampler may keep writing.
        readLock!!.lock()
        val pitches = ArrayList(pitchData)
        val times = ArrayList(pitchTimestamps)
        readLock!!.unlock()
        SoundProducer.startRecording(this, true, 0L)
        var sounding = 0
        for (i in pitches.indices) {
            // Adding 21 puts A0 at MIDI 21, so 48.4 rounds to 48 and becomes note 69; pitches at
            // or below zero become 0, meaning silence.
            val note = if (pitches[i] > 0) pitches[i].roundToInt() + 21 else 0
            // Only a change of rounded note emits events: the old note gets an off and the new one
            // an on, both at the sample time.
            if (note != sounding) {
                if (sounding != 0) {
                    SoundProducer.addNote(NoteEvent(sounding, 0, times[i], SoundProducer.defaultVelocity, SoundProducer.defaultChannel, false))
                }
                if (note != 0) {
                    SoundProducer.addNote(NoteEvent(note, 0, times[i], SoundProducer.defaultVelocity, SoundProducer.defaultChannel, true))
                }
                sounding = note
            }
        }
        if (sounding != 0) {
            // Still sounding at the end, the last note is closed 1 ms after the last sample.
            SoundProducer.addNote(NoteEvent(sounding, 0, lastTime() + 1, SoundProducer.defaultVelocity, SoundProducer.defaultChannel, false))
        }
        val midiName = (currentRecordingName ?: "Recording") + ".mid"
        val sequence = SoundProducer.buildRecordingSequence(this, true, midiName)
        // A null sequence stops the export with a toast, and no file is written.
        if (sequence == null) {
            Toast.makeText(this, "No pitch to turn into music.", Toast.LENGTH_LONG).show()
            return
        }
        // The MIDI file goes to noBackupFilesDir, and its bare name is passed on to
        // AllInstruments.
        FileOutputStream(File(noBackupFilesDir, midiName)).use { MidiSystem.write(sequence, 0, it) }
        showMidi = true
        startActivity(Intent(this, AllInstruments::class.java).putExtra("launchWithMidi", midiName))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val name = data?.getStringExtra("filename")
        // Acts only on the recording list's request code with an OK result that carries a file
        // name.
        if (requestCode == recordingListRequestCode && resultCode == Activity.RESULT_OK && name != null) {
            // Stopping the detector first keeps the sampler from appending live pitches to the
            // loaded session.
            pitchDetector!!.stop()
            // The .7svc file holds one serialized list: [0] pitches, [1] their times, [2] the
            // showMidi flag.
            val input = ObjectInputStream(FileInputStream(File(applicationInfo.dataDir + "/files/" + name + ".7svc")))
            val saved = input.readObject() as ArrayList<*>
            input.close()
            // The shared lists are replaced, not filled, so the swap happens under the write lock
            // where readers can't see a half-loaded session.
            writeLock!!.lock()
            @Suppress("UNCHECKED_CAST")
            pitchData = saved[0] as ArrayList<Float>
            @Suppress("UNCHECKED_CAST")
            pitchTimestamps = saved[1] as ArrayList<Long>
            showMidi = saved[2] as Boolean
            currentRecordingName = name
            writeLock!!.unlock()
            audioPlayer!!.setFileName(name)
            sessionActive = true
            hasLoadedSession = true
            playbackOffset = 0
            playState!!.set(STATE_STOPPED)
            setPitchToMusicEnabled(true)
            // The graph jumps to the end of the loaded session.
            scroller?.scrollToTime(lastTime())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 2 is the microphone permission; on denial the partial cover stays up and
        // the rationale is shown.
        if (requestCode == 2) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startRecording()
            } else {
                findCachedViewById(R.id.hidePlotterPartially)?.visibility = View.VISIBLE
                Toast.makeText(this, permissionRationale, Toast.LENGTH_LONG).show()
            }
        }
    }

    /** The five-step tour of the graph, the record, play, menu and settings buttons. */
    fun showWalkthrough(skippable: Boolean) {
        // The instruction-medium preference chooses the _en or _hi strings.
        val isEnglish = prefs!!.isInstructionMedium
        val messages = if (isEnglish) intArrayOf(R.string.plotter_walkthrough_messg0_en, R.string.plotter_walkthrough_messg1_en,
            R.string.plotter_walkthrough_messg2_en, R.string.plotter_walkthrough_messg3_en, R.string.plotter_walkthrough_messg4_en)
        else intArrayOf(R.string.plotter_walkthrough_messg0_hi, R.string.plotter_walkthrough_messg1_hi,
            R.string.plotter_walkthrough_messg2_hi, R.string.plotter_walkthrough_messg3_hi, R.string.plotter_walkthrough_messg4_hi)
        val anchors = intArrayOf(R.id.plotterView, R.id.plotterRecord, R.id.plotterPlayPause, R.id.bmbMenuButton, R.id.plotterSettingsPopup)
        val listeners = arrayOf<OnTargetListener>(NoOpCallbackL(), NoOpCallbackM(), NoOpCallbackO(), NoOpCallbackP(), NoOpCallbackR())
        // Each overlay gets an indicator of five dots with its own index marked.
        val overlays = Array(anchors.size) { index ->
            val overlay = layoutInflater.inflate(R.layout.walkthrough_target, FrameLayout(this))
            overlay.findViewById<CircleIndicator>(R.id.circle_indicator).createIndicators(anchors.size, index)
            overlay.findViewById<TextView>(R.id.center_walkthrough_text).apply { setText(messages[index]); visibility = View.VISIBLE }
            overlay
        }
        // The highlight circle scales with screen height: 1920 px tall gives a 240 px radius.
        val radius = resources.displayMetrics.heightPixels / 8.0f
        val targets = ArrayList<Target>()
        for (index in anchors.indices) {
            targets.add(Target.Builder().apply {
                setAnchor(findViewById<View>(anchors[index]))
                setShape(Circle(radius))
                setOverlay(overlays[index])
                setOnTargetListener(listeners[index])
            }.build())
        }
        val spotlight = Spotlight.Builder(this).apply {
            setTargets(targets)
            setBackgroundColorRes(R.color.spotlightBackground)
            // The skippable tour animates over 500 ms, the mandatory one over 100 ms.
            setDuration(if (skippable) 500L else 100L)
            setAnimation(DecelerateInterpolator(2.0f))
            setOnSpotlightListener(object : OnSpotlightListener {
                override fun onStarted() {
                    walkthroughRunning = true
                }

                override fun onEnded() {
                    walkthroughRunning = false
                    // Logged on GlobalScope, so the log isn't tied to the activity's lifecycle.
                    GlobalScope.launch { LogUsageCoroutine(plotterContext, ActionType.TUTORIAL_PITCHPLOTTER, false)() }
                }
            })
        }.build()
        spotlight.start()
        // Every overlay gets forward and back buttons; a skippable tour adds a skip button, the
        // mandatory one shows a "please finish" message instead.
        for (overlay in overlays) {
            overlay.findViewById<View>(R.id.forward_click_walkthrough).setOnClickListener(PlotterClickListener(0, spotlight))
            overlay.findViewById<View>(R.id.back_click_walkthrough).setOnClickListener(PlotterClickListener(2, spotlight))
            if (skippable) {
                overlay.findViewById<TextView>(R.id.skipCurrentWalkthroughRt).apply {
                    setText(if (isEnglish) R.string.walkthrough_skip_en else R.string.walkthrough_skip_hi)
                    visibility = View.VISIBLE
                    setOnClickListener(PlotterClickListener(1, spotlight))
                }
            } else {
                overlay.findViewById<TextView>(R.id.plzFinTuts).apply {
                    setText(if (isEnglish) R.string.please_finish_tutorial_en else R.string.please_finish_tutorial_hi)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        /**
         * Values stored in playState.
         */
        const val STATE_RECORDING = 1
        const val STATE_REC_READY = 2
        const val STATE_PLAYING = 3
        const val STATE_STOPPED = 4
        const val recordingListRequestCode = 3
        /** Time between two readings of the pitch, about one PitchDetector read of 2048 samples. */
        private const val frameMillis = 50L

        /**
         * Guards pitchData and pitchTimestamps; readers take readLock, anything that adds to or
         * replaces them takes writeLock.
         */
        private val pitchLock = ReentrantReadWriteLock()
        var readLock: Lock? = pitchLock.readLock()
        var writeLock: Lock? = pitchLock.writeLock()
        /**
         * Serialises calls that scroll the TemperedSpectrum.
         */
        var plotLock: Lock? = ReentrantLock()
        var hasLoadedSession = false
        /** Saves in progress by recording name; RecordingListActivity shows their progress. */
        val activeSaves: MutableMap<String, SaveProgressTracking> = ConcurrentHashMap()
        var lastRecordingList: RecordingListActivity? = null
        /** The session: pitches (semitones above A0, -1 for none) and their times (ms). */
        var pitchData = ArrayList<Float>()
        var pitchTimestamps = ArrayList<Long>()
        var showMidi = false
        /** The raw sound of a recording goes to recsample(notificationId + 3).pcm. */
        @JvmField var notificationId = 0
        var currentRecordingName: String? = null
        var highlightNotes = true
        /** The bar height last chosen in the settings. */
        var sampleRate = 75
        var plotterScaleIndex = 0

        /**
         * A saved recording's raw sound lives at dataDir/files/<name>.7rec.
         */
        fun recordingExists(activity: Activity, name: String): Boolean =
            File(activity.applicationInfo.dataDir + "/files/" + name + ".7rec").exists()

        @JvmStatic
        fun getInterstitialAd(activity: PlotterActivity): InterstitialAd = activity.interstitialAd

        /** One step of the graph: reads the pitch while live or recording, follows playback. */
        @JvmStatic
        fun runPendingTask(activity: PlotterActivity) {
            val now = SystemClock.elapsedRealtime()
            val state = activity.playState!!.get()
            if (state == STATE_PLAYING) {
                // Playback position: offset 3000, started at 10000, now 12500 gives 5500 ms.
                val time = activity.playbackOffset + now - activity.playStart
                plotLock!!.lock()
                activity.scroller?.scrollToTime(time)
                plotLock!!.unlock()
                // At the end playback pauses, and the offset pauseSession pushed past the end is
                // set back to 0.
                if (time >= activity.lastTime()) {
                    activity.pauseSession()
                    activity.playbackOffset = 0
                }
            } else if ((state == STATE_RECORDING || (state == STATE_STOPPED && !activity.sessionActive)) &&
                activity.pitchDetector?.recordingThread?.isAlive == true) {
                val detector = activity.pitchDetector!!
                // The pitch is read under the detector's own lock, then stored with its timestamp
                // under writeLock.
                detector.readLock.lock()
                val pitch = detector.pitch
                detector.readLock.unlock()
                activity.elapsedTime = now - activity.sessionStart
                writeLock!!.lock()
                pitchData.add(pitch)
                pitchTimestamps.add(activity.elapsedTime)
                writeLock!!.unlock()
                plotLock!!.lock()
                activity.scroller?.scrollToTime(activity.elapsedTime)
                // The graph only follows the pitch vertically when one was heard (pitch above
                // zero).
                if (pitch > 0) {
                    activity.scroller?.scrollToPitch(pitch)
                }
                plotLock!!.unlock()
                // Hitting the limit ends the recording like the record button; when isPremium is
                // false the blocker follows.
                if (state == STATE_RECORDING && activity.elapsedTime >= activity.maxRecordDuration) {
                    RecordToggleAction(0, activity)()
                    if (!activity.isPremium) {
                        activity.showCancellableBlocker()
                    }
                } else if (state == STATE_STOPPED && activity.elapsedTime >= activity.totalDuration) {
                    activity.resetPitchData()
                }
            }
            // The loop reposts itself every 50 ms until onPause removes it.
            activity.handler.postDelayed(PlotterRunnable(activity), frameMillis)
        }

        /** Copies the raw sound of a recording to its .7rec file, keeping its progress in activeSaves. */
        @JvmStatic
        fun saveRecording(activity: PlotterActivity, source: File, target: File) {
            val name = target.name.removeSuffix(".7rec")
            // The tracker keeps the current notificationId, which the recording list uses for
            // showing progress.
            val progress = SaveProgressTracking(name, 0, notificationId)
            activeSaves[name] = progress
            // A recording started from now on writes a temporary file of its own.
            notificationId++
            try {
                val total = source.length()
                FileInputStream(source).use { input ->
                    FileOutputStream(target).use { output ->
                        val buffer = ByteArray(64 * 1024)
                        var copied = 0L
                        var read = input.read(buffer)
                        while (read >= 0) {
                            output.write(buffer, 0, read)
                            copied += read
                            // Percent from bytes copied: 65,536 of 1,000,000 bytes gives 6.
                            progress.progressPrcnt = (copied * 100 / total).toInt()
                            read = input.read(buffer)
                        }
                    }
                }
                progress.progressPrcnt = 100
                // If the player was reading the temporary file, it is pointed at the saved name
                // before that file is deleted.
                if (activity.audioPlayer?.fileName == source.name) {
                    activity.audioPlayer?.setFileName(name)
                }
                source.delete()
            } finally {
                // The entry is removed even when the copy throws; the exception still reaches the
                // caller.
                activeSaves.remove(name)
            }
        }
    }
}
