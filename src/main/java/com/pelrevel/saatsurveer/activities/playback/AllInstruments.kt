package com.pelrevel.saatsurveer.activities.playback

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import app.analytics.db.InstrumentSounds
import app.raw.repository.RawRepository
import app.model.ActionType
import app.tuner.freq.AdFragment
import app.home.dialogs.NetworkAndPermissionActivity
import app.home.dialogs.MakePurchaseFragment
import app.instrument.ApplyButtonCoroutine
import app.instrument.AutoOpenCoroutine
import app.instrument.ControlsLockCoroutine
import app.instrument.DecreaseSpeedListener
import app.instrument.HideViewAction
import app.instrument.IncreaseSpeedListener
import app.instrument.InstrumentDialogClickListener
import app.instrument.InstructionShowTask
import app.instrument.InstrumentPickerFragment
import app.instrument.Instruments16Coroutine
import app.instrument.Instruments17Coroutine
import app.instrument.Instruments18Coroutine
import app.instrument.Instruments4Coroutine
import app.instrument.LaunchCoroutineAction
import app.instrument.OpenInstrumentsClickListener
import app.instrument.OverlayToggleCoroutine
import app.instrument.PianoTouchListener
import app.instrument.PlaybackSeekListener
import app.instrument.PlaybackStarter
import app.instrument.PlaybackTimer
import app.instrument.RecordingPermissions
import app.instrument.ScalePickerFragment
import app.instrument.StartFromBarAnimationCoroutine
import app.instrument.ToggleViewCoroutine
import app.instrument.DebouncedSfNoteTask
import app.instrument.UnitFunction
import app.generator.AssetDatabaseHelper
import app.generator.AudioDefaults
import app.generator.EncryptedPrefs
import app.generator.LaunchCallback
import app.generator.LaunchIfIdle
import app.generator.LogUsageCoroutine
import app.generator.NotationHelper
import app.generator.PrefsManager
import app.generator.RepeatClickTouchListener
import app.generator.SargamHolder
import app.generator.SoundHolder
import app.generator.SoundProducer
import app.generator.TableOps
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.db.AllDatabase
import com.nbsp.materialfilepicker.filter.CompositeFilter
import com.nbsp.materialfilepicker.filter.FileFilter
import com.nbsp.materialfilepicker.filter.HiddenFilter
import com.nbsp.materialfilepicker.filter.PatternFilter
import com.nbsp.materialfilepicker.ui.FilePickerActivity
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.RoundedRectangle
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Comparator
import java.util.regex.Pattern
import jp.kshoji.javax.sound.midi.InvalidMidiDataException
import jp.kshoji.javax.sound.midi.ShortMessage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.relex.circleindicator.CircleIndicator
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jfugue.midi.MidiParser
import org.jfugue.realtime.RealtimePlayer
import org.jfugue.theory.Note
import org.staccato.StaccatoParser
import permissions.dispatcher.PermissionUtils
import app.main.core.helpers.setClickWithEffect
import unnamed.AllInstrumentsAction

/** The shape of an Anko click handler, which the app.instrument click coroutines implement. */
private typealias ClickHandler = suspend CoroutineScope.(View?) -> Unit

class AllInstruments : NetworkAndPermissionActivity() {

    @JvmField
    var playbackSeekBar: SeekBar? = null
    @JvmField
    var midiPlayPauseBtn: ImageView? = null
    var instrumentListFragment: InstrumentPickerFragment? = null
    /**
     * Read once in onCreate from SoundHolder.cachedInstance, falling back to false when that cache
     * is null; false keeps the buy cart shown by showMakerCredits.
     */
    var isUnlocked = false
    var settingsManager: PrefsManager? = null
    @JvmField
    var payBlockerView: View? = null
    @JvmField
    var pianoKeysFragment: PianoKeysFragment? = null
    var buyBlockerFragment: MakePurchaseFragment? = null
    var scalePickerFragment: ScalePickerFragment? = null
    var startFromTransition: Transition? = null
    /**
     * Whether the start-from bar is open; toggleStartFromBar keeps it in step with the bar's
     * visibility, and onCreate's setup resets it to false.
     */
    var startFromOpen = false
    var instrumentChanging = false
    @JvmField
    var walkthroughActive = false
    /**
     * Created lazily by findCachedView. A lookup that finds no view stores null, which reads back
     * as a miss, so absent ids are searched again on every call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    var transparentWindowParams: ConstraintLayout.LayoutParams? = null
    var miniPianoView: View? = null
    /**
     * Built in onCreate's setup coroutine as an endless fade; onPlayButton ends the blink by
     * setting repeatCount to 0 so the running cycle can finish.
     */
    lateinit var recFlashAnimation: Animation
    @JvmField
    var isRecording = false
    lateinit var playImg: ImageView
    lateinit var recordingImg: ImageView
    var instrumentRecycler: RecyclerView? = null
    var instrumentPager: ViewPager? = null
    var launchMidiName: String? = null
    /**
     * Span in semitones between the lowest and highest playable note of the loaded midi;
     * hideMidiControls sets it to 0, and checkMidiPlayable compares the instrument's span against
     * it.
     */
    var midiKeyRange = 0
    /**
     * Soundfont instrument name put into the "I[...]" token of every replay pattern and passed to
     * each live note; it is read from preferences in onCreate and replaced on each instrument
     * change.
     */
    var lastSfInstrument: String? = null
    var midiLowestNote = 0
    @JvmField
    var scalePickerShown = false
    var midiHighestNote = 0
    var adFragment: AdFragment? = null
    /**
     * loadMidi sets this to the lowest playable note, the same as midiLowestNote, and every
     * transposition is measured from it: transposeOffset is always the start-from note minus this
     * value.
     */
    var midiBaseNote = 0
    lateinit var thisActivityRef: AllInstruments
    /**
     * Lowest note, at least 24, that the start-from buttons may offer; computeStartFromRange keeps
     * it far enough above the instrument's lowest note that the whole midi still fits below the
     * instrument's top.
     */
    var startFromMinNote = 0
    @JvmField
    var context: Context? = null
    var startFromMaxNote = 0
    @JvmField
    var instrListPicker: View? = null
    /**
     * Note the midi starts from after transposition; setupStartFromButton highlights the button
     * whose note equals it.
     */
    var startFromNote = 0
    @JvmField
    var transparentWindow: View? = null
    /**
     * Semitones added to every note at playback; replay copies it to the static
     * StaccatoParser.transpose, and onDestroy puts that back to 0 so other users of the parser are
     * not left shifted.
     */
    var transposeOffset = 0
    @JvmField
    var curSelectedInstruView: View? = null
    @JvmField
    var scalePickerView: View? = null
    @JvmField
    var pastActiveBtn: View? = null

    /**
     * Written into SargamHolder.PREF_FILE at the start of onCreate; every getSharedPreferences
     * call in this activity then opens that file in mode 0.
     */
    val prefFileName = "sargamSharedPref"
    @JvmField
    val instrumentPrefKey = "SP_INSTRUMENT_NM"
    val lastSfInstrumentPrefKey = "SP_SF_LAST_INSTRUMENT_NM"
    val categoryKey = "SP_INSTRUMENT_CATEGORY"
    @JvmField
    val westernFixedKey = "SP_WESTERN_FIXED"

    /**
     * Stays -1 until onCreate's setup reads displayMetrics; the overlay widths and the scroll
     * maths in moveWindowTo use it.
     */
    var screenWidth = -1
    var tempo = 120
    var midiTempo = 120
    var voiceCount = 1
    /**
     * Horizontal bias step for one key: 100 / 5600 is about 0.0179. keyWidthRatio below, 100 /
     * 9600 or about 0.0104, converts a key scale into a count of visible keys in loadMidi.
     */
    var oneKeyShift = 100f / 5600.0f
    var keyWidthRatio = 100f / 9600.0f
    /**
     * Bias step for one octave. It stays -1 until shiftScreenKeys first computes it from the
     * selector window's width.
     */
    var octaveShift = -1.0f
    /**
     * Default key scale before onCreate reads the stored one; it is the value applyKeysScale fits
     * and stores, and the value loadMidi stretches.
     */
    @JvmField
    var keysScale = 1.75f
    /**
     * Last horizontal bias given to the selector window; moveWindowTo does nothing when asked for
     * this same value.
     */
    @JvmField
    var windowPosition = 0.5f
    @JvmField
    var defaultInstrument: String = TableOps.instrumentNames[0]
    /**
     * Request code for the midi file picker; onActivityResult only handles results that carry it.
     * The permission request for picking also uses 1, a separate number space.
     */
    var filePickRequestCode = 1
    /**
     * Full pattern handed to the midi player: tempo token, instrument token, then the stripped
     * midi pattern.
     */
    var replayPattern = ""
    var midiPattern = ""
    /**
     * Created during construction of the activity on the main thread, so it posts to the main
     * looper; it drives notesPoller, and onBackPressed and onDestroy clear all its callbacks.
     */
    var handler: Handler? = Handler()
    /**
     * Milliseconds between two runs of notesPoller.
     */
    val pollInterval = 105L
    @JvmField
    var isWesternFixed = true
    /**
     * While true, the next shiftScreenKeys call recomputes the selector window's limits and octave
     * step; it is set again each time the keyboard is rebuilt, because the key edges change.
     */
    @JvmField
    var recomputeBounds = true
    /**
     * True when the play button should open the midi file picker; picking a file sets it false and
     * hideMidiControls sets it true again, with the play icon switched to match.
     */
    var readyToPick = true
    /**
     * Mirrors the play/pause button: true while its background is the stop icon.
     */
    @JvmField
    var isMidiPlaying = true
    var instrumentPattern = ""
    var storagePermissionMsg = "Please enable write permission of external storage"
    /**
     * These three hold what updateOctaveButtons derives for startFromOctave 4; each call to that
     * method overwrites the two limits.
     */
    var startFromLowLimit = 60
    var startFromHighLimit = 72
    var startFromOctave = 4
    var isEnglish = true
    var isSpeedLocked = false

    /**
     * Twelve start-from buttons, one per semitone: index i plays startFromOctave * 12 + 12 + i.
     * startFromLabelIds lists the label of each button at the same index.
     */
    val noteLayoutIds = arrayOf(
        R.id.alliStartFrom_row1_note1_constraint_layout,
        R.id.alliStartFrom_row1_note2_constraint_layout,
        R.id.alliStartFrom_row1_note3_constraint_layout,
        R.id.alliStartFrom_row1_note4_constraint_layout,
        R.id.alliStartFrom_row1_note5_constraint_layout,
        R.id.alliStartFrom_row1_note6_constraint_layout,
        R.id.alliStartFrom_row2_note1_constraint_layout,
        R.id.alliStartFrom_row2_note2_constraint_layout,
        R.id.alliStartFrom_row2_note3_constraint_layout,
        R.id.alliStartFrom_row2_note4_constraint_layout,
        R.id.alliStartFrom_row2_note5_constraint_layout,
        R.id.alliStartFrom_row2_note6_constraint_layout
    )
    val startFromLabelIds = arrayOf(
        R.id.alliStartFrom_row1_note1_name_txt,
        R.id.alliStartFrom_row1_note2_name_txt,
        R.id.alliStartFrom_row1_note3_name_txt,
        R.id.alliStartFrom_row1_note4_name_txt,
        R.id.alliStartFrom_row1_note5_name_txt,
        R.id.alliStartFrom_row1_note6_name_txt,
        R.id.alliStartFrom_row2_note1_name_txt,
        R.id.alliStartFrom_row2_note2_name_txt,
        R.id.alliStartFrom_row2_note3_name_txt,
        R.id.alliStartFrom_row2_note4_name_txt,
        R.id.alliStartFrom_row2_note5_name_txt,
        R.id.alliStartFrom_row2_note6_name_txt
    )

