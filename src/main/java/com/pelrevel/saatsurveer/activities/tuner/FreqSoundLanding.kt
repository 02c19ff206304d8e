/*
 * Drives a tone-generator screen with a row of radio buttons, each tied to one note frequency,
 * plus controls for reference pitch, octave and scale, and a six-step spotlight tutorial. onCreate
 * posts setupUi on the main dispatcher. setupUi wires views, fragments and listeners, then
 * computes the frequency slice in a background coroutine through updateFrequencies.
 * updateFrequencies writes the shared frequencies and selectedNote state and posts one
 * FrequencyDisplayTask per button back to the UI thread. Control changes invoke scaleDebouncer,
 * hideDebouncer or playDebouncer, which either re-run updateFrequencies or push the checked
 * button's frequency into the PerfectTune player.
 */
package com.pelrevel.saatsurveer.activities.tuner

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import com.pelrevel.saatsurveer.R
import app.model.ActionType
import app.generator.FrequencyTable
import app.generator.PrefsManager
import app.generator.SargamHolder
import app.generator.RepeatClickTouchListener
import app.generator.NotationHelper
import app.generator.AudioDefaults
import app.generator.RetryJobWrapper
import app.generator.LaunchIfIdle
import app.generator.LogUsageCoroutine
import app.tuner.freq.AdFragment
import app.tuner.freq.FrequencyDisplayTask
import app.tuner.freq.ForkRadioListener
import app.tuner.freq.ScalePickerFragment
import app.tuner.freq.freqProdInstructionCoroutine
import com.karlotoy.perfectune.instance.PerfectTune
import com.karlotoy.perfectune.thread.TuneThread
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import com.udit.android.flatradiogroup.FlatRadioGroup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

import me.relex.circleindicator.CircleIndicator

import org.jetbrains.anko.sdk27.coroutines.onClick

class FreqSoundLanding : AppCompatActivity() {

    /**
     * Created in setupUi and null until that coroutine runs. Every use goes through ?., so a stop
     * or play before setup does nothing.
     */
    private var tonePlayer: PerfectTune? = null
    /**
     * Assigned in setupUi. startFreqTutorial dereferences it with !!, so the tutorial must not
     * start before setupUi has run.
     */
    private var localeHelper: PrefsManager? = null
    private var freqScaleFragment: ScalePickerFragment? = null
    private var adFragment: AdFragment? = null
    private var baseScaleText: TextView? = null
    @JvmField var hzText: TextView? = null

    var scalePickerView: View? = null
    private var scaleCloseButton: ImageView? = null
    private var downArrow: ImageView? = null
    @JvmField var decrOctaveButton: ImageButton? = null
    @JvmField var incrOctaveButton: ImageButton? = null
    /**
     * True while the scale picker overlay is visible. toggleScalePicker and onBackPressed read it
     * to choose between opening and closing the picker.
     */
    private var scalePickerShown = false

    /**
     * Set and cleared by the Spotlight listener in startFreqTutorial. onOptionsItemSelected checks
     * it so that a second sequence is not started over a running one.
     */
    private var tutorialRunning = false
    /**
     * Set to this in onCreate before setupUi is posted. setupUi, hideScalePicker and the
     * tutorial's last target listener dereference it with !!.
     */
    @JvmField var activeInstance: FreqSoundLanding? = null

    lateinit var forkRadio: FlatRadioGroup
    /**
     * Octave shift applied to noteBase in steps of 12 table indexes. The buttons in setupUi keep
     * it within -2..1 and show it to the user as offset + 4, that is 2..5.
     */
    @JvmField var octaveOffset = 0
    private val prefName = "sargamSharedPref"
    @JvmField var noteCount = 4
    @JvmField val radioCount = 6
    @JvmField val rowCount = 3
    /**
     * Slice of FrequencyTable.frequencies that starts at selectedNote and is replaced wholesale by
     * updateFrequencies. Position i belongs to the i-th radio button. It stays empty until the
     * first update.
     */
    @JvmField var frequencies = Array<Float>(0) { _ -> 0.0F }
    /**
     * Index into FrequencyTable.frequencies of the lowest note shown, computed as octaveOffset *
     * 12 + noteBase. A value of -1 means not yet computed or already destroyed.
     */
    @JvmField var selectedNote = -1
    /**
     * View id, not position, of the checked radio button, or -1 for none. playDebouncer maps it
     * back to a position with referencedIds.indexOf.
     */
    @JvmField var selectedRadio = -1
    /**
     * Saved scale index + 60, recomputed in setupUi and in hideScalePicker. It is -1 before setup
     * and after onDestroy.
     */
    @JvmField var noteBase = -1
    @JvmField var labels = Array(0) { "" }
    @JvmField var noteNames = Array(0) { "" }
    /**
     * setupUi fills this list and the two below together, so index i in each refers to the same
     * row: its button, its extra text and its label.
     */
    @JvmField var radioBtnsOfPg = ArrayList<RadioButton>()
    private var extraTextVw = ArrayList<TextView>()
    private var radLabelTxtVw = ArrayList<TextView>()