    /**
     * Calls replay through a LaunchIfIdle that keeps its Job in the Ref and runs in lifecycleScope
     * with 400 ms; the Boolean argument becomes replay's keepDuration.
     */
    val onTempoChanged = LaunchIfIdle(Ref.ObjectRef<Job?>(), lifecycleScope, { keepDuration: Boolean ->
        replay(keepDuration)
    }, 400L) as (Boolean) -> Unit

    // Silences any stuck note while no key is pressed, then reschedules itself.
    val notesPoller: Runnable = object : Runnable {
        override fun run() {
            val activeNotes = pianoKeysFragment?.tapEntries
            // A missing fragment counts as no key pressed, so the silencing call still runs and
            // then needs both the fragment and lastSfInstrument to be set.
            if ((activeNotes?.size ?: 0) == 0) {
                SoundProducer.playLiveNote(pianoKeysFragment?.silencedNoteNames!!, lastSfInstrument!!, true)
            }
            // Reposts itself every pollInterval ms; the loop stops only when the handler's
            // callbacks are removed.
            handler?.postDelayed(notesPoller, pollInterval)
        }
    }

    /**
     * Instrument list callback, run through a LaunchCallback with 575 ms; the list position is
     * used both as the scroll target and as the index into TableOps.instrumentNames.
     */
    val onInstrumentPicked: (View, Int) -> Unit = LaunchCallback(
        Ref.ObjectRef<Job?>(), lifecycleScope, 575L,
        { view: View, position: Int ->
            lifecycleScope.launch {
                afterInstruChangeActions(view, position, TableOps.instrumentNames.toList(), position)
            }
        }
    )

    /**
     * Rebuilds the twelve start-from buttons through a LaunchIfIdle with 800 ms; the flag is
     * passed on unchanged.
     */
    val onStartFromRefresh = LaunchIfIdle(Ref.ObjectRef<Job?>(), lifecycleScope, { flag: Boolean ->
        refreshStartFromButtons(flag)
    }, 800L) as (Boolean) -> Unit

    // Throttled bodies of the speed (tempo) and start-from octave buttons.
    @JvmField
    val debouncedLayoutUpdate = LaunchIfIdle(Ref.ObjectRef<Job?>(), lifecycleScope, ToggleCallback(false), 400L) as (Boolean) -> Unit
    /**
     * ToggleCallback(true) takes the octave branch, so the Boolean given here means octave up for
     * true and down for false; debouncedLayoutUpdate above takes the speed branch.
     */
    @JvmField
    val debouncedSave = LaunchIfIdle(Ref.ObjectRef<Job?>(), lifecycleScope, ToggleCallback(true), 400L) as (Boolean) -> Unit
    /**
     * Start-from button presses pass through a LaunchCallback with 575 ms before ApplyButtonLambda
     * sees the button and its note.
     */
    @JvmField
    val throttledScroll: (View, Int) -> Unit = LaunchCallback(Ref.ObjectRef<Job?>(), lifecycleScope, 575L, ApplyButtonLambda())

    /**
     * Looks only for "<droneDirPath><name>.mid", e.g. name "song" checks droneDirPath +
     * "song.mid"; a file saved as .midi is not found.
     */
    fun midiFileExists(context: Context, name: String): Boolean {
        return File(NotationHelper.droneDirPath + name + ".mid").exists()
    }

    /**
     * Called before a replay starts: shows the notation panel, opens the start-from bar and puts
     * the credits button in place of the buy cart.
     */
    fun showNotationPanel() {
        (findCachedView(R.id.notation_constraint_layout) as ConstraintLayout).visibility = View.VISIBLE
        // When the screen was launched with a midi, the start-from toggle stays hidden, as
        // onCreate left it.
        if (launchMidiName == null) {
            (findCachedView(R.id.open_close_startfrom_bar) as ConstraintLayout).visibility = View.VISIBLE
        }
        updateOctaveButtons()
        // Passing a non-null forceOpen always takes the opening branch of toggleStartFromBar,
        // whatever the bar's current state.
        toggleStartFromBar(false, true)
        isMidiPlaying = true
        midiPlayPauseBtn?.setBackgroundResource(R.drawable.stop_white_icon)
        showMakerCredits(true)
    }

    /**
     * Reads the launch extra and preferences, sets the layout, then leaves all view wiring,
     * fragment setup, instrument loading and the walkthrough to a coroutine on the main thread.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Each create builds the screen's fragments afresh, below, once its views are set up. The
        // ones that the system saved are not restored: they would be made before what they read.
        super.onCreate(null)
        SargamHolder.PREF_FILE = prefFileName
        settingsManager = PrefsManager.getInstance(this)
        isUnlocked = SoundHolder.cachedInstance?.getBoolean("JavaClass1", false) ?: false
        thisActivityRef = this
        // Read again inside the setup coroutine, so both reads see the stored soundfont name or
        // defaultInstrument.
        lastSfInstrument = getSharedPreferences(SargamHolder.PREF_FILE, 0).getString(lastSfInstrumentPrefKey, defaultInstrument)
        // Copies the unlock state into the base class's pendingCheck before any view is built.
        pendingCheck = isUnlocked
        setContentView(R.layout.all_instruments_activity)
        val minPiano = findViewById<View>(R.id.mini_piano_view)
        context = minPiano.context
        val extras = intent.extras
        // Non-null when the caller asked to open with a midi; it hides the start-from toggle,
        // skips the buy blocker and walkthrough, and changes what onStart shows.
        launchMidiName = extras?.getString("launchWithMidi")
        isEnglish = settingsManager!!.isInstructionMedium

        // Dispatchers.Main posts this block, so it runs after onCreate returns; onStart and
        // onResume may already have run, which is why onResume tests playbackSeekBar for null.
        GlobalScope.launch(Dispatchers.Main) {
            // Both fragment fields are null on a fresh activity, so these guards always create new
            // fragments here.
            if (instrumentListFragment == null) {
                instrumentListFragment = InstrumentPickerFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
                transaction.replace(R.id.lhs_intrument_include_layout, instrumentListFragment!!)
                transaction.commit()
            }
            if (scalePickerFragment == null) {
                scalePickerFragment = ScalePickerFragment()
            }
            // No piano fragment exists yet, so the fitting loop is skipped; the call still creates
            // the PianoKeysFragment and stores the current keysScale under the new fragment's key.
            applyKeysScale()

            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            miniPianoView = findViewById(R.id.mini_piano_view)
            transparentWindow = findViewById(R.id.selector_transparent_window)
            val buttonControls = findViewById<View>(R.id.button_control_constraint_layout)
            // This same LayoutParams object is changed in place by shiftScreenKeys and
            // moveWindowTo, which then reassign it to the window.
            transparentWindowParams = transparentWindow?.layoutParams as ConstraintLayout.LayoutParams
            screenWidth = resources.displayMetrics.widthPixels
            miniPianoView?.setOnTouchListener(PianoTouchListener(this@AllInstruments))
            if (adFragment == null) {
                adFragment = AdFragment()
            }
            // The fragment made by applyKeysScale above supplies the preference key here, so the
            // stored key scale is read back with 1.0 as its default.
            context?.let {
                keysScale = it.getSharedPreferences(SargamHolder.PREF_FILE, 0)
                    .getFloat(pianoKeysFragment?.scalePrefKey, 1.0f)
            }
            scalePickerView = findViewById(R.id.scale_picker_filler)

            var transaction = supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.replace(R.id.instruments_scale_picker, scalePickerFragment!!)
            transaction.commit()

            transaction = supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.replace(R.id.instruAdStub, adFragment!!)
            transaction.commit()

            // keepScale true only hides the picker and clears scalePickerShown; the keyboard is
            // not rebuilt during setup.
            closeScalePicker(true)
            val scalePickerBtn = buttonControls.findViewById<View>(R.id.change_scale_constraint_layout)
            scalePickerBtn.onClick(handler = ToggleViewCoroutine(this@AllInstruments, null) as ClickHandler)
            scalePickerView?.let { it.onClick(handler = Instruments4Coroutine(this@AllInstruments, null) as ClickHandler) }

            // One FloatRef is shared by the shrink and stretch listeners, so both buttons see and
            // change the same step state.
            val keysStep = Ref.FloatRef()
            val shrinkKeys = buttonControls.findViewById<ImageButton>(R.id.shrink_keys)
            val stretchKeys = buttonControls.findViewById<ImageButton>(R.id.stretch_keys)
            shrinkKeys.setOnTouchListener(RepeatClickTouchListener(300, 100, DecreaseSpeedListener(this@AllInstruments, keysStep)))
            stretchKeys.setOnTouchListener(RepeatClickTouchListener(300, 100, IncreaseSpeedListener(this@AllInstruments, keysStep)))

            val fixImgContainer = findViewById<View>(R.id.ic_moreinfo_two_constraint_layout)
            val tutorialStarter = findViewById<View>(R.id.ic_moreinfo_constraint_layout)
            // Wrapped in a Ref so the toggle coroutine can change the same overlay image that the
            // stored setting sets here.
            val fixedOverlayImg = Ref.ObjectRef<ImageView>()
            fixedOverlayImg.element = findViewById(R.id.fixed_posi_strike_image_view)
            val recordingBtn = findViewById<View>(R.id.ic_record_constraint_layout)
            recordingImg = findViewById(R.id.ic_record_image_view)
            val playBtn = findViewById<View>(R.id.ic_play_constraint_layout)
            playImg = findViewById(R.id.ic_play_image_view)
            playbackSeekBar = findViewById(R.id.playback_seekbar)
            midiPlayPauseBtn = findViewById(R.id.midiPlayPause)

            isWesternFixed = context!!.getSharedPreferences(SargamHolder.PREF_FILE, 0)
                .getBoolean(westernFixedKey, isWesternFixed)
            // The strike overlay is hidden while the western fixed mode is on and shown when it is
            // off.
            if (isWesternFixed) {
                fixedOverlayImg.element.visibility = View.INVISIBLE
            } else {
                fixedOverlayImg.element.visibility = View.VISIBLE
            }

            recordingBtn.setClickWithEffect { AllInstrumentsAction(1, this@AllInstruments)() }
            // PlaybackTimer drives this seek bar and runs action 2 when playback finishes; action
            // 0 is the play button and action 1 the record button.
            PlaybackTimer.progressBar = playbackSeekBar!!
            PlaybackTimer.onFinished = AllInstrumentsAction(2, this@AllInstruments)
            playbackSeekBar?.progress = 0
            playbackSeekBar?.setOnSeekBarChangeListener(PlaybackSeekListener(this@AllInstruments))
            if (isMidiPlaying) {
                midiPlayPauseBtn?.setBackgroundResource(R.drawable.stop_white_icon)
            } else {
                midiPlayPauseBtn?.setBackgroundResource(R.drawable.centered_play_white)
            }
            midiPlayPauseBtn?.let { it.onClick(handler = StartFromBarAnimationCoroutine(this@AllInstruments, null) as ClickHandler) }
            // readyToPick is true on a fresh screen, so the play icon starts in its play form.
            val playIconRes = if (readyToPick) R.drawable.play_icon_white else R.drawable.stop_white_icon
            playImg.setBackgroundResource(playIconRes)
            playBtn.setClickWithEffect { AllInstrumentsAction(0, this@AllInstruments)() }
            tutorialStarter.onClick(handler = AutoOpenCoroutine(this@AllInstruments, null) as ClickHandler)
            fixImgContainer.onClick(handler = OverlayToggleCoroutine(this@AllInstruments, fixedOverlayImg, null) as ClickHandler)

            // The record icon fades from 0.75 to fully transparent in 800 ms and back, so one
            // blink lasts 1.6 s while recording.
            recFlashAnimation = AlphaAnimation(0.75f, 0.0f)
            recFlashAnimation.duration = 800L
            recFlashAnimation.interpolator = LinearInterpolator()
            recFlashAnimation.repeatCount = Animation.INFINITE
            recFlashAnimation.repeatMode = Animation.REVERSE
            val leftBelowA0Patch = findViewById<View>(R.id.non_existent_keyhide)
            leftBelowA0Patch.layoutParams
            // Starts the stuck-note poller; from here it repeats every pollInterval ms.
            handler?.postDelayed(notesPoller, pollInterval)

            // Slide from the right over 300 ms, limited to the start-from layout;
            // toggleStartFromBar uses it for every open and close.
            val transition = Slide(Gravity.RIGHT)
            startFromTransition = transition
            transition.duration = 300L
            startFromTransition?.addTarget(R.id.startfrom_constraint_layout)
            val startFromBarVw = findViewById<View>(R.id.open_close_startfrom_bar)
            val scaleTextView = findViewById<TextView>(R.id.c_text_view)
            if (launchMidiName == null) {
                startFromBarVw.setOnClickListener(OpenInstrumentsClickListener(this@AllInstruments))
            } else {
                startFromBarVw.visibility = View.INVISIBLE
            }
            // The stored int is turned into text and parsed back, giving the same index; it must
            // lie inside AudioDefaults.scaleNames, with 0 used when nothing is stored.
            val scaleIndex = Integer.parseInt(
                getSharedPreferences(SargamHolder.PREF_FILE, 0).getInt(scalePickerFragment?.scalePrefKey, 0).toString()
            )
            scaleTextView?.text = AudioDefaults.scaleNames[scaleIndex]
            payBlockerView = findViewById(R.id.instru_buy_blocker)

            val tempoDownBtn = findViewById<View>(R.id.tempoDownContainer)
            val tempoUpBtn = findViewById<View>(R.id.tempoUpContainer)
            // The tempo down button runs ControlsLockCoroutine and the tempo up button
            // Instruments16Coroutine, both as Anko click handlers.
            tempoDownBtn.onClick(handler = ControlsLockCoroutine(this@AllInstruments, null) as ClickHandler)
            tempoUpBtn.onClick(handler = Instruments16Coroutine(this@AllInstruments, null) as ClickHandler)

            val sfDownBtn = findViewById<View>(R.id.sFOctaveDownContainer)
            val sfUpBtn = findViewById<View>(R.id.sFOctaveUpContainer)
            sfDownBtn.onClick(handler = Instruments17Coroutine(this@AllInstruments, null) as ClickHandler)
            sfUpBtn.onClick(handler = Instruments18Coroutine(this@AllInstruments, null) as ClickHandler)
            // Without a launch midi the speed controls stay gone until onActivityResult shows them
            // for a picked file.
            if (launchMidiName == null) {
                (findCachedView(R.id.speed_control_constraint) as ConstraintLayout).visibility = View.GONE
            }

            val creditsCaller = findViewById<ImageButton>(R.id.creditsForTune)
            val buyCart = findViewById<ImageButton>(R.id.buyCartInstru)
            creditsCaller.setClickWithEffect { UnitFunction.instance() }
            buyCart.setClickWithEffect { LaunchCoroutineAction(this@AllInstruments)() }
            startFromOpen = false

            // The list's display name is loaded, while lastSfInstrument holds the soundfont name
            // used in patterns; both fall back to defaultInstrument.
            val instrumentName = getSharedPreferences(SargamHolder.PREF_FILE, 0).getString(instrumentPrefKey, defaultInstrument)
            lastSfInstrument = getSharedPreferences(SargamHolder.PREF_FILE, 0).getString(lastSfInstrumentPrefKey, defaultInstrument)
            SoundProducer.loadInstrument(this@AllInstruments, instrumentName, true)
            // Order matters: the keyboard's range bounds first, then the overlays that read them,
            // then the start-from range from SoundProducer's note limits, then the playability
            // check.
            pianoKeysFragment?.updateRangeBounds()
            updateOutOfFocusOverlays()
            computeStartFromRange()
            // midiKeyRange is 0 here, so the "Unable to play" dialog appears only if the loaded
            // instrument's highest note minus its lowest is 0 or less; otherwise the play/pause
            // button is enabled.
            checkMidiPlayable()
            if (launchMidiName == null) {
                try {
                    // The buy blocker and the walkthrough are set up only when no midi was passed
                    // at launch.
                    GlobalScope.launch(Dispatchers.Default) {
                        showBuyBlocker()
                    }
                    // The walkthrough opens by itself until the user has finished it once.
                    lifecycleScope.launch { InstructionShowTask(this@AllInstruments).run(this) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // false shows the buy cart only while the content is locked; when unlocked the credits
            // panel is left untouched.
            showMakerCredits(false)
            // The scale picker labels from its view, so its transaction has to run first.
            supportFragmentManager.executePendingTransactions()
            scalePickerFragment?.showScaleName()
        }
    }

    public override fun onStart() {
        super.onStart()
        (findCachedView(R.id.allinstr_loadingPanel) as ConstraintLayout).setOnTouchListener { _, _ -> true }
        // A new RealtimePlayer is made on every start and closed in onStop, so live notes always
        // use a player belonging to the current visible period.
        SoundProducer.liveSynth = RealtimePlayer()
        // A launch midi shows the start-from and speed panels and hides the button row; otherwise
        // the start-from panel is hidden and the button row shown. The save button is gone either
        // way.
        if (launchMidiName != null) {
            (findCachedView(R.id.saveConversionBtn) as Button).visibility = View.GONE
            (findCachedView(R.id.startfrom_constraint_layout) as ConstraintLayout).visibility = View.VISIBLE
            (findCachedView(R.id.speed_control_constraint) as ConstraintLayout).visibility = View.VISIBLE
            (findCachedView(R.id.button_control_constraint_layout) as ConstraintLayout).visibility = View.INVISIBLE
        } else {
            (findCachedView(R.id.saveConversionBtn) as Button).visibility = View.GONE
            (findCachedView(R.id.startfrom_constraint_layout) as ConstraintLayout).visibility = View.INVISIBLE
            (findCachedView(R.id.button_control_constraint_layout) as ConstraintLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Returns the view with this id, asking findViewById only on a cache miss; callers cast the
     * result, so a missing id fails at the cast.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Closes the live player, if any, and resets the playback timer so no progress runs while the
     * screen is hidden.
     */
    public override fun onStop() {
        super.onStop()
        val player = SoundProducer.liveSynth
        if (player != null) {
            player.close()
        }
        PlaybackTimer.instance.resetTimer()
    }

    // Positions the walkthrough's forward arrow in the lower right corner.
    fun placeForwardArrow(view: View?) {
        // Bias 0.905 pushes the arrow close to the right edge, and its width is 12.5% of the
        // parent's.
        if (view != null) {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.horizontalBias = 0.905f
            params.matchConstraintPercentWidth = 0.125f
            view.layoutParams = params
        }
    }

    // Dims the keys that lie outside the playable range on both sides of the selector window.
    fun updateOutOfFocusOverlays() {
        val restrictLeft = findViewById<ImageView>(R.id.restrict_disabled_left)
        val restrictRight = findViewById<ImageView>(R.id.restrict_disabled_right)
        val outOfFocusLeft = findViewById<View>(R.id.out_of_focus_left)
        val outOfFocusRight = findViewById<View>(R.id.out_of_focus_right)
        val leftParams = restrictLeft?.layoutParams as ConstraintLayout.LayoutParams
        val rightParams = restrictRight?.layoutParams as ConstraintLayout.LayoutParams
        val leftFocusParams = outOfFocusLeft?.layoutParams as ConstraintLayout.LayoutParams
        val rightFocusParams = outOfFocusRight?.layoutParams as ConstraintLayout.LayoutParams

        val minBound = pianoKeysFragment?.minBound!!
        val leftEdge = pianoKeysFragment?.leftEdge!!
        // Left overlay example: screenWidth 2000 and leftEdge 0.3 give bias 0.26 and a dimmed
        // width of 2000 * 0.75 * 0.3 = 450 px. A leftEdge above 0.75 or below minBound hides the
        // marker and sets the width to 0.
        if (leftEdge >= minBound && leftEdge <= 0.75f) {
            leftParams.horizontalBias = pianoKeysFragment?.leftEdge!! - 0.04f
            restrictLeft?.layoutParams = leftParams
            restrictLeft.visibility = View.VISIBLE
            leftFocusParams.matchConstraintMinWidth = (screenWidth * 0.75 * pianoKeysFragment?.leftEdge!!).toInt()
            outOfFocusLeft?.layoutParams = leftFocusParams
        } else {
            restrictLeft.visibility = View.INVISIBLE
            leftFocusParams.matchConstraintMinWidth = 0
            outOfFocusLeft?.layoutParams = leftFocusParams
        }

        val maxBound = pianoKeysFragment?.maxBound!!
        val rightEdge = pianoKeysFragment?.rightEdge!!
        // Right side mirrors it: rightEdge 0.8 gives bias 0.86 and a width of 2000 * 0.75 * 0.2 =
        // 300 px; outside 0.25..maxBound the marker is hidden and the width is 0.
        if (rightEdge >= 0.25f && rightEdge <= maxBound) {
            rightParams.horizontalBias = pianoKeysFragment?.rightEdge!! + 0.06f
            restrictRight?.layoutParams = rightParams
            restrictRight.visibility = View.VISIBLE
            rightFocusParams.matchConstraintMinWidth = (screenWidth * 0.75 * (1 - pianoKeysFragment?.rightEdge!!)).toInt()
        } else {
            restrictRight.visibility = View.INVISIBLE
            rightFocusParams.matchConstraintMinWidth = 0
        }
        outOfFocusRight?.layoutParams = rightFocusParams
    }