    /**
     * Position i matches the i-th id of forkRadio.referencedIds, and so does radLabelIds below.
     * With twelve entries each, the radio group must reference no more than twelve buttons, or
     * setupUi indexes past the end.
     */
    private val extraTextIds = arrayOf(
        R.id.text_extra_rad_1,
        R.id.text_extra_rad_2,
        R.id.text_extra_rad_3,
        R.id.text_extra_rad_4,
        R.id.text_extra_rad_5,
        R.id.text_extra_rad_6,
        R.id.text_extra_rad_7,
        R.id.text_extra_rad_8,
        R.id.text_extra_rad_9,
        R.id.text_extra_rad_10,
        R.id.text_extra_rad_11,
        R.id.text_extra_rad_12
    )
    private val radLabelIds = arrayOf(
        R.id.rad_label_1,
        R.id.rad_label_2,
        R.id.rad_label_3,
        R.id.rad_label_4,
        R.id.rad_label_5,
        R.id.rad_label_6,
        R.id.rad_label_7,
        R.id.rad_label_8,
        R.id.rad_label_9,
        R.id.rad_label_10,
        R.id.rad_label_11,
        R.id.rad_label_12
    )

    /**
     * Callable wrapper around the play step. RetryJobWrapper receives a job holder, the lifecycle
     * scope, the body and a delay of 351 ms. The cast lets callers invoke it as a plain function
     * of the TextView that shows the frequency. The body does nothing while no radio button is
     * checked.
     */
    private val playDebouncer = RetryJobWrapper(Ref.ObjectRef<Job?>(), lifecycleScope, { playFrqArg: TextView ->
        if (selectedRadio != -1) {
            val forkIdIndex = forkRadio.referencedIds.indexOf(selectedRadio)
            // Clamps the button's position to the last frequency, so a button beyond the slice
            // plays the highest available note. Example: with 11 frequencies and position 11,
            // index 10 is used.
            val findIdMin = if (forkIdIndex > (frequencies.size - 1)) (frequencies.size - 1) else forkIdIndex
            val frequency = frequencies[findIdMin].toDouble()
            tonePlayer?.let {
                // Both the stored value and the running instance get the new frequency. A new
                // instance created below also picks it up through it.tuneFreq.
                it.tuneFreq = frequency
                it.tuneThread?.tuneFreq = frequency
            }
            // Formats to two decimals in the default locale, so 261.6256 becomes "261.63".
            playFrqArg.text = String.format("%.2f", frequency)
            println("FRE_Q_ PLAY - - -- - - - ${System.currentTimeMillis()}")
            tonePlayer?.let {
                // start the tone thread only if none is running yet
                if (it.tuneThread == null) {
                    val generator = TuneThread()
                    it.tuneThread = generator
                    generator.tuneFreq = it.tuneFreq
                    generator.start()
                }
            }
        }
    }, 351L) as (TextView) -> Unit

    /**
     * Recomputes the frequency slice after octave or reference-pitch changes, passing 750 ms to
     * RetryJobWrapper. The Boolean argument is ignored by the body.
     */
    @JvmField val scaleDebouncer = RetryJobWrapper(Ref.ObjectRef<Job?>(), lifecycleScope, { _: Boolean ->
        updateFrequencies(this@FreqSoundLanding)
    }, 750L) as (Boolean) -> Unit

    /**
     * Same body as scaleDebouncer, but run through LaunchIfIdle with 350 ms. It is used for the
     * initial refresh and after a scale change.
     */
    @JvmField val hideDebouncer = LaunchIfIdle(Ref.ObjectRef<Job?>(), lifecycleScope, { _: Boolean ->
        updateFrequencies(this@FreqSoundLanding)
    }, 350L) as (Boolean) -> Unit