    /**
     * Always builds a new fragment; the field points to it at once, although the replace only
     * takes effect when the transaction runs.
     */
    fun addPianoKeysFragment() {
        pianoKeysFragment = PianoKeysFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
        transaction.replace(R.id.piano_btn_copy_constraint_layout, pianoKeysFragment!!)
        transaction.commit()
    }

    /**
     * Prepares the folders, starts a recording through SoundProducer and starts the endless record
     * blink.
     */
    fun startRecording() {
        NotationHelper.initDirectories(context!!)
        SoundProducer.startRecording(context!!, false, 0L)
        recFlashAnimation.repeatCount = Animation.INFINITE
        recordingImg.startAnimation(recFlashAnimation)
        isRecording = true
    }

    /**
     * Shows the play icon and stops playback; the sequencer is also put back to tick 0, so playing
     * again starts from the beginning.
     */
    fun pauseMidiPlaying() {
        playbackSeekBar?.progress = 0
        println("pauseMidiPlaying midiPlayPauseBtn called Progress:" + playbackSeekBar?.progress)
        isMidiPlaying = false
        midiPlayPauseBtn?.setBackgroundResource(R.drawable.centered_play_white)
        stopMidiPlaying()
    }

    /**
     * Runs once storage permission is held: it may unpack bundled midi files, then opens the file
     * picker, whose result arrives in onActivityResult.
     */
    fun pickAfterPlay() {
        NotationHelper.initDirectories(context!!)
        val ctxt = context!!
        // Bundled midi files are copied out of the resource database once.
        if (SoundHolder.cachedInstance?.getBoolean("midiExtracted", false) == false) {
            val dbHelper = AssetDatabaseHelper.getInstance(ctxt, false)
            Log.e("query", "SELECT  * FROM ResData WHERE dataname LIKE '%midi%' ORDER BY inuse")
            val cursor = dbHelper.database.rawQuery(
                "SELECT  * FROM ResData WHERE dataname LIKE '%midi%' ORDER BY inuse", null
            )
            try {
                if (SoundHolder.cachedInstance == null) {
                    SoundHolder.cachedInstance = EncryptedPrefs(ctxt)
                }
                if (cursor.moveToFirst()) {
                    do {
                        val name = cursor.getString(cursor.getColumnIndex("dataname"))
                        val content = cursor.getBlob(cursor.getColumnIndex("wholecontent"))
                        val inUse = cursor.getInt(cursor.getColumnIndex("inuse")) != 0
                        // Only rows marked in use whose name contains "midi", in any case, are
                        // written out as files.
                        if (inUse && name.contains("midi", true)) {
                            RawRepository.extractMidi(content, name)
                        }
                    } while (cursor.moveToNext())
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            } finally {
                // The cursor and the database helper are closed even when extracting a row throws;
                // the exception is only printed.
                cursor.close()
                dbHelper.close()
            }
        }

        val selfRef = thisActivityRef
        val dirName = NotationHelper.droneDirPath
        val rootName = NotationHelper.externalRootPath
        val filters = ArrayList<FileFilter>()
        filters.add(HiddenFilter())
        // Hidden files are left out and names must end in ".mid" or ".midi"; this regex is
        // case-sensitive.
        filters.add(PatternFilter(Pattern.compile(".*\\.(mid|midi)$"), false))
        val pickerIntent = Intent(selfRef, FilePickerActivity::class.java)
        pickerIntent.putExtra("arg_filter", CompositeFilter(filters))
        pickerIntent.putExtra("arg_closeable", true)
        // A null root or current path is simply not passed, leaving the picker's own default.
        if (rootName != null) {
            pickerIntent.putExtra("arg_start_path", File(rootName))
        }
        if (dirName != null) {
            pickerIntent.putExtra("arg_current_path", File(dirName))
        }
        pickerIntent.putExtra("arg_title", "Pick Midi Files" as CharSequence)
        // The result comes back to onActivityResult under filePickRequestCode.
        selfRef.startActivityForResult(pickerIntent, filePickRequestCode)
    }

    /**
     * Example: instrument notes 21..108 and a midi spanning 48..72 with base 48. lowGap is 0 and
     * highGap 24, so the range is 21 raised to 24, up to 108 - 24 = 84. The midi lies strictly
     * inside the instrument, so startFromNote stays 48, transposeOffset 0 and startFromOctave (48
     * - 12) / 12 = 3.
     */
    fun computeStartFromRange() {
        val baseNote = midiBaseNote
        val lowGap = baseNote - midiLowestNote
        val highGap = midiHighestNote - baseNote
        startFromMinNote = SoundProducer.lowestNote + lowGap
        // Start-from notes are never offered below 24.
        if (startFromMinNote < 24) {
            startFromMinNote = 24
        }
        startFromMaxNote = SoundProducer.highestNote - highGap
        // If the midi touches or passes either instrument limit, playback starts from
        // startFromMinNote instead of the midi's own pitch.
        val note = if (midiLowestNote > SoundProducer.lowestNote && midiHighestNote < SoundProducer.highestNote) {
            midiBaseNote
        } else {
            startFromMinNote
        }
        startFromNote = note
        transposeOffset = note - midiBaseNote
        // Inverse of the button formula octave * 12 + 12 + index: note 60 gives octave 4, whose
        // first button is 60 again.
        startFromOctave = (note - 12) / 12
        refreshStartFromButtons(false)
        checkMidiPlayable()
    }

    /**
     * Removes the current keyboard fragment but leaves the field pointing at it;
     * addPianoKeysFragment replaces the field.
     */
    fun removePianoKeysFragment() {
        val fragment = pianoKeysFragment
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }
    }

    /**
     * Puts everything back to the start: sounds stopped, sequencer at tick 0, timer counters at 0,
     * seek bar at 0 and the play icon shown.
     */
    fun stopMidiPlaying() {
        SoundProducer.stopAll()
        val sequencer = PlaybackTimer.tempoMap
        if (if (sequencer != null) sequencer.isRunning else false) {
            PlaybackTimer.tempoMap?.stop()
        }
        // The tick position is reset even when the sequencer was not running.
        PlaybackTimer.tempoMap?.tickPosition = 0L
        PlaybackTimer.ticksPlayed = 0L
        PlaybackTimer.countdown = 0L
        PlaybackTimer.instance.resetTimer()
        playbackSeekBar?.progress = 0
        isMidiPlaying = false
        midiPlayPauseBtn?.setBackgroundResource(R.drawable.centered_play_white)
    }

    /**
     * Only successful results of the file picker are handled; a cancelled pick changes nothing.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == filePickRequestCode && resultCode == RESULT_OK) {
            // An OK result without data throws IllegalArgumentException here; a result without a
            // path is ignored.
            requireNotNull(data) { "data must not be null" }
            val filePath = data.getStringExtra("result_file_path")
            if (filePath != null) {
                readyToPick = false
                playImg.setBackgroundResource(R.drawable.stop_white_icon)
                (findCachedView(R.id.speed_control_constraint) as ConstraintLayout).visibility = View.VISIBLE
                Toast.makeText(this, "Picked file: $filePath", Toast.LENGTH_LONG).show()
                loadMidi(filePath, null)
            }
        }
    }

    /**
     * Back first closes an open scale picker; only when it is closed does it stop the poller and
     * all sounds and leave the screen.
     */
    override fun onBackPressed() {
        if (scalePickerShown) {
            closeScalePicker(false)
        } else {
            setResult(RESULT_CANCELED)
            handler?.removeCallbacksAndMessages(null)
            SoundProducer.stopAll()
            super.onBackPressed()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        stopMidiPlaying()
        // The transpose is static on the parser, so it is reset here rather than left at this
        // screen's offset.
        StaccatoParser.transpose = 0
    }

    /**
     * Request code 0 is the recording request and 1 the midi pick from onPlayButton.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A refused pick (code 1) does nothing; a refused recording shows the settings dialog when
        // the system will not show a rationale, and a toast otherwise.
        if (requestCode != 0) {
            if (requestCode == 1 && PermissionUtils.verifyPermissions(*grantResults)) {
                pickAfterPlay()
            }
        } else if (PermissionUtils.verifyPermissions(*grantResults)) {
            startRecording()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *RecordingPermissions.REQUIRED_PERMISSIONS)) {
            NotationHelper.showPermissionDialog(context!!, storagePermissionMsg, this)
        } else {
            Toast.makeText(this, storagePermissionMsg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Moves the selector window by one key or one octave, never past the limits that are
     * recomputed after each keyboard change.
     */
    fun shiftScreenKeys(btnVw: View) {
        val bias = transparentWindowParams?.horizontalBias!!
        val widthPercent = transparentWindowParams?.matchConstraintPercentWidth!!
        if (recomputeBounds) {
            // With ConstraintLayout a bias b puts the window's left edge at b * (1 - w) of the
            // width. Example w = 0.25: octave step 0.25 / 0.75 = 0.333; leftEdge 0.1 gives
            // minWindow 0.133, rightEdge 0.9 gives maxWindow (0.9 - 0.25) / 0.75 = 0.867. A window
            // of half the width or more steps by 0.5.
            octaveShift = if (widthPercent < 0.5f) widthPercent / (1 - widthPercent) else 0.5f
            pianoKeysFragment?.let { it.minWindow = it.leftEdge!! / (1 - widthPercent) }
            // The computed limits are clamped to the fragment's minBound and maxBound.
            if (pianoKeysFragment?.minWindow!! < pianoKeysFragment?.minBound!!) {
                pianoKeysFragment?.let { it.minWindow = it.minBound!! }
            }
            pianoKeysFragment?.let { it.maxWindow = (it.rightEdge!! - widthPercent) / (1 - widthPercent) }
            if (pianoKeysFragment?.maxWindow!! > pianoKeysFragment?.maxBound!!) {
                pianoKeysFragment?.let { it.maxWindow = it.maxBound!! }
            }
            recomputeBounds = false
        }
        val limit: Float
        when (btnVw.id) {
            R.id.one_key_ahead -> {
                // Example: bias 0.85 and maxWindow 0.867 give target 0.8679, which is not below
                // the limit, so the window snaps to 0.867 instead.
                val target = bias + oneKeyShift
                if (target < pianoKeysFragment?.maxWindow!!) {
                    moveWindowTo(target, false)
                    return
                }
                limit = pianoKeysFragment?.maxWindow!!
            }
            R.id.one_key_back -> {
                val target = bias - oneKeyShift
                if (target > pianoKeysFragment?.minWindow!!) {
                    moveWindowTo(target, false)
                    return
                }
                limit = pianoKeysFragment?.minWindow!!
            }
            R.id.one_octave_ahead -> {
                val target = bias + octaveShift
                if (target < pianoKeysFragment?.maxWindow!!) {
                    moveWindowTo(target, false)
                    return
                }
                limit = pianoKeysFragment?.maxWindow!!
            }
            R.id.one_octave_back -> {
                val target = bias - octaveShift
                if (target > pianoKeysFragment?.minWindow!!) {
                    moveWindowTo(target, false)
                    return
                }
                limit = pianoKeysFragment?.minWindow!!
            }
            else -> return
        }
        // Reached only when a step would reach or pass a limit; the window is then placed exactly
        // on that limit.
        moveWindowTo(limit, false)
    }

    fun checkMidiPlayable() {
        // Example: an instrument with notes 21..108 spans 87, so a midi whose range is 87 or more
        // gets the dialog and the play/pause button is left as it was.
        if (SoundProducer.highestNote - SoundProducer.lowestNote <= midiKeyRange) {
            val okListener = InstrumentDialogClickListener(this)
            val message = if (Math.random() > 0.5) "This midi file needs an Instrument with more playable keys."
            else "The range of keys in this midi exceeds the playable keys present in this Instrument."
            AlertDialog.Builder(ContextThemeWrapper(this, R.style.SAAlertDialogTheme))
                .setTitle("Unable to play")
                .setMessage(message)
                .setPositiveButton("Ok", okListener)
                .show()
        } else {
            midiPlayPauseBtn?.isClickable = true
            midiPlayPauseBtn?.isEnabled = true
            midiPlayPauseBtn?.alpha = 1.0f
        }
    }

    /**
     * Stops and hides midi playback, then runs a fifteen-step spotlight tour; skippable selects a
     * skip button and a longer fade, otherwise a finish hint.
     */
    fun showWalkthrough(skippable: Boolean) {
        stopMidiPlaying()
        hideMidiControls()
        val targets = ArrayList<Target>()
        val heightPixels = resources.displayMetrics.heightPixels
        val widthPixels = resources.displayMetrics.widthPixels
        val messages = if (isEnglish) arrayOf(
            R.string.walkthrough_instruments_messg0_en, R.string.walkthrough_instruments_messg1_en,
            R.string.walkthrough_instruments_messg2_en, R.string.walkthrough_instruments_messg3_en,
            R.string.walkthrough_instruments_messg4_en, R.string.walkthrough_instruments_messg5_en,
            R.string.walkthrough_instruments_messg6_en, R.string.walkthrough_instruments_messg7_en,
            R.string.walkthrough_instruments_messg8_en, R.string.walkthrough_instruments_messg9_en,
            R.string.walkthrough_instruments_messg10_en, R.string.walkthrough_instruments_messg11_en,
            R.string.walkthrough_instruments_messg12_en, R.string.walkthrough_instruments_messg13_en,
            R.string.walkthrough_instruments_messg14_en
        ) else arrayOf(
            R.string.walkthrough_instruments_messg0_hi, R.string.walkthrough_instruments_messg1_hi,
            R.string.walkthrough_instruments_messg2_hi, R.string.walkthrough_instruments_messg3_hi,
            R.string.walkthrough_instruments_messg4_hi, R.string.walkthrough_instruments_messg5_hi,
            R.string.walkthrough_instruments_messg6_hi, R.string.walkthrough_instruments_messg7_hi,
            R.string.walkthrough_instruments_messg8_hi, R.string.walkthrough_instruments_messg9_hi,
            R.string.walkthrough_instruments_messg10_hi, R.string.walkthrough_instruments_messg11_hi,
            R.string.walkthrough_instruments_messg12_hi, R.string.walkthrough_instruments_messg13_hi,
            R.string.walkthrough_instruments_messg14_hi
        )
        val skipText = if (isEnglish) R.string.walkthrough_skip_en else R.string.walkthrough_skip_hi
        // Declared before the listeners that call next or finish on it; it is only assigned once
        // the spotlight is built, near the end.
        var spotlight: Spotlight? = null

        // One overlay per walkthrough step, each with its own page indicator position.
        val overlays = Array(15) { index ->
            val overlay = layoutInflater.inflate(R.layout.walkthrough_target, FrameLayout(this))
            overlay.findViewById<CircleIndicator>(R.id.circle_indicator).createIndicators(15, index)
            overlay
        }

        val topMostParent = findViewById<View>(R.id.allInstruParentID)
        // A zero-sized shape dims the whole screen with no hole, for the opening and closing
        // messages.
        val zeroTarget = Target.Builder().apply {
            setAnchor(topMostParent)
            setShape(RoundedRectangle(0.0f, 0.0f, 10.0f))
            setOverlay(overlays[0])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
        }.build()

        val lhsInstruTabs = findViewById<View>(R.id.lhs_intrument_include_layout)
        val firstTarget = Target.Builder().apply {
            setAnchor(lhsInstruTabs)
            // RoundedRectangle takes height, width and corner radius; here the hole is 20 px
            // larger than the instrument list in each direction.
            setShape(RoundedRectangle(lhsInstruTabs.height + 20.0f, lhsInstruTabs.width + 20.0f, 10.0f))
            setOverlay(overlays[1])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
        }.build()

        val secondTarget = Target.Builder().apply {
            setAnchor(transparentWindow!!)
            setShape(RoundedRectangle(transparentWindow!!.height + 40.0f, transparentWindow!!.width + 40.0f, 20.0f))
            setOverlay(overlays[2])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
        }.build()

        val incrDecrMarkers = findViewById<View>(R.id.rightShifterBtnGroup)
        val thirdTarget = Target.Builder().apply {
            setAnchor(incrDecrMarkers)
            setShape(RoundedRectangle(incrDecrMarkers.height + 20.0f, incrDecrMarkers.width + 20.0f, 20.0f))
            setOverlay(overlays[3])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
        }.build()

        val screenHeight = heightPixels.toFloat()
        val btnSizers = findViewById<View>(R.id.piano_size_constraint_layout)
        val fourthTarget = Target.Builder().apply {
            setAnchor(btnSizers)
            // Circle radius is screen height / 7.5, e.g. 144 px on a 1080 px high screen; the
            // later buttons use height / 8, 135 px.
            setShape(Circle(screenHeight / 7.5f))
            setOverlay(overlays[4])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
        }.build()

        val pianoAllBtns = findViewById<View>(R.id.piano_btn_copy_constraint_layout)
        val fifthTarget = Target.Builder().apply {
            setAnchor(pianoAllBtns)
            setShape(RoundedRectangle(pianoAllBtns.height + 20.0f, pianoAllBtns.width + 10.0f, 10.0f))
            setOverlay(overlays[5])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
        }.build()

        val buttonRadius = screenHeight / 8.0f
        val scaleChanger = findViewById<View>(R.id.change_scale_constraint_layout)
        val sixthTarget = Target.Builder().apply {
            setAnchor(scaleChanger)
            setShape(Circle(buttonRadius))
            setOverlay(overlays[6])
            setOnTargetListener(object : OnTargetListener {
                // The scale picker is shown while its button is highlighted; closing it afterwards
                // rebuilds the keyboard only if the shown scale name changed.
                override fun onStarted() {
                    scalePickerView?.visibility = View.VISIBLE
                    scalePickerShown = true
                }

                override fun onEnded() {
                    closeScalePicker(false)
                }
            })
        }.build()

        val recordActivator = findViewById<View>(R.id.ic_record_constraint_layout)
        val seventhTarget = Target.Builder().apply {
            setAnchor(recordActivator)
            setShape(Circle(buttonRadius))
            setOverlay(overlays[7])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
        }.build()

        val playActivator = findViewById<View>(R.id.ic_play_constraint_layout)
        val eighthTarget = Target.Builder().apply {
            setAnchor(playActivator)
            setShape(Circle(buttonRadius))
            setOverlay(overlays[8])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                // Runs the normal play-button path when this step ends.
                override fun onEnded() {
                    onPlayButton(false)
                }
            })
        }.build()

        val ninthTarget = Target.Builder().apply {
            setAnchor(midiPlayPauseBtn!!)
            setShape(Circle(buttonRadius))
            setOverlay(overlays[9])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
        }.build()