    /**
     * Entry points that take the activity explicitly. showTutorialFor reaches the private
     * startFreqTutorial, and clearSelectionOf stops the tone before unchecking the buttons.
     */
    companion object {
        fun clearSelectionOf(parentActivity: FreqSoundLanding) {
            return parentActivity.clearRadioSelection()
        }

        fun showTutorialFor(parentActivity: FreqSoundLanding, automatic: Boolean) {
            return parentActivity.startFreqTutorial(automatic)
        }

        /**
         * Runs from onCreate on the main dispatcher. It first reads the saved reference pitch
         * (default 440) into FrequencyTable so no slice is taken with a stale tuning. It then
         * binds views, adds both fragments and attaches listeners, and finally launches
         * updateFrequencies and the instruction coroutine in GlobalScope. Each call appends to
         * radioBtnsOfPg and the other row lists, so it must run only once per activity instance.
         */
        fun setupUi(parentActivity: FreqSoundLanding) {
            parentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            val context = parentActivity.activeInstance!!
            val a4 = context.getSharedPreferences(SargamHolder.PREF_FILE, 0).getFloat("tuner_a4_scale", 440.0F)
            FrequencyTable.setTuning(a4)
            parentActivity.baseScaleText = parentActivity.findViewById(R.id.setFreqBaseScale)
            parentActivity.localeHelper = PrefsManager.getInstance(parentActivity)
            if (parentActivity.freqScaleFragment == null) {
                parentActivity.freqScaleFragment = ScalePickerFragment()
            }
            if (parentActivity.adFragment == null) {
                parentActivity.adFragment = AdFragment()
            }
            parentActivity.scalePickerView = parentActivity.findViewById(R.id.freq_scale_picker_filler)
            parentActivity.downArrow = parentActivity.findViewById(R.id.down_arrow_scale_picker)
            parentActivity.labels = NotationHelper.getBasicNoteNames()
            parentActivity.scaleCloseButton = parentActivity.findViewById(R.id.scale_fragment_close)

            // commitNow attaches the scale picker fragment synchronously, so it is in the manager
            // before hideScalePicker and loadSavedScale run below. The ad fragment uses commit and
            // is attached later on the main thread.
            parentActivity.supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                add(R.id.freq_scale_frame, parentActivity.freqScaleFragment!!)
                commitNow()
            }
            parentActivity.supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                add(R.id.adStub, parentActivity.adFragment!!)
                commit()
            }
            // With preventFlush = true, the picker is hidden and noteBase and noteNames are taken
            // from the saved scale. No reload, refresh or tone stop happens during setup.
            parentActivity.hideScalePicker(true)

            parentActivity.baseScaleText!!.onClick { parentActivity.toggleScalePicker() }
            parentActivity.downArrow?.onClick { parentActivity.toggleScalePicker() }
            parentActivity.scaleCloseButton?.onClick { parentActivity.hideScalePicker() }
            parentActivity.scalePickerView?.onClick { parentActivity.hideScalePicker(false) }

            parentActivity.tonePlayer = PerfectTune()

            val a4StdVal = parentActivity.findViewById<TextView>(R.id.a4_text_freq_value)
            a4StdVal.text = String.format("%.1f", a4)
            // The saved scale index counts only when NotationHelper.isNotWesternOneOrTwo() is
            // true; otherwise index 0 is used. Example: a saved 2 gives noteBase 62 under that
            // notation and 60 otherwise.
            val currentScalePref = if (NotationHelper.isNotWesternOneOrTwo()) {
                parentActivity.getSharedPreferences(SargamHolder.PREF_FILE, 0).getInt(parentActivity.freqScaleFragment?.prefKey, 0)
            } else {
                0
            }
            parentActivity.noteBase = currentScalePref + 60
            parentActivity.noteNames = NotationHelper.rotateArray(currentScalePref, AudioDefaults.scaleNames)
            parentActivity.hzText = parentActivity.findViewById(R.id.set_hz_4sel)

            parentActivity.forkRadio = parentActivity.findViewById(R.id.fork_radio)
            val referenceIdsArray = parentActivity.forkRadio.referencedIds
            // Builds the three row lists in the order of referencedIds, so a list position equals
            // the button's position in the group.
            for (rrIndex in referenceIdsArray.indices) {
                parentActivity.radioBtnsOfPg.add(parentActivity.findViewById(referenceIdsArray[rrIndex]))
                parentActivity.extraTextVw.add(parentActivity.findViewById(parentActivity.extraTextIds[rrIndex]))
                parentActivity.radLabelTxtVw.add(parentActivity.findViewById(parentActivity.radLabelIds[rrIndex]))
            }

            parentActivity.forkRadio.setListener(ForkRadioListener(parentActivity))

            // Requests the first refresh through the wrapper. The GlobalScope launch further down
            // also calls updateFrequencies directly.
            parentActivity.hideDebouncer(false)