        val sfGroup = findViewById<View>(R.id.twelve_startfrom_keys)
        val tenthTarget = Target.Builder().apply {
            setAnchor(sfGroup)
            setShape(RoundedRectangle(sfGroup.height + 25.0f, sfGroup.width + 25.0f, 15.0f))
            setOverlay(overlays[10])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {
                    // Nothing to show here when the start-from keys are hidden, so move on.
                    val startFrom = findCachedView(R.id.startfrom_constraint_layout) as ConstraintLayout
                    if (startFrom.visibility != View.VISIBLE) {
                        spotlight?.next()
                        GlobalScope.launch {
                            LogUsageCoroutine(context!!, ActionType.TUTORIAL_INSTRUMENTS, false)()
                        }
                    }
                }

                override fun onEnded() {}
            })
        }.build()

        val sfControlPnl = findViewById<View>(R.id.sfControlPanel)
        val eleventhTarget = Target.Builder().apply {
            setAnchor(sfControlPnl)
            setShape(RoundedRectangle(sfControlPnl.height + 40.0f, sfControlPnl.width + 40.0f, 20.0f))
            setOverlay(overlays[11])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
        }.build()

        val speedControlPnl = findViewById<View>(R.id.speed_control_constraint)
        val twelfthTarget = Target.Builder().apply {
            setAnchor(speedControlPnl)
            setShape(RoundedRectangle(speedControlPnl.height + 20.0f, speedControlPnl.width + 20.0f, 10.0f))
            setOverlay(overlays[12])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            })
        }.build()

        val toggleSF = findViewById<View>(R.id.open_close_startfrom_bar)
        val thirteenthTarget = Target.Builder().apply {
            setAnchor(toggleSF)
            setShape(RoundedRectangle(toggleSF.height + 20.0f, toggleSF.width + 20.0f, 10.0f))
            setOverlay(overlays[13])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {
                    // Forces a stop as the tour moves past the start-from toggle.
                    onPlayButton(true)
                }
            })
        }.build()

        val fourteenthTarget = Target.Builder().apply {
            setAnchor(topMostParent)
            setShape(RoundedRectangle(0.0f, 0.0f, 10.0f))
            setOverlay(overlays[14])
            setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {
                    // The finished tour is logged as TUTORIAL_INSTRUMENTS usage; the same log runs
                    // when the start-from step is skipped.
                    GlobalScope.launch {
                        LogUsageCoroutine(context!!, ActionType.TUTORIAL_INSTRUMENTS, false)()
                    }
                }
            })
        }.build()

        targets.add(zeroTarget)
        targets.add(firstTarget)
        targets.add(secondTarget)
        targets.add(thirdTarget)
        targets.add(fourthTarget)
        targets.add(fifthTarget)
        targets.add(sixthTarget)
        targets.add(seventhTarget)
        targets.add(eighthTarget)
        targets.add(ninthTarget)
        targets.add(tenthTarget)
        targets.add(eleventhTarget)
        targets.add(twelfthTarget)
        targets.add(thirteenthTarget)
        targets.add(fourteenthTarget)

        // Skippable tours fade over 500 ms, the others over 100 ms.
        val fadeDuration = if (skippable) 500L else 100L
        val built = Spotlight.Builder(this).apply {
            setTargets(targets)
            setBackgroundColorRes(R.color.spotlightBackground)
            setDuration(fadeDuration)
            setAnimation(DecelerateInterpolator(2.0f))
            setOnSpotlightListener(object : OnSpotlightListener {
                override fun onStarted() {
                    walkthroughActive = true
                }

                override fun onEnded() {
                    walkthroughActive = false
                    // When the tour ends, by the skip button or after the last step, playback is
                    // stopped and the midi controls are hidden.
                    onPlayButton(true)
                }
            })
        }.build()
        spotlight = built
        built.start()

        // Both listeners read the spotlight variable when clicked, so they act on the running
        // tour.
        val nextClick = View.OnClickListener { spotlight?.next() }
        val closeSpotlight = View.OnClickListener { spotlight?.finish() }

        // The text slot used by each step, in step order: top text for steps 2 and 5, bottom text
        // for step 3, centre for the rest.
        val textIds = intArrayOf(
            R.id.center_walkthrough_text, R.id.center_walkthrough_text, R.id.top_walkthrough_text,
            R.id.bottom_walkthrough_text, R.id.center_walkthrough_text, R.id.top_walkthrough_text,
            R.id.center_walkthrough_text, R.id.center_walkthrough_text, R.id.center_walkthrough_text,
            R.id.center_walkthrough_text, R.id.center_walkthrough_text, R.id.center_walkthrough_text,
            R.id.center_walkthrough_text, R.id.center_walkthrough_text, R.id.center_walkthrough_text
        )
        for (index in overlays.indices) {
            // Every step hides its back control and gets a forward arrow that calls next.
            overlays[index].findViewById<View>(R.id.back_click_walkthrough).visibility = View.GONE
            val forward = overlays[index].findViewById<View>(R.id.forward_click_walkthrough)
            forward.setOnClickListener(nextClick)
            placeForwardArrow(forward)
            val messageTxt = overlays[index].findViewById<TextView>(textIds[index])
            messageTxt.setText(messages[index])
            messageTxt.visibility = View.VISIBLE
        }

        // Skippable tours show a skip button on each step that finishes the tour at once; others
        // show a hint asking the user to finish.
        if (skippable) {
            for (overlay in overlays) {
                showSkipButton(overlay.findViewById(R.id.skipCurrentWalkthroughRt), skipText, closeSpotlight)
            }
        } else {
            val finishHint = if (isEnglish) R.string.please_finish_tutorial_en else R.string.please_finish_tutorial_hi
            for (overlay in overlays) {
                showFinishHint(overlay.findViewById(R.id.plzFinTuts), finishHint)
            }
        }
    }

    /**
     * Example: startFromOctave 4 gives notes 60..71 for indexes 0..11. A note outside
     * startFromMinNote..startFromMaxNote gets a disabled button with no click listener, but its
     * label is still set.
     */
    fun setupStartFromButton(index: Int) {
        val note = startFromOctave * 12 + 12 + index
        val btnToApply = findViewById<View>(noteLayoutIds[index])
        if (note >= startFromMinNote && note <= startFromMaxNote) {
            btnToApply.isEnabled = true
            // The button holding startFromNote is highlighted and remembered, so the next choice
            // can reset its background.
            if (note == startFromNote) {
                btnToApply.setBackgroundResource(R.drawable.btn_fixed_qnote_bg)
                pastActiveBtn = btnToApply
            } else {
                btnToApply.setBackgroundResource(R.drawable.btn_5)
            }
            btnToApply.onClick(handler = ApplyButtonCoroutine(this, btnToApply, note, null) as ClickHandler)
        } else {
            btnToApply.isEnabled = false
            btnToApply.setOnClickListener(null)
        }
        val btnTxtToSet = findViewById<TextView>(startFromLabelIds[index])
        btnTxtToSet.text = Note.getToneString(note.toByte())
    }

    /**
     * If a midi can be picked and no stop is forced, recording is ended and the picker flow
     * starts, asking for permission with code 1 when needed; otherwise playback stops and the midi
     * controls are hidden.
     */
    fun onPlayButton(forceStop: Boolean = false) {
        if (readyToPick && !forceStop) {
            if (isRecording) {
                // Setting repeatCount to 0 lets the current blink end instead of cancelling it.
                recFlashAnimation.repeatCount = 0
                isRecording = false
            }
            if (PermissionUtils.hasSelfPermissions(this, *RecordingPermissions.REQUIRED_PERMISSIONS)) {
                pickAfterPlay()
            } else {
                ActivityCompat.requestPermissions(this, RecordingPermissions.REQUIRED_PERMISSIONS, 1)
            }
        } else {
            stopMidiPlaying()
            hideMidiControls()
        }
    }

    /**
     * Example: tempo 90 gives "T90 I[<lastSfInstrument>] <midiPattern>". Unless keepDuration is
     * true, the countdown is recomputed from the source ticks at the session tempo; the timer's
     * tick runnable is posted before playback begins.
     */
    fun replay(keepDuration: Boolean = false) {
        SoundProducer.resetPlayer()
        instrumentPattern = "I[" + lastSfInstrument + "] " + midiPattern
        replayPattern = "T" + tempo + " " + instrumentPattern
        // Set before play so the parser shifts every note by the start-from offset.
        StaccatoParser.transpose = transposeOffset
        if (!keepDuration) {
            val totalTicks = PlaybackTimer.sourceTicks
            PlaybackTimer.countdown = PlaybackTimer.instance.ticksToMillis(totalTicks)
            println(
                "IMP--> TOTAL PLAYTIME:" + totalTicks + " should be of duration " +
                    PlaybackTimer.countdown + ", for new tempo:" + PlaybackTimer.sessionTempo
            )
        }
        PlaybackTimer.handler?.postDelayed(
            PlaybackTimer.tickRunnable, PlaybackTimer.tickIntervalMs
        )
        println("READY FOR REPLAY : " + replayPattern)
        SoundProducer.midiPlayer.play(replayPattern)
    }

    // Shrinks the key scale until the keys fit the selector window, then rebuilds the keyboard.
    fun applyKeysScale() {
        // Example with 12 key labels and a visible span of 0.1: 1.75 / 12 = 0.146, 1.5 gives
        // 0.125, 1.25 gives 0.104, and 1.0 gives 0.083, which fits. The loop cannot go lower than
        // 0.75.
        var scale = keysScale
        val fragment = pianoKeysFragment
        if (fragment != null && !fitsWindow(scale)) {
            val visibleSpan = pianoKeysFragment?.rightEdge!! - pianoKeysFragment?.leftEdge!!
            while (scale >= 1) {
                if (scale / pianoKeysFragment?.keyLabels!!.size < visibleSpan) {
                    break
                }
                scale -= 0.25f
            }
        }
        // The keyboard is always rebuilt and the scale stored, even when no fitting was needed.
        removePianoKeysFragment()
        keysScale = scale
        recomputeBounds = true
        addPianoKeysFragment()
        val editor = context!!.getSharedPreferences(SargamHolder.PREF_FILE, 0).edit()
        editor.putFloat(pianoKeysFragment?.scalePrefKey, keysScale)
        editor.apply()
    }

    /**
     * keepScale true only hides the picker; otherwise, if the stored scale name differs from the
     * label, the label is updated and the keyboard rebuilt.
     */
    fun closeScalePicker(keepScale: Boolean = false) {
        scalePickerView?.visibility = View.INVISIBLE
        scalePickerShown = false
        val scaleIndex = getSharedPreferences(SargamHolder.PREF_FILE, 0).getInt(scalePickerFragment?.scalePrefKey, 0)
        val scaleText = findViewById<TextView>(R.id.c_text_view)
        val scaleChanged = scaleText?.text != AudioDefaults.scaleNames[scaleIndex]
        if (!keepScale && scaleChanged) {
            scalePickerFragment?.showScaleName()
            removePianoKeysFragment()
            addPianoKeysFragment()
        }
    }

    /**
     * Order: load the instrument, then on the main thread move the tick mark, store the name, stop
     * playback and reset speed; then look up the soundfont name, store and log it, reset the
     * player, play a preview and refresh the right panel and the list.
     */
    suspend fun afterInstruChangeActions(view: View, position: Int, instruments: List<String>, index: Int) {
        SoundProducer.loadInstrument(context!!, instruments[index], true)
        withContext(Dispatchers.Main) {
            curSelectedInstruView?.findViewById<ImageView>(R.id.is_instr_selected_tick)?.visibility = View.INVISIBLE
            setCurSelectedInstruView(view)
            view.findViewById<ImageView>(R.id.is_instr_selected_tick)?.visibility = View.VISIBLE
            val editor = context!!.getSharedPreferences(SargamHolder.PREF_FILE, 0).edit()
            editor.putString(instrumentPrefKey, instruments[index])
            editor.apply()
            stopMidiPlaying()
            resetSpeed()
        }
        var instrument: InstrumentSounds? = null
        instrument = AllDatabase.getInstance(context!!).instrumentSoundDao().findByDisplayName(instruments[index])
        val sfName = instrument?.sfInstrumentName
        val editor = context!!.getSharedPreferences(SargamHolder.PREF_FILE, 0).edit()
        editor.putString(lastSfInstrumentPrefKey, sfName)
        editor.apply()
        lastSfInstrument = sfName
        LogUsageCoroutine(context!!, ActionType.ALL_INSTRUM_INSTRUMENT_CHANGE, false)()
        SoundProducer.resetPlayer()
        var iconRes = 0
        // The drawable is found by the lowercased display name; getIdentifier returns 0 when no
        // drawable has that name.
        iconRes = context!!.resources.getIdentifier(
            instrument?.displayName!!.lowercase(), "drawable", context!!.packageName
        )
        // Plays a fixed short phrase in the new instrument so the user hears it at once.
        SoundProducer.playLiveNote("C4o- C4-o", lastSfInstrument!!, false)
        // The icon and row are wrapped in Refs for the runnable, which updates the right-hand
        // panel on the UI thread.
        runOnUiThread(UpdateRightInstrumentRunnable(Ref.IntRef().apply { element = iconRes }, Ref.ObjectRef<InstrumentSounds?>().apply { element = instrument }))
        withContext(Dispatchers.Main) {
            instrumentListFragment?.scrollToInstrument(position)
        }
    }

    /**
     * True when one key's share of the scale, scale / keyLabels.size, is strictly less than the
     * visible span; equal values do not fit.
     */
    fun fitsWindow(scale: Float): Boolean {
        val keyWidth = scale / pianoKeysFragment?.keyLabels!!.size
        val visibleSpan = pianoKeysFragment?.rightEdge!! - pianoKeysFragment?.leftEdge!!
        return keyWidth < visibleSpan
    }

    // Moves the selector window and scrolls the keyboard to the matching offset.
    fun moveWindowTo(position: Float, fromUser: Boolean = false) {
        // Example: scroll range 6000 and screenWidth 2000 leave 4000 scrollable; position 0.5
        // targets offset 2000. With the current offset at 1500, dx is -500 and the list scrolls by
        // +500.
        if (position != windowPosition) {
            transparentWindowParams?.horizontalBias = position
            transparentWindow?.layoutParams = transparentWindowParams
            windowPosition = position
            val fragment = pianoKeysFragment
            if (fragment != null) {
                val keys = fragment.pianoRecycler
                // A scroll range of 0 is replaced by the list's width.
                val scrollRange: Int? = if (keys != null && keys.computeHorizontalScrollRange() == 0) {
                    fragment.pianoRecycler?.width
                } else {
                    fragment.pianoRecycler?.computeHorizontalScrollRange()
                }
                val scrollable = if (scrollRange != null) {
                    scrollRange - fragment.allInstruments?.screenWidth!!
                } else {
                    0
                }
                val targetOffset = (scrollable * position / 1.0f).toInt()
                val currentKeys = fragment.pianoRecycler
                val dx = if (currentKeys != null) currentKeys.computeHorizontalScrollOffset() - targetOffset else scrollable / 100
                fragment.pianoRecycler?.smoothScrollBy(dx * -1, 0)
            }
        }
    }

    /**
     * Adds the purchase fragment once, then shows its container on the main thread; HideViewAction
     * is what hides it again.
     */
    suspend fun showBuyBlocker() {
        if (buyBlockerFragment == null) {
            buyBlockerFragment = MakePurchaseFragment.newInstance(
                ActionType.ALL_INSTRUM_INSTRUMENT_CHANGE, true, HideViewAction(this), true
            )
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.replace(R.id.instru_buy_blocker, buyBlockerFragment!!)
            transaction.commit()
        }
        withContext(Dispatchers.Main) {
            payBlockerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Loads a midi either from an internal file under noBackupFilesDir, when internalName is
     * given, or from filePath. It reads PlaybackTimer.tempoSetting, which must hold the sequence
     * of that file, and IO or midi errors only hide the controls.
     */
    fun loadMidi(filePath: String, internalName: String?) {
        try {
            val pattern: org.jfugue.pattern.Pattern
            if (internalName != null) {
                val noBackupFilesDir = if (Build.VERSION.SDK_INT >= 21) {
                    thisActivityRef.noBackupFilesDir
                } else {
                    thisActivityRef.filesDir
                }
                val stream = FileInputStream(File(noBackupFilesDir.toString() + "/" + internalName))
                pattern = stream.use { SoundProducer.loadPatternFromMidi(null, it) }
            } else {
                pattern = SoundProducer.loadPatternFromMidi(File(filePath), null)
            }
            // Every message of every track, grouped by its tick.
            val unsortedAllTicks = PlaybackTimer.tempoSetting!!.tracks
                .flatMap { track -> (0 until track.size()).map { track.get(it) } }
                .groupBy({ it.tick }, { it.message })
            val midiNoteNums = ArrayList<Int>()
            val sortedTicks = unsortedAllTicks.toSortedMap()
            // Collect the playable note numbers of the first message at every tick.
            for (entry in sortedTicks.entries) {
                // Only the first message at each tick is looked at, so a chord's other notes at
                // the same tick are not counted.
                val message = sortedTicks[entry.key]?.get(0)
                if (message is ShortMessage &&
                    (message.command == ShortMessage.NOTE_ON || message.command == ShortMessage.NOTE_OFF)
                ) {
                    val noteNum = message.data1
                    // Notes 25..111 count; note 24 and 112 are left out of the range.
                    if (noteNum > 24 && noteNum < 112) {
                        midiNoteNums.add(noteNum)
                    }
                }
            }
            val bigTick = sortedTicks.keys.maxOrNull()!!
            val detectedTempo: Int
            // A MidiParser tempo of 0 means none was found, and 120 is used.
            if (MidiParser.tempo != 0) {
                detectedTempo = MidiParser.tempo
            } else {
                println("#_ ##_ ###_ ####_ DANGER DANGER ---- TEMPO NOT DETECTED. ")
                detectedTempo = 120
            }
            midiTempo = detectedTempo
            // resetSpeed reads midiTempo, so it must be set just before.
            resetSpeed()
            PlaybackTimer.sourceTicks = bigTick
            PlaybackTimer.totalMillis = PlaybackTimer.instance.ticksToMillis(bigTick)
            if (midiNoteNums.size > 1) {
                midiNoteNums.sortWith(Comparator { first, second -> first.compareTo(second) })
            }
            if (midiNoteNums.size > 0) {
                midiBaseNote = midiNoteNums[0]
                midiLowestNote = midiNoteNums[0]
                midiHighestNote = midiNoteNums[midiNoteNums.size - 1]
                midiKeyRange = midiHighestNote - midiLowestNote
                // Example with 12 labels: 1.75 / 12 / (100 / 9600) = 14 keys. A range of 24 steps
                // the scale 2.0, 2.25, 2.5, 2.75 (22 keys) and then stops, since the loop only
                // enters at 2.5 or less.
                val visibleKeys = keysScale / pianoKeysFragment?.keyLabels!!.size / keyWidthRatio
                // Stretch the keyboard until the whole range of the midi fits.
                if (midiKeyRange > visibleKeys) {
                    while (keysScale <= 2.5f) {
                        keysScale += 0.25f
                        val fitKeys = keysScale / pianoKeysFragment?.keyLabels!!.size / keyWidthRatio
                        if (midiKeyRange <= fitKeys) {
                            break
                        }
                    }
                    // The stretched scale is stored before the keyboard is rebuilt, and
                    // recomputeBounds makes the next window move use the new edges.
                    removePianoKeysFragment()
                    recomputeBounds = true
                    val editor = context!!.getSharedPreferences(SargamHolder.PREF_FILE, 0).edit()
                    editor.putFloat(pianoKeysFragment?.scalePrefKey, keysScale)
                    editor.apply()
                    addPianoKeysFragment()
                }
                midiTempo = detectedTempo
                tempo = detectedTempo
                PlaybackTimer.instance.setSessionTempo(detectedTempo)
                println("############ AS LOADED FROM MIDI : " + tempo)
                // The pattern text has its time and midi tokens removed before it is used in
                // replay patterns.
                midiPattern = pattern.toString()
                midiPattern = NotationHelper.stripTimeTokens(midiPattern)
                midiPattern = NotationHelper.stripMidiTokens(midiPattern)
                // Only a midi that fits inside the instrument's span is played: the panel is shown
                // on the main thread and replay runs on a background dispatcher.
                if (SoundProducer.highestNote - SoundProducer.lowestNote > midiKeyRange) {
                    computeStartFromRange()
                    voiceCount = NotationHelper.countVChars(midiPattern)
                    instrumentPattern = "I[" + lastSfInstrument + "] " + midiPattern
                    replayPattern = "T" + tempo + " " + instrumentPattern
                    println(replayPattern)
                    GlobalScope.launch {
                        withContext(Dispatchers.Main) {
                            showNotationPanel()
                        }
                        replay()
                    }
                } else {
                    stopMidiPlaying()
                }
                checkMidiPlayable()
                return
            }
            // Reached only when no note in range was found, so nothing was played.
            Toast.makeText(context, "The selected file is empty.", Toast.LENGTH_LONG).show()
            stopMidiPlaying()
        } catch (e: IOException) {
            e.printStackTrace()
            hideMidiControls()
        } catch (e: InvalidMidiDataException) {
            e.printStackTrace()
            hideMidiControls()
        }
    }

    /**
     * Example: base 48 and a chosen note 55 give transposeOffset 7. Playback is stopped and the
     * button shows stop, but nothing here starts it again.
     */
    fun applyStartFrom(btnToApply: View, note: Int) {
        pastActiveBtn?.setBackgroundResource(R.drawable.btn_5)
        startFromNote = note
        transposeOffset = note - midiBaseNote
        btnToApply.setBackgroundResource(R.drawable.btn_fixed_qnote_bg)
        stopMidiPlaying()
        isMidiPlaying = true
        midiPlayPauseBtn?.setBackgroundResource(R.drawable.stop_white_icon)
        pastActiveBtn = btnToApply
    }

    /**
     * Makes the toggle bounce 25 px to the left or right, over and over, with a
     * BounceInterpolator; the first bounce begins 9 s after the call.
     */
    fun bounceStartFromBar(view: View, toLeft: Boolean) {
        view.clearAnimation()
        val animation = if (toLeft) {
            TranslateAnimation(0.0f, -25.0f, 0.0f, 0.0f)
        } else {
            TranslateAnimation(0.0f, 25.0f, 0.0f, 0.0f)
        }
        animation.startOffset = 9000L
        animation.duration = 290L
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.RESTART
        animation.interpolator = BounceInterpolator()
        view.startAnimation(animation)
    }

    fun showSkipButton(button: Button?, textRes: Int, closeSpotlight: View.OnClickListener) {
        button?.setOnClickListener(closeSpotlight)
        button?.setText(textRes)
        button?.visibility = View.VISIBLE
    }

    fun showFinishHint(view: TextView?, textRes: Int) {
        if (view != null) {
            view.setText(textRes)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Any non-null forceOpen opens the bar, even false. Otherwise a closed bar opens unless
     * forceClose is set, and every other case closes it. Open shows the arrow at 270 degrees,
     * closed at 90.
     */
    fun toggleStartFromBar(forceClose: Boolean = false, forceOpen: Boolean? = null) {
        val rootView = window?.decorView?.rootView
        if (forceOpen != null) {
            TransitionManager.beginDelayedTransition(rootView as ViewGroup, startFromTransition)
            (findCachedView(R.id.startfrom_constraint_layout) as ConstraintLayout).visibility = View.VISIBLE
            bounceStartFromBar(findCachedView(R.id.open_close_startfrom_bar) as ConstraintLayout, false)
            (findCachedView(R.id.jumper_startclose_img) as ImageView?)?.rotation = 270.0f
            startFromOpen = true
        } else if (!startFromOpen && !forceClose) {
            TransitionManager.beginDelayedTransition(rootView as ViewGroup, startFromTransition)
            (findCachedView(R.id.startfrom_constraint_layout) as ConstraintLayout).visibility = View.VISIBLE
            bounceStartFromBar(findCachedView(R.id.open_close_startfrom_bar) as ConstraintLayout, false)
            (findCachedView(R.id.jumper_startclose_img) as ImageView?)?.rotation = 270.0f
            startFromOpen = !startFromOpen
        } else {
            TransitionManager.beginDelayedTransition(rootView as ViewGroup, startFromTransition)
            (findCachedView(R.id.startfrom_constraint_layout) as ConstraintLayout).visibility = View.INVISIBLE
            bounceStartFromBar(findCachedView(R.id.open_close_startfrom_bar) as ConstraintLayout, true)
            (findCachedView(R.id.jumper_startclose_img) as ImageView?)?.rotation = 90.0f
            startFromOpen = false
        }
    }

    fun showMakerCredits(creditsMode: Boolean) {
        val mkrCred = findViewById<View>(R.id.makerCreditsConstraint)
        // With the content unlocked and creditsMode false, none of these views are changed.
        if (!isUnlocked || creditsMode) {
            mkrCred.visibility = View.VISIBLE
            val creditsCaller = findViewById<ImageButton>(R.id.creditsForTune)
            val buyCart = findViewById<ImageButton>(R.id.buyCartInstru)
            if (creditsMode) {
                creditsCaller.visibility = View.VISIBLE
                buyCart.visibility = View.INVISIBLE
            } else {
                buyCart.visibility = View.VISIBLE
                creditsCaller.visibility = View.INVISIBLE
            }
        }
    }

    // Reads the speed factor from its label, e.g. "1.0x".
    fun getCurrentSpeed(): Float {
        // Drops the last character and parses the rest, e.g. "1.25x" gives 1.25; the label must
        // keep this form.
        val text = (findCachedView(R.id.speed_val) as TextView).text
        return text.toString().subSequence(0, text.length - 1).toString().toFloat()
    }

    fun refreshStartFromButtons(flag: Boolean) {
        // Cleared first so the rebuild sets it again to the button that holds startFromNote, or
        // leaves it null if that note has no button in this octave.
        pastActiveBtn = null
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                for (index in noteLayoutIds.indices) {
                    setupStartFromButton(index)
                }
                updateOctaveButtons()
            }
        }
    }

    /**
     * Shows the stop icon and marks playback as running before the replay starts.
     */
    fun startPlayback() {
        midiPlayPauseBtn?.setBackgroundResource(R.drawable.stop_white_icon)
        isMidiPlaying = true
        // Playback runs off the main thread until the midi ends or is stopped.
        GlobalScope.launch {
            // A pause stopped the sequence and zeroed the progress, so playback restarts with the
            // duration for the current tempo.
            replay()
        }
    }

    /**
     * Back to 1.0x: the tempo returns to the midi's own tempo and the timer's session tempo
     * follows.
     */
    fun resetSpeed() {
        (findCachedView(R.id.speed_val) as TextView).text = "1.0x"
        tempo = midiTempo
        PlaybackTimer.instance.setSessionTempo(tempo)
    }

    /**
     * Hides all midi panels, stops the toggle's bounce, and sets the play button back to picking a
     * file.
     */
    fun hideMidiControls() {
        midiKeyRange = 0
        (findCachedView(R.id.notation_constraint_layout) as ConstraintLayout).visibility = View.INVISIBLE
        (findCachedView(R.id.open_close_startfrom_bar) as ConstraintLayout).visibility = View.INVISIBLE
        (findCachedView(R.id.startfrom_constraint_layout) as ConstraintLayout).visibility = View.INVISIBLE
        (findCachedView(R.id.speed_control_constraint) as ConstraintLayout).visibility = View.INVISIBLE
        (findCachedView(R.id.open_close_startfrom_bar) as ConstraintLayout).clearAnimation()
        readyToPick = true
        playImg.setBackgroundResource(R.drawable.play_icon_white)
        showMakerCredits(false)
    }

    // Disables the octave buttons that would leave the playable start-from range.
    fun updateOctaveButtons() {
        val octave = startFromOctave
        // For octave 4 the limits are 60 and 72. Up is disabled once startFromMaxNote is below
        // 72; down is disabled once startFromMinNote is at or above 60.
        startFromLowLimit = octave * 12 + 12
        startFromHighLimit = octave * 12 + 12 + 12
        val upContainer = findCachedView(R.id.sFOctaveUpContainer) as ConstraintLayout
        if (startFromMaxNote < startFromHighLimit) {
            upContainer.alpha = 0.2f
            upContainer.isEnabled = false
        } else {
            upContainer.alpha = 1.0f
            upContainer.isEnabled = true
        }
        val downContainer = findCachedView(R.id.sFOctaveDownContainer) as ConstraintLayout
        // Example: startFromMinNote 24 at octave 1 gives low limit 24, so the down button is
        // disabled there.
        if (startFromMinNote >= startFromLowLimit) {
            downContainer.alpha = 0.2f
            downContainer.isEnabled = false
        } else {
            downContainer.alpha = 1.0f
            downContainer.isEnabled = true
        }
    }

    /**
     * Sounds are stopped before the base class pauses.
     */
    public override fun onPause() {
        SoundProducer.stopAll()
        super.onPause()
    }

    /**
     * The seek bar is set during the setup coroutine, so this reset is skipped on a resume that
     * comes before it runs; isMidiPlaying is not changed here.
     */
    public override fun onResume() {
        super.onResume()
        if (playbackSeekBar != null) {
            PlaybackTimer.instance.resetTimer()
            playbackSeekBar?.progress = 0
            midiPlayPauseBtn?.setBackgroundResource(R.drawable.centered_play_white)
        }
    }

    fun setCurSelectedInstruView(view: View?) {
        curSelectedInstruView = view
    }

    fun setInstrListPicker(view: View?) {
        instrListPicker = view
    }

    fun setMiniPianoVw(view: View?) {
        miniPianoView = view
    }

    fun setPastActiveBtn(view: View?) {
        pastActiveBtn = view
    }

    fun setPayBlockerVw(view: View?) {
        payBlockerView = view
    }

    fun setScalePickerView(view: View?) {
        scalePickerView = view
    }

    fun setTransparentWindow(view: View?) {
        transparentWindow = view
    }



    /**
     * Shows the selected instrument's icon on the right and, when the database row has one, its
     * classification as the family name.
     */
    inner class UpdateRightInstrumentRunnable(
        private val iconRes: Ref.IntRef,
        private val familyHolder: Ref.ObjectRef<InstrumentSounds?>
    ) : Runnable {
        override fun run() {
            findViewById<ImageView>(R.id.right_selected_instrument).setImageResource(iconRes.element)
            familyHolder.element?.classification?.let {
                findViewById<TextView>(R.id.instru_family_name_rhs).text = it
            }
        }
    }

    /**
     * Shows the notation panel on the main thread, then replays from the caller's thread.
     */
    private suspend fun startMidiPlayCoroutine() {
        withContext(Dispatchers.Main) {
            showNotationPanel()
        }
        replay()
    }

    /**
     * Start-from button handler: it passes the button and its note to a DebouncedSfNoteTask,
     * unless the button pressed is already the active one.
     */
    inner class ApplyButtonLambda : Function2<View, Int, Unit> {
        val instruments = this@AllInstruments

        override fun invoke(
            btnToApply: View,
            newSaptakMultiplier: Int
        ) {
            if (pastActiveBtn != btnToApply)
                GlobalScope.launch {
                    DebouncedSfNoteTask(this@ApplyButtonLambda, btnToApply, newSaptakMultiplier).run(this)
                }
        }
    }

    /**
     * Sets all twelve buttons to one background, then rebuilds them one by one 35 ms apart, from
     * index 0 up or, when isDescend is true, from 11 down.
     */
    private suspend fun labelBtnsCoroutine(isDescend: Boolean) {
        // Reset every note button's background before relabelling them one by one
        for (btnIndex in 0 until noteLayoutIds.size) {
            withContext(Dispatchers.Main) {
                thisActivityRef.findViewById<View>(noteLayoutIds[btnIndex])
                    .setBackgroundResource(R.drawable.btn_11)
            }
        }
        if (!isDescend) {
            for (btnIndex in 0 until noteLayoutIds.size) {
                withContext(Dispatchers.Main) {
                    setupStartFromButton(btnIndex)
                }
                delay(35)
            }
        } else {
            for (btnIndex in noteLayoutIds.size - 1 downTo 0) {
                withContext(Dispatchers.Main) {
                    setupStartFromButton(btnIndex)
                }
                delay(35)
            }
        }
    }

    /**
     * Compares values by their Int form, so fractions are cut off: 1.9 and 1.2 compare as equal.
     */
    class IntegerComparator<T> :
        Comparator<T> {
        override fun compare(a: T, b: T): Int =
            compareValues((a as Number).toInt(), (b as Number).toInt())
    }

    /**
     * Body of the speed and octave buttons: isOctaveVariant picks the branch, and goNext picks up
     * or down.
     */
    inner class ToggleCallback(private val isOctaveVariant: Boolean) :
        Function1<Boolean, Unit> {
        override fun invoke(goNext: Boolean) {
            if (!isOctaveVariant) {
                // Speed steps by 0.25x, kept between 0.25x and 2x
                if (goNext) {
                    val nextSpeed = getCurrentSpeed() + 0.25f
                    if (nextSpeed <= 2.0f) {
                        this@AllInstruments.pauseMidiPlaying()
                        this@AllInstruments.findViewById<TextView>(R.id.speed_val).text =
                            "${nextSpeed}x"
                        // Each 0.25x step adds or removes a quarter of the midi tempo by integer
                        // division: midiTempo 120 gives 150 at 1.25x, midiTempo 90 adds 22 per
                        // step. 1.75x plus a step gives 2.0, which is allowed; 2.25 is refused.
                        tempo += midiTempo / 4
                        PlaybackTimer.instance.setSessionTempo(tempo)
                        this@AllInstruments.isSpeedLocked = true
                    }
                    // Playback is restarted 250 ms later even when the step was refused at a
                    // limit.
                    Handler().postDelayed(
                        PlaybackStarter(this@AllInstruments), 250L
                    )
                } else {
                    val updatedScale = getCurrentSpeed() - 0.25f
                    if (updatedScale >= 0.25f) {
                        this@AllInstruments.pauseMidiPlaying()
                        this@AllInstruments.findViewById<TextView>(R.id.speed_val).text =
                            "${updatedScale}x"
                        tempo -= midiTempo / 4
                        PlaybackTimer.instance.setSessionTempo(tempo)
                        this@AllInstruments.isSpeedLocked = true
                    }
                    Handler().postDelayed(
                        PlaybackStarter(this@AllInstruments), 250L
                    )
                }
            } else {
                // Moves the start-from octave by one and rebuilds the buttons; the flag passed on
                // is true when going down.
                if (goNext) {
                    startFromOctave += 1
                    this@AllInstruments.updateOctaveButtons()
                    this@AllInstruments.refreshStartFromButtons(false)
                } else {
                    startFromOctave -= 1
                    this@AllInstruments.updateOctaveButtons()
                    this@AllInstruments.refreshStartFromButtons(true)
                }
            }
        }
    }

    /**
     * After an instrument change: update the range bounds, store the name, then redo overlays,
     * start-from range, octave buttons and keyboard scale before centring the keys.
     */
    private fun afterInstruChangeCoroutine(instruIndex: Int) {
        pianoKeysFragment?.updateRangeBounds()

        // Remember the chosen instrument in the shared preferences
        val settings = context!!.getSharedPreferences(SargamHolder.PREF_FILE, 0)
        val editor = settings.edit()
        editor.putString(instrumentPrefKey, TableOps.instrumentNames[instruIndex])
        editor.apply()

        this@AllInstruments.updateOutOfFocusOverlays()
        this@AllInstruments.computeStartFromRange()
        this@AllInstruments.updateOctaveButtons()
        this@AllInstruments.applyKeysScale()
        pianoKeysFragment?.centerScroll()
    }

    /**
     * Target listener with empty callbacks.
     */
    class NoOpInstrumentListener :
        OnTargetListener {
        override fun onStarted() {
        }

        override fun onEnded() {
        }
    }

    /**
     * Click listener for the spotlight held in the Ref: 0 moves to the next step, 1 finishes the
     * tour and 2 goes back a step.
     */
    class InstrumentClickListener(
        private val which: Int,
        private val engineHolder: Ref.ObjectRef<Spotlight>
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val playbackHandler = engineHolder.element
            when (which) {
                0 -> {
                    playbackHandler.next()
                    return
                }
                1 -> {
                    playbackHandler.finish()
                    return
                }
                2 -> {
                    playbackHandler.previous()
                    return
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Target listener with empty callbacks.
     */
    class NoOpPlaybackListener :
        OnTargetListener {
        override fun onStarted() {
        }

        override fun onEnded() {
        }
    }
}