            parentActivity.decrOctaveButton = parentActivity.findViewById(R.id.decr_octave_num)
            parentActivity.incrOctaveButton = parentActivity.findViewById(R.id.incr_octave_num)
            val octNumberView: TextView = parentActivity.findViewById(R.id.octave_num_value)
            octNumberView.text = "${parentActivity.octaveOffset + 4}"
            parentActivity.decrOctaveButton!!.onClick {
                if (parentActivity.octaveOffset > -2) {
                    // The prefix decrement changes the field before the sum. From -1 a press moves
                    // to -2 and shows 2, while a press at -2 is ignored.
                    val updatedOctaveValue = 4 + (--parentActivity.octaveOffset)
                    octNumberView.text = updatedOctaveValue.toString()
                    parentActivity.scaleDebouncer(false)
                }
            }
            parentActivity.incrOctaveButton!!.onClick {
                // The upper bound is 1: a press at 0 gives 1 and shows 5, and further presses are
                // ignored.
                if (parentActivity.octaveOffset < 1) {
                    val updatedOctaveValue = 4 + (++parentActivity.octaveOffset)
                    octNumberView.text = updatedOctaveValue.toString()
                    parentActivity.scaleDebouncer(false)
                }
            }

            val decrA4Button = parentActivity.findViewById<ImageButton>(R.id.decr_a4_key)
            val incrA4Button = parentActivity.findViewById<ImageButton>(R.id.incr_a4_key)

            // Each invocation stops the tone, then lowers the saved reference pitch by 1 with a
            // floor of 430. From 431 it stores 430, and the next invocation at 430 only disables
            // this button. The new value goes to prefs, FrequencyTable and the label before the
            // frequencies are recomputed.
            decrA4Button.setOnTouchListener(RepeatClickTouchListener(300, 100) {
                parentActivity.tonePlayer?.stopTune()
                val prefs = parentActivity.getSharedPreferences(SargamHolder.PREF_FILE, 0)
                val currentA4 = prefs.getFloat("tuner_a4_scale", 440.0F)
                if (currentA4 > 430.0F) {
                    val updatedA4 = currentA4 - 1
                    prefs.edit().putFloat("tuner_a4_scale", updatedA4).apply()
                    FrequencyTable.setTuning(updatedA4)
                    a4StdVal.text = String.format("%.1f", updatedA4)
                    incrA4Button.isEnabled = true
                    parentActivity.scaleDebouncer(false)
                } else {
                    decrA4Button.isEnabled = false
                    incrA4Button.isEnabled = true
                }
            })

            // Mirror of the decrement handler with a ceiling of 450. From 449 it stores 450, and
            // the next invocation at 450 only disables this button while re-enabling the other.
            incrA4Button.setOnTouchListener(RepeatClickTouchListener(300, 100) {
                parentActivity.tonePlayer?.stopTune()
                val prefs = parentActivity.getSharedPreferences(SargamHolder.PREF_FILE, 0)
                val currentA4 = prefs.getFloat("tuner_a4_scale", 440.0F)
                if (currentA4 < 450.0F) {
                    val updatedA4 = currentA4 + 1
                    prefs.edit().putFloat("tuner_a4_scale", updatedA4).apply()
                    FrequencyTable.setTuning(updatedA4)
                    a4StdVal.text = String.format("%.1f", updatedA4)
                    decrA4Button.isEnabled = true
                    parentActivity.scaleDebouncer(false)
                } else {
                    decrA4Button.isEnabled = true
                    incrA4Button.isEnabled = false
                }
            })

            val silencerButton = parentActivity.findViewById<Button>(R.id.silencerBtn)

            silencerButton.onClick { clearSelectionOf(parentActivity) }

            // Loads the saved scale into the fragment once the views and fragments are in place.
            parentActivity.freqScaleFragment?.loadSavedScale(parentActivity.activeInstance!!)

            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default.
            // updateFrequencies therefore writes the shared state off the main thread, and only
            // its view work is posted back.
            GlobalScope.launch {
                updateFrequencies(parentActivity)
            }

            GlobalScope.launch {
                freqProdInstructionCoroutine(parentActivity)
            }
        }

        /**
         * Takes thirteen consecutive table entries starting at selectedNote, with the end index
         * capped, and posts one FrequencyDisplayTask per radio button along with that capped end.
         * Example: noteBase 60 and octaveOffset -1 give selectedNote 48 and the slice 48..60,
         * thirteen values. If selectedNote is 85, the slice 85..93 holds only nine, and later rows
         * get no frequency.
         */
        fun updateFrequencies(parentActivity: FreqSoundLanding) {
            parentActivity.selectedNote = parentActivity.octaveOffset * 12 + parentActivity.noteBase
            var targetActual = parentActivity.selectedNote + 12
            // the note range never goes above index 93
            if (targetActual > 93) {
                targetActual = 93
            }
            parentActivity.frequencies =
                FrequencyTable.frequencies.slice(parentActivity.selectedNote..targetActual).toTypedArray()
            println(parentActivity.frequencies)
            for (i in 0 until parentActivity.radioBtnsOfPg.size) {
                val rb = parentActivity.radioBtnsOfPg[i]
                val sp = parentActivity.extraTextVw[i]
                val rd = parentActivity.radLabelTxtVw[i]

                // The number of tasks follows radioBtnsOfPg, which stays empty until setupUi has
                // filled it.
                parentActivity.runOnUiThread(FrequencyDisplayTask(parentActivity, targetActual, i, rb, rd, sp))
            }
        }
    }

    // fL is the highest note index in range, rrb the position of the radio button
    private class RowDisplayTask(
        private val parentActivity: FreqSoundLanding,
        private val fL: Int,
        private val rrb: Int,
        private val rb: RadioButton,
        private val rd: TextView,
        private val sp: TextView
    ) : Runnable {
        override fun run() {
            val frequency = parentActivity.frequencies.getOrNull(rrb)
            rb.isEnabled = frequency != null && parentActivity.selectedNote + rrb <= fL
            rd.text = parentActivity.noteNames.getOrElse(rrb) { "" }
            sp.text = if (frequency != null) String.format("%.1f", frequency) else ""
        }
    }

    /**
     * preventFlush = true only resets the picker and the note base. Otherwise, a changed scale
     * also reloads the fragment, recomputes the frequencies and restarts the tone.
     */
    private fun hideScalePicker(preventFlush: Boolean = false) {
        scalePickerView?.visibility = View.INVISIBLE
        scalePickerShown = false
        val scaleValue = if (NotationHelper.isNotWesternOneOrTwo()) {
            getSharedPreferences(SargamHolder.PREF_FILE, 0).getInt(freqScaleFragment?.prefKey, 0)
        } else {
            0
        }

        noteBase = scaleValue + 60
        noteNames = NotationHelper.rotateArray(scaleValue, AudioDefaults.scaleNames)
        // The scale counts as changed when the label text no longer matches the name at the saved
        // scale index.
        val scaleChanged = baseScaleText?.text != AudioDefaults.scaleNames[scaleValue]
        if (!preventFlush && scaleChanged) {
            freqScaleFragment?.loadSavedScale(activeInstance!!)
            hideDebouncer(false)

            // Stops the tone and replays through playDebouncer, so a checked button resumes on the
            // new frequencies.
            stopFrequency(forkRadio, hzText!!)
        }
    }

    /**
     * The picker opens only while NotationHelper.isNotWesternOneOrTwo() is true; otherwise a call
     * while closed does nothing.
     */
    fun toggleScalePicker() {
        if (scalePickerShown) {
            hideScalePicker(false)
        } else {
            if (NotationHelper.isNotWesternOneOrTwo()) {
                scalePickerView?.visibility = View.VISIBLE
                scalePickerShown = true
            }
        }
    }

    /**
     * Stops the tone and unchecks each button one by one. selectedRadio is left as it was.
     */
    fun clearRadioSelection() {
        tonePlayer?.stopTune()
        radioBtnsOfPg.indices
            .forEach { radioBtnsOfPg[it].isChecked = false }
    }

    /**
     * it is a position in referencedIds, not a view id. Negative positions are ignored.
     */
    fun selectRadioButton(it: Int) {
        if (it >= 0) {
            forkRadio.check(forkRadio.referencedIds[it])
        }
    }

    private fun showLabel(it: TextView?, label: Int) {
        it?.apply {
            setText(label)
            visibility = View.VISIBLE
        }
    }

    /**
     * Stops the current tone, then hands playFreq to playDebouncer, which restarts playback for
     * the checked button if there is one.
     */
    fun stopFrequency(forkRadio: FlatRadioGroup, playFreq: TextView) {
        tonePlayer?.stopTune()
        println("FRE_Q_ STOP - - -- - - - ${System.currentTimeMillis()}")
        playDebouncer(playFreq)
    }

    /**
     * The first back press only closes an open picker. Otherwise the tone is stopped before the
     * activity finishes.
     */
    override fun onBackPressed() {
        if (scalePickerShown) {
            hideScalePicker(false)
        } else {
            tonePlayer?.stopTune()
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.info_moreinfo, menu)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any menu item starts the tutorial in automatic mode unless one is already running.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (!tutorialRunning) {
            showTutorialFor(this, true)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * PREF_FILE is set before setupUi reads it. setupUi is launched on Dispatchers.Main, so it
     * runs after onCreate returns, with the layout already inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_freq_sound_landing)
        activeInstance = this
        SargamHolder.PREF_FILE = prefName
        Handler()
        GlobalScope.launch(Dispatchers.Main) {
            setupUi(this@FreqSoundLanding)
        }
    }

    /**
     * Returns the selection and base fields to the -1 unset value after stopping the tone.
     */
    override fun onDestroy() {
        tonePlayer?.stopTune()
        selectedNote = -1
        selectedRadio = -1
        noteBase = -1
        super.onDestroy()
    }

    /**
     * Stops the tone whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        tonePlayer?.stopTune()
    }

    /**
     * Holds one dialog, and on ON_PAUSE dismisses it and drops the reference. It receives that
     * event only once it is added to a lifecycle.
     */
    class DialogDismissLifecycleObserver : LifecycleObserver {
        var dialog: AlertDialog? = null

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * Maps a code to a Spotlight move. spotlight is typed Any and cast on each click, so it must
     * be a Spotlight.
     */
    private class WalkthroughClickListener(val id: Int, val spotlight: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            when (id) {
                0 -> (spotlight as Spotlight).finish() //skip
                1 -> (spotlight as Spotlight).next() //forward
                2 -> (spotlight as Spotlight).previous() //back
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Builds six overlays, one per step, anchors each to a screen region, and starts a Spotlight
     * sequence over them. Click handlers are wired afterwards. The messages and labels come from
     * the _en resources when isInstructionMedium() is true and from the _hi ones otherwise.
     */
    private fun startFreqTutorial(automatic: Boolean) {

        // The argument is ignored and the returned listener does nothing, so targets zero to four
        // have no start or end side effects.
        fun <T> targetListenerExtract(target: T): OnTargetListener {
            return object : OnTargetListener {
                override fun onStarted() {}
                override fun onEnded() {}
            }
        }

        val shapes = ArrayList<Target>()

        // Highlight sizes below are fractions of the screen size in pixels.
        val metrics = resources.displayMetrics
        val screenHeight = metrics.heightPixels
        val screenWidth = metrics.widthPixels

        val isEngDef = localeHelper!!.isInstructionMedium()
        val frequencyPlayerMessages = if (isEngDef) {
            arrayOf(
                R.string.walkthrough_freqprod_messg0_en,
                R.string.walkthrough_freqprod_messg1_en,
                R.string.walkthrough_freqprod_messg2_en,
                R.string.walkthrough_freqprod_messg3_en,
                R.string.walkthrough_freqprod_messg4_en,
                R.string.walkthrough_freqprod_messg5_en
            )
        } else {
            arrayOf(
                R.string.walkthrough_freqprod_messg0_hi,
                R.string.walkthrough_freqprod_messg1_hi,
                R.string.walkthrough_freqprod_messg2_hi,
                R.string.walkthrough_freqprod_messg3_hi,
                R.string.walkthrough_freqprod_messg4_hi,
                R.string.walkthrough_freqprod_messg5_hi
            )
        }
        val skipTutorialText = if (isEngDef) R.string.walkthrough_skip_en else R.string.walkthrough_skip_hi

        // Each step gets its own FrameLayout and inflated overlay. createIndicators(6, i) draws
        // six dots with step i marked.
        val containerParent = FrameLayout(this)
        val zero = layoutInflater.inflate(R.layout.walkthrough_target, containerParent)
        zero.findViewById<CircleIndicator>(R.id.circle_indicator).createIndicators(6, 0)

        val containerParentFst = FrameLayout(this)
        val first = layoutInflater.inflate(R.layout.walkthrough_target, containerParentFst)
        first.findViewById<CircleIndicator>(R.id.circle_indicator).createIndicators(6, 1)

        val containerParentSnd = FrameLayout(this)
        val second = layoutInflater.inflate(R.layout.walkthrough_target, containerParentSnd)
        second.findViewById<CircleIndicator>(R.id.circle_indicator).createIndicators(6, 2)

        val containerParentTrd = FrameLayout(this)
        val third = layoutInflater.inflate(R.layout.walkthrough_target, containerParentTrd)
        third.findViewById<CircleIndicator>(R.id.circle_indicator).createIndicators(6, 3)

        val containerParentFoth = FrameLayout(this)
        val fourth = layoutInflater.inflate(R.layout.walkthrough_target, containerParentFoth)
        fourth.findViewById<CircleIndicator>(R.id.circle_indicator).createIndicators(6, 4)

        val containerParentFif = FrameLayout(this)
        val fifth = layoutInflater.inflate(R.layout.walkthrough_target, containerParentFif)
        fifth.findViewById<CircleIndicator>(R.id.circle_indicator).createIndicators(6, 5)

        val zeroShape = Target.Builder()
             zeroShape.setAnchor(findViewById<View>(R.id.setFreqBaseScale))
             // The zero-sized rectangle means the first step shows its overlay without cutting out
             // the anchor.
             zeroShape.setShape(RoundedRectangle(0f, 0f, 10f))
             zeroShape.setOverlay(zero)
             zeroShape.setOnTargetListener(targetListenerExtract(0))
        val zeroTarget = zeroShape.build()

        val firstShape = Target.Builder()
             firstShape.setAnchor(findViewById<View>(R.id.setFreqBaseScale))
             // Example on a 1920 x 1080 pixel screen: 192 high and 540 wide.
             firstShape.setShape(RoundedRectangle(screenHeight / 10f, screenWidth / 2f, 10f))
             firstShape.setOverlay(first)
             firstShape.setOnTargetListener(targetListenerExtract(1))
        val firstTarget = firstShape.build()

        val secondShape = Target.Builder()
            secondShape.setAnchor(findViewById<View>(R.id.setAFourFreqValues))
            secondShape.setShape(RoundedRectangle(screenHeight / 9f, screenWidth / 2f, 10f))
            secondShape.setOverlay(second)
            secondShape.setOnTargetListener(targetListenerExtract(2))
        val secondTarget = secondShape.build()


        val thirdShape = Target.Builder()
             thirdShape.setAnchor(findViewById<View>(R.id.freqRadioBtns))
             // On 1920 x 1080 this is about 1238.7 high (1920 / 1.55) and 960 wide (1080 / 1.125),
             // covering the radio button block.
             thirdShape.setShape(RoundedRectangle(screenHeight / 1.55f, screenWidth / 1.125f, 10f))
             thirdShape.setOverlay(third)
             thirdShape.setOnTargetListener(targetListenerExtract(3))
        val thirdTarget = thirdShape.build()

        val fourthShape = Target.Builder()
            fourthShape.setAnchor(findViewById<View>(R.id.setOctaveConstraint))
            fourthShape.setShape(RoundedRectangle(screenHeight / 9f, screenWidth / 2f, 10f))
            fourthShape.setOverlay(fourth)
            fourthShape.setOnTargetListener(targetListenerExtract(4))
        val fourthTarget = fourthShape.build()

        val fifthShape = Target.Builder()
            fifthShape.setAnchor(findViewById<View>(R.id.silencerBtn))
            fifthShape.setShape(RoundedRectangle(screenHeight / 9f, screenWidth / 2f, 10f))
            fifthShape.setOverlay(fifth)
            // Only the last step has a working listener: when it ends, a usage record for
            // TUTORIAL_FREQPROD is launched in GlobalScope.
            fifthShape.setOnTargetListener(object : OnTargetListener {
                override fun onStarted() { }
                override fun onEnded() {
                    GlobalScope.launch {
                        LogUsageCoroutine(activeInstance!!, ActionType.TUTORIAL_FREQPROD, false)()
                    }
                }
            })
        val fifthTarget = fifthShape.build()

        // Spotlight shows the targets in this list order, so each overlay's message index and
        // indicator position must match its place here.
        shapes.apply {
            add(zeroTarget)
            add(firstTarget)
            add(secondTarget)
            add(thirdTarget)
            add(fourthTarget)
            add(fifthTarget)
        }

        // automatic changes the animation duration and, further down, whether skip buttons or a
        // "please finish" label appear.
        val duration = if (automatic) 500L else 100L
        val tutorialSequence = Spotlight.Builder(this)
            tutorialSequence.apply {
                setTargets(shapes)
                setBackgroundColorRes(R.color.spotlightBackground)
                setDuration(duration)
                setAnimation(DecelerateInterpolator(2f))
                // Keeps tutorialRunning in step with the sequence.
                setOnSpotlightListener(object : OnSpotlightListener {
                    override fun onStarted() {
                        tutorialRunning = true
                    }

                    override fun onEnded() {
                        tutorialRunning = false
                    }
                })
            }
        val sequence = tutorialSequence.build()
            sequence.start()


        // Forward calls next, back calls previous and skip calls finish, all on the one started
        // sequence. The handlers are attached after start, onto the overlays built above.
        val firstFocusStyleListener = WalkthroughClickListener(1, sequence)
        val secondFocusStyleListener = WalkthroughClickListener(2, sequence)
        val firstSkipTargetListener = WalkthroughClickListener(0, sequence)

        // Step zero has no previous step, so its back control is dimmed and gets no listener.
        zero.findViewById<View>(R.id.back_click_walkthrough).alpha = 0.2f
        zero.findViewById<View>(R.id.forward_click_walkthrough).setOnClickListener(firstFocusStyleListener)
        zero.findViewById<TextView>(R.id.center_walkthrough_text).apply { setText(frequencyPlayerMessages[0]); visibility = View.VISIBLE }
        first.findViewById<View>(R.id.back_click_walkthrough).setOnClickListener(secondFocusStyleListener)
        first.findViewById<View>(R.id.forward_click_walkthrough).setOnClickListener(firstFocusStyleListener)
        first.findViewById<TextView>(R.id.center_walkthrough_text).apply { setText(frequencyPlayerMessages[1]); visibility = View.VISIBLE }
        second.findViewById<View>(R.id.back_click_walkthrough).setOnClickListener(secondFocusStyleListener)
        second.findViewById<View>(R.id.forward_click_walkthrough).setOnClickListener(firstFocusStyleListener)
        second.findViewById<TextView>(R.id.center_walkthrough_text).apply { setText(frequencyPlayerMessages[2]); visibility = View.VISIBLE }
        third.findViewById<View>(R.id.back_click_walkthrough).setOnClickListener(secondFocusStyleListener)
        third.findViewById<View>(R.id.forward_click_walkthrough).setOnClickListener(firstFocusStyleListener)
        // Step three uses the top text view instead of the center one, since its highlight covers
        // most of the screen height.
        third.findViewById<TextView>(R.id.top_walkthrough_text).apply { setText(frequencyPlayerMessages[3]); visibility = View.VISIBLE }
        fourth.findViewById<View>(R.id.back_click_walkthrough).setOnClickListener(secondFocusStyleListener)
        fourth.findViewById<View>(R.id.forward_click_walkthrough).setOnClickListener(firstFocusStyleListener)
        fourth.findViewById<TextView>(R.id.center_walkthrough_text).apply { setText(frequencyPlayerMessages[4]); visibility = View.VISIBLE }
        fifth.findViewById<View>(R.id.back_click_walkthrough).setOnClickListener(secondFocusStyleListener)
        fifth.findViewById<View>(R.id.forward_click_walkthrough).setOnClickListener(firstFocusStyleListener)
        fifth.findViewById<TextView>(R.id.center_walkthrough_text).apply { setText(frequencyPlayerMessages[5]); visibility = View.VISIBLE }

        // In automatic mode, each step shows a skip button that ends the whole sequence. Otherwise
        // each step shows the localized "please finish" label and no skip button.
        if (automatic) {
            zero.findViewById<Button>(R.id.skipCurrentWalkthroughLt).apply { setOnClickListener(firstSkipTargetListener); setText(skipTutorialText); visibility = View.VISIBLE }
            first.findViewById<Button>(R.id.skipCurrentWalkthroughLt).apply { setOnClickListener(firstSkipTargetListener); setText(skipTutorialText); visibility = View.VISIBLE }
            second.findViewById<Button>(R.id.skipCurrentWalkthroughLt).apply { setOnClickListener(firstSkipTargetListener); setText(skipTutorialText); visibility = View.VISIBLE }
            third.findViewById<Button>(R.id.skipCurrentWalkthroughLt).apply { setOnClickListener(firstSkipTargetListener); setText(skipTutorialText); visibility = View.VISIBLE }
            fourth.findViewById<Button>(R.id.skipCurrentWalkthroughLt).apply { setOnClickListener(firstSkipTargetListener); setText(skipTutorialText); visibility = View.VISIBLE }
            fifth.findViewById<Button>(R.id.skipCurrentWalkthroughLt).apply { setOnClickListener(firstSkipTargetListener); setText(skipTutorialText); visibility = View.VISIBLE }
        } else {
            val pleaseFinishMessage = if (isEngDef) R.string.please_finish_tutorial_en else R.string.please_finish_tutorial_hi
            showLabel(zero.findViewById(R.id.plzFinTuts), pleaseFinishMessage)
            showLabel(first.findViewById(R.id.plzFinTuts), pleaseFinishMessage)
            showLabel(second.findViewById(R.id.plzFinTuts), pleaseFinishMessage)
            showLabel(third.findViewById(R.id.plzFinTuts), pleaseFinishMessage)
            showLabel(fourth.findViewById(R.id.plzFinTuts), pleaseFinishMessage)
            showLabel(fifth.findViewById(R.id.plzFinTuts), pleaseFinishMessage)
        }
    }
}
