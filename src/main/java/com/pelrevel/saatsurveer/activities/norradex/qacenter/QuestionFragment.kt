/*
 * Shows one ear-training question, plays its notes or option sequences, and records the user's
 * single answer. onCreateView reads the Question and the preferences and builds the view once,
 * choosing which note slots and option layouts are shown; onViewCreated fills the texts, shuffles
 * the options, wires every click handler, starts playback and loads the score counts in the
 * background. Between onStart and onStop the fragment receives MIDI note events, which highlight
 * the sounding note or option through the shared selectedTones, playedSequences, currentRow and
 * playbackIndex. An answer is stored through QuestionGenerator, and back and forward load a
 * neighbouring question from the database and navigate between two alternating destinations.
 */
package com.pelrevel.saatsurveer.activities.norradex.qacenter

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavOptions
import app.analytics.db.Question
import app.analytics.db.TypeConvertersKt.integersToJson
import app.analytics.db.TypeConvertersKt.jsonToIntegers
import app.midi.MidiEventRouter
import app.generator.AnswerEntryWriter
import app.generator.AudioDefaults
import app.generator.IncrementCountInMgeCoroutine
import app.generator.NotationHelper
import app.generator.QuestionGenerator
import app.generator.SargamHolder
import app.generator.SoundProducer
import app.main.core.helpers.enable
import app.main.core.helpers.safeNavController
import app.main.core.helpers.setClickWithEffect
import app.plotter.ui.BaseCoroutineFragment
import app.tuner.freq.AdFragment
import app.model.AnswerState
import app.model.GuessType
import app.model.TuningSystem
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as a MidiEventRouter.Listener so playback reaches onNoteOn and onNoteOff. The bare launch
 * calls run in the coroutine scope that BaseCoroutineFragment provides, while database and stats
 * work uses GlobalScope.
 */
class QuestionFragment : BaseCoroutineFragment(), MidiEventRouter.Listener {
    /**
     * With volumeStep the seek bar gets 100 / 5 = 20 steps, and a progress of 7 is shown as 35.
     */
    private val maxVolume = 100
    private val volumeStep = 5
    /**
     * If the first option has at most this many notes, the question is treated as guess mode even
     * when screenMode is not 1; an option of 2 notes qualifies and one of 3 does not.
     */
    private val maxAnswerLength = 2
    /**
     * Tag prefixes are joined with a position, as in "audioQIdx3" for the fourth question note, so
     * that click handlers and MIDI callbacks can find views with findViewWithTag.
     */
    private val keyQuestionIdx = "audioQIdx"
    private val keyAnswerIdx = "audioAIdx"
    private val keyAnswerTextIdx = "audioATextIdx"
    /**
     * Assigned to SargamHolder.PREF_FILE in onCreateView before any preference is read, and every
     * read and write below goes through that file.
     */
    private val prefName = "sargamETSharedPref"

    private val midiNoteStatuses = listOf(128, 144)

    /**
     * Cached across view recreations: onCreateView builds it only while it is null and otherwise
     * returns it again, and onDestroyView detaches it from its old parent.
     */
    private var rootView: View?= null
    /**
     * Shadows Fragment.context, is set once in onCreateView and is force-unwrapped in many
     * handlers.
     */
    private var context: Context?= null

    /**
     * The host activity cast to norraDexLanding; it supplies screenMode, featureEnabled,
     * noteNames, noteList and droneInstrument.
     */
    private var activity: norraDexLanding?= null

    private var question: Question?= null

    /**
     * MIDI notes of the question notes for audio questions. findNoteTextView maps a played note
     * back to its slot with indexOf, so a repeated note always resolves to its first slot.
     */
    var selectedTones: Array<Int> = arrayOf()

    /**
     * True when the stored state is SKIP or NOT_ATTEMPT. The first answer click sets it to false,
     * and every later click on an option is then ignored.
     */
    var isAnswering: Boolean= true

    var baseScale: String?= null

    /**
     * Used as the playback instrument in makeSound, while instrumentPref is displayed and passed
     * to AnswerEntryWriter.
     */
    private var jInstrumentPref: String?= null

    private var instrumentPref: String?= null

    private var saptakName: String?= null

    private var mandraTextRes: Int?= null

    private var taarTextRes: Int?= null

    /**
     * Read with a default of 5, which gives the seek bar a progress of 5 / 5 = 1.
     */
    private var droneVolume: Int?= null

    /**
     * Passed as the note duration argument to SoundProducer.playNotes, with a default of 300.
     */
    private var intervalBpm: Int?= null

    private var answerFragment: AdFragment?= null

    /**
     * Flipped into the bundle on every navigation, so consecutive questions alternate between the
     * question and spare destinations.
     */
    private var isSpareFragInView: Boolean = false

    /**
     * Option row that is highlighted during a combined replay. It is -1 before the first note;
     * together with playbackIndex at 0, that marks a fresh replay in onNoteOn.
     */
    var currentRow = -1

    /**
     * Counts note-on events in a combined replay. playbackIndex / notesPerRow gives the option
     * row, so with 2 notes per option the fourth note (index 3) belongs to row 1.
     */
    var playbackIndex = 0

    /**
     * Equals options × notesPerRow, as in 3 × 2 = 6, and onNoteOff ends the combined replay when
     * playbackIndex reaches it.
     */
    private var totalNotes = -1

    /**
     * Taken from the first option only, so the row arithmetic relies on every option having that
     * many notes.
     */
    var notesPerRow = -1

    /**
     * Added to the displayed volume in onProgressChanged; it stays 0 in this class.
     */
    private var seekBarOffset = 0

    /**
     * MIDI notes for each displayed option position, in shuffled order. It is filled only for
     * non-audio questions in onViewCreated and replaced by buildAnswerSequences after an octave
     * change.
     */
    internal var playedSequences: ArrayList<Array<Int>> = ArrayList()

    /**
     * Starts as the stored answerIndex and, while answering, is replaced by its display position
     * after the shuffle.
     */
    private var correctIndex: Int = -1

    private var isGuessMode: Boolean = false

    /**
     * Stays at -1 until countJob has loaded the value from the database, which is why the answer
     * handlers join countJob before they use it.
     */
    private var correctCount: Int = -1

    private var incorrectCount: Int = -1

    /** Loads correctCount and incorrectCount; an answer's score waits for it. */
    private var countJob: Job? = null

    private var keysVisible: Boolean = false

    /**
     * shuffledOrder[displayPosition] is an index into question.options. With 3 options, an order
     * of [2,0,1] and an answerIndex of 0, the correct option is shown at position 1.
     */
    private var shuffledOrder: Array<Int> = emptyArray()

    /**
     * Records the enabled state of the octave button when a combined replay starts, so
     * setControlsEnabled(true) can restore it instead of forcing it on.
     */
    private var octaveUpWasEnabled = false

    private var octaveDownWasEnabled = false

    /**
     * Preference key that octave changes write to. onCreateView changes it only for the
     * relative-note and swar guess types, so other types keep this initial key.
     */
    private var saStartingKey = "guess12SaStarting"

    /**
     * Up to ten question-note slots; onCreateView hides the slots beyond the number of question
     * notes.
     */
    private val fillNoteLayoutIds = arrayOf(
        R.id.fill_note1_constraint_layout,
        R.id.fill_note2_constraint_layout,
        R.id.fill_note3_constraint_layout,
        R.id.fill_note4_constraint_layout,
        R.id.fill_note5_constraint_layout,
        R.id.fill_note6_constraint_layout,
        R.id.fill_note7_constraint_layout,
        R.id.fill_note8_constraint_layout,
        R.id.fill_note9_constraint_layout,
        R.id.fill_note10_constraint_layout
    )

    /**
     * Parallel to fillNoteLayoutIds, so index i in both arrays must describe the same note slot.
     */
    private val noteNameIds = arrayOf(
        R.id.note_1_name_txt,
        R.id.note_2_name_txt,
        R.id.note_3_name_txt,
        R.id.note_4_name_txt,
        R.id.note_5_name_txt,
        R.id.note_6_name_txt,
        R.id.note_7_name_txt,
        R.id.note_8_name_txt,
        R.id.note_9_name_txt,
        R.id.note_10_name_txt
    )

    /**
     * Twenty-one labels, filled by setupSwarNames from a name array of exactly the same length and
     * order.
     */
    private val swarNameIds = arrayOf(
        R.id.swarnm_1_name_txt,
        R.id.swarnm_2_name_txt,
        R.id.swarnm_3_name_txt,
        R.id.swarnm_4_name_txt,
        R.id.swarnm_5_name_txt,
        R.id.swarnm_6_name_txt,
        R.id.swarnm_7_name_txt,
        R.id.swarnm_8_name_txt,
        R.id.swarnm_9_name_txt,
        R.id.swarnm_10_name_txt,
        R.id.swarnm_11_name_txt,
        R.id.swarnm_12_name_txt,
        R.id.swarnm_13_name_txt,
        R.id.swarnm_14_name_txt,
        R.id.swarnm_15_name_txt,
        R.id.swarnm_16_name_txt,
        R.id.swarnm_17_name_txt,
        R.id.swarnm_18_name_txt,
        R.id.swarnm_19_name_txt,
        R.id.swarnm_20_name_txt,
        R.id.swarnm_21_name_txt
    )

    /**
     * Six option positions, ordered left then right on each row. The array index is the display
     * position that userSelected, correctIndex and the tags use.
     */
    private val optionContainerIds = arrayOf(
        R.id.option_container_lt_1,
        R.id.option_container_rt_1,
        R.id.option_container_lt_2,
        R.id.option_container_rt_2,
        R.id.option_container_lt_3,
        R.id.option_container_rt_3
    )

    private val optionTextIds = arrayOf(
        R.id.option_text_lt_1,
        R.id.option_text_rt_1,
        R.id.option_text_lt_2,
        R.id.option_text_rt_2,
        R.id.option_text_lt_3,
        R.id.option_text_rt_3
    )

    /**
     * Parallel to optionContainerIds, but used for the layout with a replay button per option
     * (non-audio questions outside guess mode).
     */
    private val audioOptionIds = arrayOf(
        R.id.audio_option_container_lt_1,
        R.id.audio_option_container_rt_1,
        R.id.audio_option_container_lt_2,
        R.id.audio_option_container_rt_2,
        R.id.audio_option_container_lt_3,
        R.id.audio_option_container_rt_3
    )

    private val reloadOptionTextIds = arrayOf(
        R.id.reload_option_text_lt_1,
        R.id.reload_option_text_rt_1,
        R.id.reload_option_text_lt_2,
        R.id.reload_option_text_rt_2,
        R.id.reload_option_text_lt_3,
        R.id.reload_option_text_rt_3
    )

    private val audioReloadIds = arrayOf(
        R.id.audio_reload_container_lt_1,
        R.id.audio_reload_container_rt_1,
        R.id.audio_reload_container_lt_2,
        R.id.audio_reload_container_rt_2,
        R.id.audio_reload_container_lt_3,
        R.id.audio_reload_container_rt_3
    )

    /**
     * Runs its body only while rootView is null, so the arguments, preferences and ad fragment are
     * read once per fragment instance.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        if(rootView==null) {
            // Missing arguments, a missing answerIndex or a missing guessType all throw
            // NullPointerException instead of showing an empty screen.
            val bundle = arguments?: throw NullPointerException()
            question = bundle.getSerializable("questionObj") as Question?
            val isSpareFIV = bundle.getBoolean("isSpareFragInView")
            // Throws ClassCastException if the fragment is hosted by any other activity.
            activity = getContext() as norraDexLanding
            context = getContext()
            isSpareFragInView = isSpareFIV
            correctIndex = question?.answerIndex?: throw NullPointerException()
            isAnswering = question?.answerState == AnswerState.SKIP.code || question?.answerState == AnswerState.NOT_ATTEMPT.code
            // Guess mode applies to every question when screenMode is 1, and otherwise only when
            // the first option is short (see maxAnswerLength).
            isGuessMode = (activity?.screenMode == 1) || (question?.options?.let { it[0].size <= maxAnswerLength } ?: false)
            // Must run before the reads below, because each of them opens the file named by
            // SargamHolder.PREF_FILE.
            SargamHolder.PREF_FILE = prefName
            baseScale = context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).getString("setBaseScale", "C")
            droneVolume = context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).getInt("setDroneVolume", 5)
            jInstrumentPref = context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).getString("jInstrumentPref", SoundProducer.defaultInstrument)
            instrumentPref = context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).getString("setInstrument", SoundProducer.defaultInstrument)
            intervalBpm = context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).getInt("intervalBpm", 300)
            keysVisible = context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).getBoolean("showKeys", false)
            // Fallback used when no starting value is stored for the question's guess type; it
            // feeds the octave label below.
            var saStarting = 60
            // Picks the preference key from the guess type. GUESS_RALRORIX reads
            // "guess12SaStarting" but leaves saStartingKey as it is.
            when (GuessType.companion.fromCode(question?.guessType ?: throw NullPointerException())) {
                GuessType.GUESS_RELATIVE_NOTE -> {
                    saStartingKey = "relativeSaStarting"
                    saStarting = context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).getInt("relativeSaStarting", 60)
                }
                GuessType.GUESS_SWAR_AQ, GuessType.GUESS_SWAR_AA -> {
                    saStartingKey = "guess12SaStarting"
                    saStarting = context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).getInt("guess12SaStarting", 60)
                }
                GuessType.GUESS_RALRORIX -> {
                    saStarting = context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).getInt("guess12SaStarting", 60)
                }
            }
            // Non-Western notation uses the Hindi-variant octave label and strings; otherwise the
            // English-variant ones are used.
            if (NotationHelper.isNotWesternSystem()) {
                saptakName = NotationHelper.getOctaveLabel(saStarting, true)
                mandraTextRes = R.string.et_mandra_text_hin
                taarTextRes = R.string.et_taar_text_hin
            } else {
                saptakName = NotationHelper.getOctaveLabel(saStarting, false)
                mandraTextRes = R.string.et_mandra_text_eng
                taarTextRes = R.string.et_taar_text_eng
            }
            // The isAdded check keeps the ad fragment from being added twice.
            // A purchased ear trainer shows no banner.
            if (answerFragment == null && activity?.featureEnabled != true) answerFragment = AdFragment()
            answerFragment?.let {
                if (!it.isAdded) {
                    // The ad goes into qAdStub through childFragmentManager. commit() only
                    // schedules the transaction, so qAdStub, which comes from the layout inflated
                    // below, is expected to exist by the time it runs.
                    childFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(R.id.qAdStub, answerFragment ?: throw NullPointerException())
                        .commit()
                }
            }
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_question, container, false)
            val isAudio = question?.isAudioQuestion?: throw NullPointerException()
            val type = question?.guessType?: throw NullPointerException()
            val textCount = question?.questionNotes
            val dataSet = question?.options?: throw NullPointerException()
            // Relative-note questions hide the instrument controls and the alternative difficulty
            // block and show diffLevel; all other types do the reverse.
            when (type.let { GuessType.companion.fromCode(it) }) {
                GuessType.GUESS_RELATIVE_NOTE -> {
                    rootView?.findViewById<ViewGroup>(R.id.instrument_qa_layout)?.visibility = GONE
                    rootView?.findViewById<ImageView>(R.id.question_controls_divider_horizontal)?.visibility = GONE
                    rootView?.findViewById<ImageView>(R.id.question_controls_divider_verticle)?.visibility = GONE
                    rootView?.findViewById<TextView>(R.id.instrument_selected_title)?.visibility = GONE
                    rootView?.findViewById<TextView>(R.id.instrument_selected_nm)?.visibility = GONE
                    rootView?.findViewById<ViewGroup>(R.id.diffLevelAlternative)?.visibility = GONE
                    rootView?.findViewById<TextView>(R.id.diffLevel)?.visibility = VISIBLE
                }
                else -> {
                    rootView?.findViewById<ViewGroup>(R.id.instrument_qa_layout)?.visibility = VISIBLE
                    rootView?.findViewById<ImageView>(R.id.question_controls_divider_horizontal)?.visibility = VISIBLE
                    rootView?.findViewById<ImageView>(R.id.question_controls_divider_verticle)?.visibility = VISIBLE
                    rootView?.findViewById<TextView>(R.id.instrument_selected_title)?.visibility = VISIBLE
                    rootView?.findViewById<TextView>(R.id.instrument_selected_nm)?.visibility = VISIBLE
                    rootView?.findViewById<ViewGroup>(R.id.diffLevelAlternative)?.visibility = VISIBLE
                    rootView?.findViewById<TextView>(R.id.diffLevel)?.visibility = GONE
                }
            }

            // Non-audio questions outside guess mode use the layouts with a replay button per
            // option; audio and guess-mode questions use the plain text option layouts.
            if(!isAudio && !isGuessMode) {
                rootView?.findViewById<ViewGroup>(R.id.audio_options_left_layout)?.visibility = VISIBLE
                rootView?.findViewById<ViewGroup>(R.id.audio_options_right_layout)?.visibility = VISIBLE
                rootView?.findViewById<ViewGroup>(R.id.options_left_layout)?.visibility = GONE
                rootView?.findViewById<ViewGroup>(R.id.options_right_layout)?.visibility = GONE
            } else {
                rootView?.findViewById<ViewGroup>(R.id.options_left_layout)?.visibility = VISIBLE
                rootView?.findViewById<ViewGroup>(R.id.options_right_layout)?.visibility = VISIBLE
                rootView?.findViewById<ViewGroup>(R.id.audio_options_left_layout)?.visibility = GONE
                rootView?.findViewById<ViewGroup>(R.id.audio_options_right_layout)?.visibility = GONE
            }

            val itemCount = textCount?.size?: 0

            // With 3 question notes, slots 3 to 9 are hidden.
            for(i in itemCount until fillNoteLayoutIds.size) rootView?.findViewById<View>(fillNoteLayoutIds[i])?.visibility = GONE

            // With 4 options, positions 4 and 5 are hidden in whichever option layout is active.
            for (i in dataSet.size until audioOptionIds.size) {
                if(!isAudio && !isGuessMode) {
                    rootView?.findViewById<View>(audioOptionIds[i])?.visibility = GONE
                    rootView?.findViewById<View>(audioReloadIds[i])?.visibility = GONE
                } else {
                    rootView?.findViewById<View>(optionContainerIds[i])?.visibility = GONE
                }
            }

            // This compares the number of question notes with 6 / 2 = 3, so 3 or fewer question
            // notes hide the second group layout.
            if(itemCount <= audioOptionIds.size/2) rootView?.findViewById<ViewGroup>(R.id.group_2_constraint_layout)?.visibility = GONE
        }
        return rootView
    }

    /**
     * Detaches the cached root from its parent, because a view that still has a parent cannot be
     * returned from onCreateView into a new container.
     */
    override fun onDestroyView() {
        if(rootView!= null) {
            if (rootView?.parent != null) {
                val parent = rootView?.parent as ViewGroup
                parent.removeView(rootView)
            }
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Registered here and unregistered in onStop, so note events reach this fragment only
        // while it is started.
        MidiEventRouter.register(this)

        // When screenMode is 1, the drone volume controls stay in the layout but are invisible;
        // onViewCreated also skips setting them up.
        if (activity?.screenMode == 1) {
            requireView().findViewById<SeekBar>(R.id.seekBar).visibility = INVISIBLE
            requireView().findViewById<TextView>(R.id.droneVolValue).visibility = INVISIBLE
        }

        // Each of the four scale and instrument labels gets its own ToggleSoundAction, with an
        // index from 0 to 3 and this fragment.
        requireView().findViewById<TextView>(R.id.instrument_selected_title).setClickWithEffect(action = ToggleSoundAction(0, this))

        requireView().findViewById<TextView>(R.id.instrument_selected_nm).setClickWithEffect(action = ToggleSoundAction(1, this))

        requireView().findViewById<TextView>(R.id.current_scale_ntext_view).setClickWithEffect(action = ToggleSoundAction(2, this))

        requireView().findViewById<TextView>(R.id.current_scale_ntext_value).setClickWithEffect(action = ToggleSoundAction(3, this))

    }

    override fun onStop() {
        // Unregistered before super.onStop so that no later note events reach the stopped
        // fragment.
        MidiEventRouter.unregister(this)
        super.onStop()
    }

    /**
     * Runs on every view creation and re-runs the whole setup, including the shuffle, the SKIP
     * write and playback, even when onCreateView returned the cached root.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        saptakName?.let {
            requireView().findViewById<TextView>(R.id.saptakNameText).text = it
        }
        instrumentPref?.let {
            requireView().findViewById<TextView>(R.id.instrument_selected_nm).text = it
        }
        // Kotlin turns a null level or questionNumber into the text "null" here.
        requireView().findViewById<TextView>(R.id.level_ntext_value).text = question?.level.toString()
        requireView().findViewById<TextView>(R.id.set_ntext_value).text = question?.questionNumber.toString()

        when (GuessType.companion.fromCode(question?.guessType ?: throw NullPointerException())) {
            GuessType.GUESS_RELATIVE_NOTE -> {
                requireView().findViewById<TextView>(R.id.questionText).text = question?.questionText
            }
            else -> {
                val cntxt = context?: throw NullPointerException()
                val isAudio = question?.isAudioQuestion?: throw NullPointerException()
                val textCount = question?.questionNotes
                val message = requireView().findViewById<TextView>(R.id.questionText)
                val messageSpl = requireView().findViewById<TextView>(R.id.questionFontSpl)
                // When there are no question notes the prompt is empty; otherwise its wording
                // depends on whether the question is audio.
                val text = if(textCount==null) {
                    ""
                } else {
                    val swarInText = (if (NotationHelper.isNotWesternSystem()) "swar" else "note"
                            )
                    // The noun is made plural for more than one note, so two notes on a
                    // non-Western system read "Identify the swars played from below options".
                    val questionLine = if (isAudio) "Identify the $swarInText${if (textCount.size > 1) "s" else ""} played from below options"
                    else "Find the option playing $swarInText${if (textCount.size > 1) "s" else ""}"

                    NotationHelper.setNotationFont(cntxt, messageSpl)
                    questionLine
                }

                message.text = text
            }
        }

        // SCORE CALCULATION
        val countContext = requireContext()
        // Loads both counts off the main thread and posts the labels back to Main. GlobalScope is
        // not tied to the fragment, so the null-view check skips the update once the view is gone.
        countJob = GlobalScope.launch(Dispatchers.Default) {
            // Counts only questions of the same guessType and level in each answer state.
            correctCount = AllDatabase.getInstance(countContext).questionDao().countQuestions(
                question!!.guessType!!, question!!.level!!, AnswerState.CORRECT.code
            )
            incorrectCount = AllDatabase.getInstance(countContext).questionDao().countQuestions(
                question!!.guessType!!, question!!.level!!, AnswerState.INCORRECT.code
            )

            withContext(Dispatchers.Main) {
                val currentView = this@QuestionFragment.view ?: return@withContext
                // With 3 correct answers and 10 questions this shows "30/100", and with 2
                // incorrect answers the unanswered label shows 10 - (3 + 2) = 5.
                currentView.findViewById<TextView>(R.id.score_numbers_tv).text =
                    "${correctCount * 10}/${question!!.totalQuestions!! * 10}"
                currentView.findViewById<TextView>(R.id.unanswered_value).text =
                    (question!!.totalQuestions!! - (correctCount + incorrectCount)).toString()
            }
        }

        // SCALE
        requireView().findViewById<TextView>(R.id.current_scale_ntext_value).text =
            "${requireView().findViewById<TextView>(R.id.current_scale_ntext_value).text} $baseScale"

        if (activity?.screenMode != 1) {
            // SEEKBAR
            requireView().findViewById<SeekBar>(R.id.seekBar).max = (maxVolume - 0) / volumeStep
            // The stored volume is divided by volumeStep, so a volume of 35 gives a progress of 7.
            requireView().findViewById<SeekBar>(R.id.seekBar).progress = (droneVolume ?: throw NullPointerException()) / volumeStep
            requireView().findViewById<TextView>(R.id.droneVolValue).text = droneVolume.toString()
        }
        val qNum = question?.questionNumber?: throw NullPointerException()

        // BACK/FORWARD CONTROLS
        val totalQuestions = question?.totalQuestions?: throw NullPointerException()
        // Only one branch runs, so the first question disables back and the last disables forward;
        // a single-question level disables only back.
        if (qNum <= 1) requireView().findViewById<ConstraintLayout>(R.id.back_click_container).enable(false)
        else if (qNum >= totalQuestions) requireView().findViewById<ConstraintLayout>(R.id.forward_click_container).enable(false)

        // DIFFICULTY LEVEL
        question?.difficulty?.toInt()?.let { level ->
            if (level > 0) requireView().findViewById<TextView>(R.id.diffLevel).text = "Difficulty: " + QuestionGenerator.difficultyName(level)
        }

        // OCTAVE UP/DOWN BUTTONS
        if(activity?.screenMode ==1) {
            // The octave controls are invisible when screenMode is 1; otherwise
            // updateOctaveButtons enables each one from the SoundProducer note range.
            requireView().findViewById<ConstraintLayout>(R.id.octaveUpContainer).visibility = INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.octaveDownContainer).visibility = INVISIBLE
            requireView().findViewById<TextView>(R.id.saptakNameText).visibility = INVISIBLE
        } else {
            updateOctaveButtons()
        }

        // Questions that have already been answered keep both octave buttons disabled, whatever
        // updateOctaveButtons decided.
        if (!isAnswering) {
            requireView().findViewById<ConstraintLayout>(R.id.octaveUpContainer).enable(false)
            requireView().findViewById<ConstraintLayout>(R.id.octaveDownContainer).enable(false)
        }

        //PLACE SELECTED_TONES IN NOTE POSITIONS IF AUDIO QUESTION
        if (question?.questionNotes != null) {
            // Despite its name this holds the question notes themselves, not a count.
            val itemCount = question?.questionNotes?: throw NullPointerException()
            for (i in itemCount.indices) {
                val tne = rootView?.findViewById<TextView>(noteNameIds[i])
                val gesture = rootView?.findViewById<View>(fillNoteLayoutIds[i])

                val isAudio = question?.isAudioQuestion?: throw NullPointerException()

                if(isAudio) {
                    // Tagged so the answer click handler can write the note name into this slot
                    // later.
                    tne?.tag = keyQuestionIdx + i

                    val fixedNotes = question?.fixedNoteIndices
                    // While an audio question is open, each note not in fixedNoteIndices shows
                    // only its 1-based position. With fixedNoteIndices [0], slot 0 shows a name
                    // and slot 1 shows "2".
                    if (fixedNotes != null && fixedNotes.indexOf(i) == -1 && isAnswering) {
                        tne?.text = (i + 1).toString()
                        continue
                    }
                    // A null fixedNoteIndices counts every note as fixed, and fixed notes get the
                    // fixed background.
                    if ((fixedNotes == null || fixedNotes.indexOf(i) != -1) && gesture != null) gesture.setBackgroundResource(R.drawable.btn_fixed_qnote_bg)

                    NotationHelper.setNoteText(
                        context?: throw NullPointerException(),
                        activity?.noteNames?: throw NullPointerException(), itemCount[i], null, tne?: throw NullPointerException(), false, null
                    )
                } else {
                    // In non-audio questions every question note is shown by name with the fixed
                    // background.
                    gesture?.setBackgroundResource(R.drawable.btn_fixed_qnote_bg)

                    NotationHelper.setNoteText(
                        context?: throw NullPointerException(),
                        activity?.noteNames?: throw NullPointerException(), itemCount[i], null, tne?: throw NullPointerException(), false, null
                    )
                }
            }
            val isAudio = question?.isAudioQuestion?: throw NullPointerException()
            if (isAudio) {
                // Converts the question notes to MIDI notes relative to baseScale;
                // findNoteTextView later uses the result to map playback back to slots.
                selectedTones = SoundProducer.toMidiNotes(
                    question?.questionNotes?: throw NullPointerException(), baseScale?: throw NullPointerException()
                )
                // speak question
                if (isAnswering) launch { makeSound(selectedTones) }
            }
        }

        // LOAD ANSWER OPTIONS
        val dataSet = question?.options?: throw NullPointerException()

        if (isAnswering) {
            // Shuffles the option positions anew for every question that is still open.
            shuffledOrder = dataSet.indices.toList().shuffled().toTypedArray()
            // correctIndex becomes the display position of the correct option; with an order of
            // [2,0,1] and an answerIndex of 2 it is 0.
            correctIndex = shuffledOrder.indexOf(question?.answerIndex)
        } else {
            // An answered question restores the order saved when it was answered, so the stored
            // selectedAnswer points at the same position again.
            shuffledOrder = jsonToIntegers(question?.optionSequence) ?: throw NullPointerException()
            showAnswerResult(question?.answerState)
        }

        // A display position; -1 while answering, which matches no option.
        val userSelected = if (isAnswering) -1 else question?.selectedAnswer?: throw NullPointerException()

        // SHOW OPTIONS
        val itemCount = dataSet.size
        for (i in 0 until itemCount) {
            val isAudio = question?.isAudioQuestion?: throw NullPointerException()
            val container: View?
            val optionText: TextView?

            if(isAudio) {
                // Audio questions always show their options as text with note names, because the
                // task is to pick the option that matches the sound.
                container = rootView?.findViewById<View>(
                    optionContainerIds[i]
                )

                optionText = rootView?.findViewById<TextView>(
                    optionTextIds[i]
                )
                // Marks the earlier choice on an answered question: btn_bg_2 when it was
                // incorrect, btn_bg_7 otherwise.
                if (userSelected == i) {
                    if (container != null) container.setBackgroundResource(
                        if (question?.answerState == AnswerState.INCORRECT.code) R.drawable.btn_bg_2 else R.drawable.btn_bg_7
                    )
                }

                NotationHelper.setNoteText(
                    context?: throw NullPointerException(),
                    activity?.noteNames?: throw NullPointerException(), null, dataSet[shuffledOrder[i]], optionText?: throw NullPointerException(), false, null
                )
            } else {
                // Guess mode reuses the text option views; the other non-audio questions use the
                // option layouts with replay buttons.
                if (isGuessMode) {
                    container = rootView?.findViewById<View>(
                        optionContainerIds[i]
                    )

                    optionText = rootView?.findViewById<TextView>(
                        optionTextIds[i]
                    )
                } else {
                    container = rootView?.findViewById<View>(
                        audioOptionIds[i]
                    )

                    optionText = rootView?.findViewById<TextView>(
                        reloadOptionTextIds[i]
                    )
                }

                // These tags are the keys that findNoteView and the answer click handler look up.
                container?.tag = keyAnswerIdx + i

                optionText?.tag = keyAnswerTextIdx + i
                optionText?.isAllCaps = false

                if (isAnswering) {
                    // While answering, options are labelled "Option 1", "Option 2" and so on, so
                    // the choice has to be made by ear.
                    optionText?.text = "Option ${i + 1}"
                } else {
                    if (userSelected == i) {
                        if (isGuessMode) {
                            container?.setBackgroundResource(if (question?.answerState == AnswerState.INCORRECT.code) R.drawable.btn_bg_2 else R.drawable.btn_bg_7)
                        } else {
                            container?.setBackgroundResource(if (question?.answerState == AnswerState.INCORRECT.code) R.drawable.btn_bg_copy_3 else R.drawable.btn_bg_copy)
                        }
                    }

                    NotationHelper.setNoteText(
                        context?: throw NullPointerException(),
                        activity?.noteNames?: throw NullPointerException(), null, dataSet[shuffledOrder[i]], optionText?: throw NullPointerException(), false, null
                    )
                }

                // Reassigned in each pass from the first option; totalNotes assumes all options
                // share that length.
                notesPerRow = dataSet[0].size
                totalNotes = dataSet.size * notesPerRow
                // Built in display order, so playedSequences[i] is always the sound of position i.
                val sequence = SoundProducer.toMidiNotes(
                    dataSet[shuffledOrder[i]], baseScale?: throw NullPointerException()
                )
                playedSequences.add(sequence)
                if (isGuessMode) {
                    // Options are staggered by position: three 2-note options start at 0, 600 and
                    // 1200 ms. makeSound skips the delay at 0, so the first option plays at once.
                    val duration = if(notesPerRow >= 2) 600L else 300L
                    // speak question options
                    if (isAnswering) launch { makeSound(sequence, (duration * i)) }
                }
            }
            // The handler captures the position i, so currentAnswer is a display position that can
            // be compared directly with correctIndex.
            container?.setOnClickListener { clickedView ->
                // execute if user has not answered
                 if (isAnswering) {
                    val currentAnswer = i
                    val wrongBackground: Int
                    val rightBackground: Int
                    // After an answer, audio questions reveal every question note name, and other
                    // questions reveal every option's notes in their shuffled positions.
                    if (question?.isAudioQuestion?: throw NullPointerException()) {
                        val textCount = question?.questionNotes
                        if(textCount!=null){
                            for(i in textCount.indices) {
                                rootView?.let { root ->
                                    val txtView: TextView = root.findViewWithTag(keyQuestionIdx + i)
                                    NotationHelper.setNoteText(context!!,
                                        activity?.noteNames!!,
                                        textCount[i], null, txtView, false, null
                                    )
                                }
                            }
                        }
                        wrongBackground = R.drawable.btn_bg_2
                        rightBackground = R.drawable.btn_bg_7
                    } else {
                        val questionSet = question?.options
                        if (questionSet != null) {
                            for (i in questionSet.indices) {
                                rootView?.let { root ->
                                    val txtView: TextView = root.findViewWithTag(keyAnswerTextIdx + i)
                                    // Maps the display position back to the option in
                                    // question.options.
                                    val optionNotes = questionSet[shuffledOrder[i]]
                                    NotationHelper.setNoteText(
                                        context!!,
                                        activity?.noteNames!!,
                                        null, optionNotes, txtView, false, null
                                    )
                                }
                            }
                        }
                        rightBackground = R.drawable.btn_bg_copy
                        wrongBackground = R.drawable.btn_bg_copy_3
                    }


                    // Set before anything is recorded, so a second click while the writes below
                    // are under way does nothing.
                    isAnswering = false

                    // when user selects right answer
                    if (currentAnswer == correctIndex) {
                        clickedView.setBackgroundResource(rightBackground)
                        // record the correct answer
                        QuestionGenerator.updateAnswerState(activity as Context, question?.id!!, AnswerState.CORRECT)
                        showAnswerResult(AnswerState.CORRECT.code)

                        // answer stats
                        // (once the counts have loaded)
                        launch(Dispatchers.Main) {
                            // Waits for countJob so the +1 builds on the loaded count: 3 stored
                            // correct answers out of 10 questions show "40/100".
                            countJob?.join()
                            (this@QuestionFragment.view ?: return@launch).findViewById<TextView>(R.id.score_numbers_tv).text =
                                "${(correctCount + 1) * 10}/${question?.totalQuestions!! * 10}"
                        }
                    }
                    // when user selects wrong answer
                    else {
                        // Only the clicked option is coloured; the correct option is not marked
                        // when the answer is wrong.
                        clickedView.setBackgroundResource(wrongBackground)
                        // record the wrong answer
                        QuestionGenerator.updateAnswerState(activity as Context, question?.id!!, AnswerState.INCORRECT)
                        showAnswerResult(AnswerState.INCORRECT.code)
                    }

                    val answeredCorrectSet = question?.options?: throw NullPointerException()
                    // correctIndex is a display position, so shuffledOrder turns it back into the
                    // option index.
                    val correctAnswer = answeredCorrectSet[shuffledOrder[correctIndex]]
                    // This local shadows the selectedTones field, which keeps the question's
                    // notes.
                    val selectedTones = SoundProducer.toMidiNotes(
                        correctAnswer, baseScale!!
                    )
                    // Writes one AnswerEntryWriter per note of the correct option, each on its own
                    // background coroutine.
                    for (i in correctAnswer.indices) {
                        // The MIDI note modulo 12 picks a pitch-class name from JFugue's
                        // NOTE_NAMES_COMMON; note 62 gives index 2.
                        val absNote = org.jfugue.theory.Note.NOTE_NAMES_COMMON[selectedTones[i].toByte() % 12]
                        val answerEntry = AnswerEntryWriter(
                            activity as Context,
                            question?.guessType!!,
                            instrumentPref!!,
                            baseScale!!,
                            activity?.droneInstrument!!,
                            absNote,
                            correctAnswer[i],
                            question?.difficulty!!,
                            question?.level!!,
                            question?.questionNumber!!,
                            currentAnswer == correctIndex
                        )
                        GlobalScope.launch(Dispatchers.Default) { answerEntry() }
                    }

                    // Runs the day counter in the background; whether the answer was correct is
                    // decided at click time.
                    val dayCount = IncrementCountInMgeCoroutine(activity as Context, question?.guessType!!, currentAnswer == correctIndex)
                    GlobalScope.launch(Dispatchers.Default) { dayCount.run() }

                    // answer stats
                    launch(Dispatchers.Main) {
                        // Both branches count the current answer once: with 10 questions, 3
                        // correct and 2 incorrect loaded, it shows 10 - (3 + 1 + 2) = 4.
                        countJob?.join()
                        (this@QuestionFragment.view ?: return@launch).findViewById<TextView>(R.id.unanswered_value).text =
                            (question?.totalQuestions!! - (correctCount + 1 + incorrectCount)).toString()
                    }

                    QuestionGenerator.saveSequence(
                        activity as Context,
                        question?.id!!,
                        integersToJson(shuffledOrder) ?: throw NullPointerException()
                    )
                    // Stores the display position, which only matches the saved order from the
                    // call above.
                    QuestionGenerator.saveSelectedAnswer(
                        activity as Context,
                        question?.id!!,
                        currentAnswer
                    )
                }
            }

            // Only the per-option replay layout gets these buttons, so audio and guess-mode
            // questions have none.
            if (!(question?.isAudioQuestion?: throw NullPointerException())) {
                if (question?.options != null && !isGuessMode) {
                    val audioReloadButton = rootView?.findViewById<View>(
                        audioReloadIds[i]
                    )
                    audioReloadButton?.setClickWithEffect {
                        Log.d("NOTES", "Replay $i was clicked at - " + System.currentTimeMillis())

                        // playedSequences is read at click time, so after an octave change the
                        // replay uses the rebuilt sequences.
                        launch { makeSound(playedSequences[i]) }
                    }
                }
            }
        }

        // navigation click handlers
        requireView().findViewById<ConstraintLayout>(R.id.back_click_container).setClickWithEffect {
            // Controls are turned off before the asynchronous load so repeated taps cannot start
            // more navigations.
            disableControls(null)
            if(question?.questionNumber!=null) {
                val questionNum = question?.questionNumber!!
                val qIndex = question?.level!!
                val type = question?.guessType!!

                if (questionNum > 1) {
                    val bundle = Bundle()
                    // first throws NoSuchElementException if no set in noteList matches the
                    // question's level.
                    val mKey = activity?.noteList?: throw NullPointerException()
                    // The set of this question's level; question numbers are 1-based. Index
                    // questionNum - 2 is the previous question: question 3 reads index 1, which is
                    // question 2.
                    val data = mKey.first { it.levelNo == qIndex }
                    val mSequence = data.questions?: throw NullPointerException()
                    val questionId: Long = mSequence[questionNum - 2]
                    // navigate to previous question and answer
                    GlobalScope.launch(Dispatchers.Default) {
                        // The stored question id is a Long and is narrowed to Int for the database
                        // lookup.
                        val previousQuestion = AllDatabase.getInstance(context!!).questionDao().findById(questionId.toInt())
                        bundle.putSerializable("questionObj", previousQuestion)
                        withContext(Dispatchers.Main) {
                            // Back passes isSwipeLeft as true, and forward passes false.
                            navigateToQuestion(getNavActionId(GuessType.companion.fromCode(type) ?: throw NullPointerException()), null, true, bundle)
                        }
                    }
                }
            }
        }

        // navigation click handlers
        requireView().findViewById<ConstraintLayout>(R.id.forward_click_container).setClickWithEffect { // navigate to question and answer

            disableControls(null)
            if(question?.questionNumber!=null) {
                val questionNum = question?.questionNumber!!
                val qIndex = question?.level!!
                val totalQuestions = question?.totalQuestions!!
                val type = question?.guessType!!

                // The last question of a level does not navigate, although the controls above are
                // already disabled.
                if (questionNum < totalQuestions) {
                    val bundle = Bundle()
                    val mKey = activity?.noteList?.first { it.levelNo == qIndex }?.questions?: throw NullPointerException()
                    // Question numbers are 1-based, so index questionNum is the next question:
                    // question 3 reads index 3, which is question 4.
                    val questionId: Long = mKey[questionNum]

                    GlobalScope.launch(Dispatchers.Default) {
                        val nextQuestion = AllDatabase.getInstance(context!!).questionDao().findById(questionId.toInt())
                        bundle.putSerializable("questionObj", nextQuestion)
                        withContext(Dispatchers.Main) {
                            navigateToQuestion(getNavActionId(GuessType.companion.fromCode(type) ?: throw NullPointerException()), null, false, bundle)
                        }
                    }
                }
            }
        }

        // octave up click
        requireView().findViewById<ConstraintLayout>(R.id.octaveUpContainer).setClickWithEffect {
            val isRaga = NotationHelper.isNotWesternSystem()
            // Moves up only while highestNote is at least baseOctave + 12. From 60 with a
            // highestNote of 84 the base becomes 72; the pair carries the new label and value.
            val saptak = if (SoundProducer.highestNote >= (SoundProducer.baseOctave + 12)) {
                SoundProducer.baseOctave = SoundProducer.baseOctave+12

                // Sets the new base on SoundProducer itself before the question and option sounds
                // are rebuilt from it.
                SoundProducer.setBaseOctave(SoundProducer.baseOctave, null)

                NotationHelper.getOctaveLabel(SoundProducer.baseOctave, isRaga) to SoundProducer.baseOctave
            } else {
                null
            }
            saptak?.let {
                context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).edit {
                    // Saved under saStartingKey so the next question of this type opens in the new
                    // octave.
                    putInt(saStartingKey, it.second)
                }
                it.first?.let { requireView().findViewById<TextView>(R.id.saptakNameText).text = it }
                // The label is stored even when getOctaveLabel returns null; the octave down
                // handler keeps only names it finds in its list.
                saptakName = it.first

                if (question?.questionNumber != null) {
                    val isAudio = question?.isAudioQuestion?: throw NullPointerException()
                    if (isAudio) {
                        val itemCount = question?.questionNotes?: throw NullPointerException()
                        selectedTones = SoundProducer.toMidiNotes(
                            itemCount, baseScale?: throw NullPointerException()
                        )

                        // replay the question
                        launch { makeSound(selectedTones) }
                    } else {
                        // reset
                        currentRow = -1
                        // Reset along with currentRow so the replay started by
                        // buildAnswerSequences begins as a fresh combined replay.
                        playbackIndex = 0
                        // resetAnswers option sounds
                        buildAnswerSequences(dataSet)
                    }
                }
            }
            // Re-checks both octave limits against the new base, including after a move that was
            // refused.
            updateOctaveButtons()
        }

        // octave down click
        requireView().findViewById<ConstraintLayout>(R.id.octaveDownContainer).setClickWithEffect {
            val isRaga = NotationHelper.isNotWesternSystem()
            // Moves down only while lowestNote is at most baseOctave - 12; from 60 with a
            // lowestNote of 36 the base becomes 48.
            val saptak = if (SoundProducer.lowestNote <= SoundProducer.baseOctave-12) {
                SoundProducer.baseOctave = (SoundProducer.baseOctave-12)

                SoundProducer.setBaseOctave(SoundProducer.baseOctave, null)

                NotationHelper.getOctaveLabel(SoundProducer.baseOctave, isRaga) to SoundProducer.baseOctave
            } else {
                null
            }
            saptak?.let {
                context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).edit {
                    putInt(saStartingKey, it.second)
                }
                val saptakList = if (isRaga) SoundProducer.saptakNames else SoundProducer.octaveNames
                it.first?.let { requireView().findViewById<TextView>(R.id.saptakNameText).text = it }
                // The label is always shown, but saptakName changes only if the name is in the
                // current system's list.
                if(saptakList.indexOf(it.first)!=-1) saptakName = it.first

                if (question?.questionNumber != null) {
                    val isAudio = question?.isAudioQuestion?: throw NullPointerException()
                    if (isAudio) {
                        val itemCount = question?.questionNotes?: throw NullPointerException()
                        selectedTones = SoundProducer.toMidiNotes(
                            itemCount, baseScale?: throw NullPointerException()
                        )

                        // replay the question
                        launch { makeSound(selectedTones) }
                    } else {
                        // reset
                        currentRow = -1
                        playbackIndex = 0
                        // resetAnswers option sounds
                        buildAnswerSequences(dataSet)
                    }
                }
            }
            updateOctaveButtons()
        }


        // replay button for audio questions
        val isAudio = question?.isAudioQuestion?: throw NullPointerException()

        // Audio questions show only the question replay; the combined option replay is never shown
        // for them.
        if (isAudio) {
            requireView().findViewById<ImageView>(R.id.replayButton).visibility = VISIBLE
            requireView().findViewById<ImageView>(R.id.replayAnswersButton).visibility = INVISIBLE

            requireView().findViewById<ImageView>(R.id.replayButton).setClickWithEffect {
                selectedTones = SoundProducer.toMidiNotes(
                    question?.questionNotes?: throw NullPointerException(), baseScale?: throw NullPointerException()
                )

                launch { makeSound(selectedTones) }
            }
        } else {
            requireView().findViewById<ImageView>(R.id.replayButton).visibility = INVISIBLE

            if (!isGuessMode) requireView().findViewById<ImageView>(R.id.replayAnswersButton).visibility = INVISIBLE
            else {
                requireView().findViewById<ImageView>(R.id.replayAnswersButton).visibility = VISIBLE

                requireView().findViewById<ImageView>(R.id.replayAnswersButton).setClickWithEffect {
                    // Resetting both counters makes onNoteOn treat the next note as the start of a
                    // combined replay, which locks the controls and clears the highlights.
                    currentRow = -1
                    playbackIndex = 0

                    Log.d("NOTES", "Replay was clicked at - ${System.currentTimeMillis()}")
                    if(question?.questionNumber!=null) {
                        // replay all
                        replayAllAnswers()
                    }
                }
            }
        }

        if (activity?.screenMode != 1) {
            // The listener only updates the number shown; nothing in this class stores the new
            // volume or passes it to SoundProducer.
            requireView().findViewById<SeekBar>(R.id.seekBar)?.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // A progress of 7 shows (7 × 5) + 0 = 35.
                    val progressValue = (progress * volumeStep) + seekBarOffset
                    requireView().findViewById<TextView>(R.id.droneVolValue).text = progressValue.toString()
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
        }

        // ANSWER LIFE-CYCLE
        if (isAnswering) {
            // An open question is stored as SKIP as soon as it is shown, so leaving without
            // answering still reopens it in answering mode.
            QuestionGenerator.updateAnswerState(activity as Context, question?.id?: throw NullPointerException(), AnswerState.SKIP)
        }

        // The labels were chosen in onCreateView to match the notation system.
        if(mandraTextRes!=null) requireView().findViewById<TextView>(R.id.mandraTextLabel).text = resources.getString(mandraTextRes!!)
        if(taarTextRes!=null) requireView().findViewById<TextView>(R.id.taarTextLabel).text = resources.getString(taarTextRes!!)

        // Applies the stored key visibility; the button shows the disabled drawable while the key
        // panel is visible.
        if(keysVisible){
            requireView().findViewById<ImageView>(R.id.infoKeyButton).setBackgroundResource(R.drawable.info_key_disabled)
            requireView().findViewById<ConstraintLayout>(R.id.swarnaming_constraint_layout).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.taarTextLabel).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.mandraTextLabel).visibility = VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.infoKeyButton).setBackgroundResource(R.drawable.info_key)
            requireView().findViewById<ConstraintLayout>(R.id.swarnaming_constraint_layout).visibility = INVISIBLE
            requireView().findViewById<TextView>(R.id.taarTextLabel).visibility = INVISIBLE
            requireView().findViewById<TextView>(R.id.mandraTextLabel).visibility = INVISIBLE
        }

        // Filled on every view creation, whether or not the key panel is visible.
        setupSwarNames()

        requireView().findViewById<ImageView>(R.id.infoKeyButton).setOnClickListener {
            if(!keysVisible){
                requireView().findViewById<ImageView>(R.id.infoKeyButton).setBackgroundResource(R.drawable.info_key_disabled)
                requireView().findViewById<ConstraintLayout>(R.id.swarnaming_constraint_layout).visibility = VISIBLE
                requireView().findViewById<TextView>(R.id.taarTextLabel).visibility = VISIBLE
                requireView().findViewById<TextView>(R.id.mandraTextLabel).visibility = VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.infoKeyButton).setBackgroundResource(R.drawable.info_key)
                requireView().findViewById<ConstraintLayout>(R.id.swarnaming_constraint_layout).visibility = INVISIBLE
                requireView().findViewById<TextView>(R.id.taarTextLabel).visibility = INVISIBLE
                requireView().findViewById<TextView>(R.id.mandraTextLabel).visibility = INVISIBLE
            }
            // Flipped after the views are updated and saved, so the next question opens with the
            // same choice.
            keysVisible = !keysVisible

            context!!.getSharedPreferences(SargamHolder.PREF_FILE, MODE_PRIVATE).edit {
                putBoolean("showKeys", keysVisible)
            }
        }
    }

    /**
     * Up is enabled only when highestNote is above baseOctave + 24, and down only when lowestNote
     * is below baseOctave - 12. With a base of 60 and a highestNote of 84, up is disabled because
     * 84 ≤ 84.
     */
    private fun updateOctaveButtons() {
        // octave up limit
        if (SoundProducer.highestNote <= (SoundProducer.baseOctave + 24)) {
            requireView().findViewById<ConstraintLayout>(R.id.octaveUpContainer).enable(false)
        } else requireView().findViewById<ConstraintLayout>(R.id.octaveUpContainer).enable(true)

        if (SoundProducer.lowestNote >= (SoundProducer.baseOctave - 12)) {
            requireView().findViewById<ConstraintLayout>(R.id.octaveDownContainer).enable(false)
        } else requireView().findViewById<ConstraintLayout>(R.id.octaveDownContainer).enable(true)
    }

    /**
     * Writes a 21-entry name table for the current notation system into the swarNameIds views,
     * index for index.
     */
    private fun setupSwarNames(){
        // Returns without doing anything when there is no host activity.
        activity?: return
        val swarNotaionType = AudioDefaults.notationSystem
        // lower, middle and upper octave names, seven notes each
        val commonNotationNames = when (swarNotaionType) {
            // Each branch yields 21 names in swarNameIds order; codes that are not listed fall
            // back to the last table.
            TuningSystem.HINDUSTANI_SYSTEM_1.code, TuningSystem.HINDUSTANI_SYSTEM_3.code -> arrayOf(
                "sl", "rl", "gl", "ml", "pl", "dl", "nl",
                "s", "r", "g", "m", "p", "d", "n",
                "su", "ru", "gu", "mu", "pu", "du", "nu"
            )
            TuningSystem.HINDUSTANI_SYSTEM_2.code -> arrayOf(
                "S&#803;", "R&#803;", "G&#803;", "M&#803;", "P&#803;", "D&#803;", "N&#803;",
                "S", "R", "G", "M", "P", "D", "N",
                "S&#775;", "R&#775;", "G&#775;", "M&#775;", "P&#775;", "D&#775;", "N&#775;"
            )
            TuningSystem.HINDUSTANI_SYSTEM_5.code -> arrayOf(
                "sa", "re", "ga", "ma", "pa", "dha", "ni",
                "Sa", "Re", "Ga", "Ma", "Pa", "Dha", "Ni",
                "SA", "RE", "GA", "MA", "PA", "DHA", "NI"
            )
            TuningSystem.CARNATIC_SYSTEM_1.code -> arrayOf(
                "S&#803;", "R2&#803;", "G3&#803;", "M1&#803;", "P&#803;", "D2&#803;", "N3&#803;",
                "S", "R2", "G3", "M1", "P", "D2", "N3",
                "S&#775;", "R2&#775;", "G3&#775;", "M1&#775;", "P&#775;", "D2&#775;", "N3&#775;"
            )
            TuningSystem.CARNATIC_SYSTEM_2.code -> arrayOf(
                "S&#803;", "G1&#803;", "G3&#803;", "M1&#803;", "P&#803;", "D2&#803;", "N3&#803;",
                "S", "G1", "G3", "M1", "P", "D2", "N3",
                "S&#775;", "G1&#775;", "G3&#775;", "M1&#775;", "P&#775;", "D2&#775;", "N3&#775;"
            )
            TuningSystem.CARNATIC_SYSTEM_3.code -> arrayOf(
                "sa", "ri", "gu", "ma", "pa", "dhi", "nu",
                "Sa", "Ri", "Gu", "Ma", "Pa", "Dhi", "Nu",
                "SA", "RI", "GU", "MA", "PA", "DHI", "NU"
            )
            TuningSystem.CARNATIC_SYSTEM_4.code -> arrayOf(
                "sa", "ga", "gu", "ma", "pa", "dhi", "nu",
                "Sa", "Ga", "Gu", "Ma", "Pa", "Dhi", "Nu",
                "SA", "GA", "GU", "MA", "PA", "DHI", "NU"
            )
            TuningSystem.WESTERN_SYSTEM_1.code, TuningSystem.WESTERN_SYSTEM_2.code -> arrayOf(
                "C&#803;", "D&#803;", "E&#803;", "F&#803;", "G&#803;", "A&#803;", "B&#803;",
                "C", "D", "E", "F", "G", "A", "B",
                "C&#775;", "D&#775;", "E&#775;", "F&#775;", "G&#775;", "A&#775;", "B&#775;"
            )
            TuningSystem.WESTERN_SYSTEM_3.code -> arrayOf(
                "do", "re", "mi", "fa", "sol", "la", "ti",
                "Do", "Re", "Mi", "Fa", "Sol", "La", "Ti",
                "DO", "RE", "MI", "FA", "SOL", "LA", "TI"
            )
            else -> arrayOf(
                "sa", "re", "ga", "ma", "pa", "dha", "ni",
                "Sa", "Re", "Ga", "Ma", "Pa", "Dha", "Ni",
                "SA", "RE", "GA", "MA", "PA", "DHA", "NI"
            )
        }

        // Each label gets the notation font before its text, and views that are not found are
        // skipped.
        swarNameIds.forEachIndexed { idx, id ->
            rootView?.findViewById<TextView>(id)?.let{
                NotationHelper.setNotationFont(requireContext(), it)
                NotationHelper.setNotationText(commonNotationNames[idx], it, AudioDefaults.notationSystem)
            }
        }
    }

    /**
     * Returns null for -1 or any position past playedSequences, so callers can pass currentRow - 1
     * or an unset row directly.
     */
    private fun findNoteView(sequenceIdx: Int): View? {
        if (sequenceIdx < 0 || sequenceIdx >= playedSequences.size) return null
        return rootView?.findViewWithTag(keyAnswerIdx+ sequenceIdx)
    }

    /**
     * Maps a sounding MIDI note to its question slot by its first occurrence in selectedTones; a
     * note outside the question gives null.
     */
    private fun findNoteTextView(midiNote: Int): TextView? {
        val selectedIdx = selectedTones.indexOf(midiNote).takeIf { it != -1 } ?: return null
        return rootView?.findViewWithTag(keyQuestionIdx+ selectedIdx)
    }

    /**
     * Starts every option sequence at once with an increasing delay: three 2-note options begin at
     * 0, 900 and 1800 ms.
     */
    fun replayAllAnswers() {
        val duration = if(notesPerRow >= 2) 900L else 500L
        for (i in playedSequences.indices) {
            val sequence = playedSequences[i]

            println(sequence)
            launch { makeSound(playedSequences[i], (duration * i)) }
        }
    }

    /**
     * Waits only when the offset is between 1 and 9900 ms; 0, null or a larger offset plays at
     * once. Throws if the interval, scale or instrument was never loaded.
     */
    internal suspend fun makeSound(midiIDs: Array<Int>, startSeconds: Long? = null) {
        startSeconds?.takeIf { it > 0 && it <= 9900 }?.let { delay(startSeconds) }
        val quesDuration = intervalBpm?: throw NullPointerException()
        SoundProducer.playNotes(baseScale?: throw NullPointerException(), midiIDs, quesDuration, jInstrumentPref ?: throw NullPointerException(), 400)
    }

    /**
     * Rebuilds the option sounds from the current SoundProducer state with the same shuffledOrder,
     * so positions still match the views and tags.
     */
    private fun buildAnswerSequences(options: Array<Array<String>>) {
        // clear previous data
        playedSequences = ArrayList()
        // loop through all options
        val itemCount = options.size
        for (i in 0 until itemCount) {
            val option = options[shuffledOrder[i]]
            val sequence = SoundProducer.toMidiNotes(
                option, baseScale?: throw NullPointerException()
            )
            playedSequences.add(sequence)
        }
        // replay option sounds
        if (isGuessMode) replayAllAnswers()
    }

    /**
     * Any state other than CORRECT, including null, shows the wrong-answer text and colour.
     */
    private fun showAnswerResult(answerStatus: Int?){
        val style = if (answerStatus == AnswerState.CORRECT.code) R.color.correct_answer_text_color else R.color.wrong_answer_text_color
        requireView().findViewById<TextView>(R.id.rightWrongText).text = if(answerStatus == AnswerState.CORRECT.code) "Your answer was correct" else "Your answer was wrong"
        requireView().findViewById<TextView>(R.id.rightWrongText).setTextColor(resources.getColor(style))
        requireView().findViewById<TextView>(R.id.rightWrongText).visibility = VISIBLE
    }

    /**
     * Audio questions restore the background of the sounding note slot: btn_11 for hidden notes
     * and the fixed background for fixed ones. Guess-mode replays use the row checks below.
     */
    override fun onNoteOff(note: Int, velocity: Int) {
        if (question?.isAudioQuestion?: throw NullPointerException()) {
            val view = findNoteTextView(note)
            // restore the note's background
            launch(Dispatchers.Main) {
                val fixedNotes = question?.fixedNoteIndices
                // When fixedNoteIndices is null every slot gets the fixed background; a note
                // missing from selectedTones gives index -1 and is treated as hidden.
                if (fixedNotes != null && fixedNotes.indexOf(selectedTones.indexOf(note)) == -1) {
                    view?.setBackgroundResource(R.drawable.btn_11)
                } else {
                    view?.setBackgroundResource(R.drawable.btn_fixed_qnote_bg)
                }
            }

        } else {
            // don't check if its a combined replay
            if (!isGuessMode || currentRow >= playedSequences.size) return
            // exit if out of range
            if (playbackIndex > totalNotes || (playbackIndex / notesPerRow) - 1 != currentRow) return
            // reset and exit if user has finished playing all the answers
            if (playbackIndex == totalNotes) {

                // Reached only on the last note of a replay: with 3 options of 2 notes, totalNotes
                // is 6, playbackIndex ends at 6, and (6 / 2) - 1 = 2 matches currentRow 2, so the
                // controls are re-enabled.
                launch(Dispatchers.Main) { setControlsEnabled(true) }

                // find the current answer view
                val answerView = if (currentRow > 0) findNoteView(currentRow) else null
                // reset answer background
                launch(Dispatchers.Main) { answerView?.isSelected = false }
            }
        }
    }

    /**
     * Track ends are ignored; the end of a replay is found by counting notes in onNoteOff.
     */
    override fun onEndOfTrack(trackIndex: Int) {
    }

    /**
     * Audio questions highlight the slot of the sounding note. Guess-mode questions step through
     * the option rows, and the other question types ignore note events.
     */
    override fun onNoteOn(note: Int, velocity: Int) {
        if (question?.isAudioQuestion?: throw NullPointerException()) {
            val view = findNoteTextView(note)
            // highlight the playing note
            launch(Dispatchers.Main) { view?.isSelected = true }
        } else if (isGuessMode) {
            // first note of a combined replay: lock the controls and clear the option highlights
            if (currentRow == -1 && playbackIndex == 0) {
                // Records the octave button states before locking them, so the end of the replay
                // can restore them.
                launch(Dispatchers.Main) {
                    octaveUpWasEnabled = requireView().findViewById<ConstraintLayout>(R.id.octaveUpContainer).isEnabled
                    octaveDownWasEnabled = requireView().findViewById<ConstraintLayout>(R.id.octaveDownContainer).isEnabled
                    setControlsEnabled(false)
                }
                // Clears any highlight left over from an earlier replay before the first row is
                // highlighted.
                for (i in 0 until playedSequences.size) {
                    val answerView = findNoteView(i)
                    launch(Dispatchers.Main) { answerView?.isSelected = false }
                }
            }
            // Notes that arrive after playbackIndex reaches totalNotes are not counted.
            if (currentRow < playedSequences.size) {
                val index = playbackIndex
                if (index < totalNotes) {
                    // With 2 notes per option, playback indices 2 and 3 fall in row 1.
                    val row = index / notesPerRow
                    // moved on to the next option: highlight it and clear the previous one
                    if (row != currentRow) {
                        currentRow = row
                        val answerView = findNoteView(row)
                        // Only the row just before is cleared, and row 0 has none.
                        val previousView = if (currentRow > 0) findNoteView(currentRow - 1) else null
                        launch(Dispatchers.Main) {
                            answerView?.isSelected = true
                            previousView?.isSelected = false
                        }
                    }
                    // increment playback index
                    playbackIndex++
                }
            }
        }
    }

    /**
     * Turns off the octave, navigation and question replay controls; this method never turns them
     * back on.
     */
    private fun disableControls(view: View?){
        requireView().findViewById<ConstraintLayout>(R.id.octaveUpContainer).isEnabled = false
        requireView().findViewById<ConstraintLayout>(R.id.octaveDownContainer).isEnabled = false
        requireView().findViewById<ConstraintLayout>(R.id.forward_click_container).isEnabled = false
        requireView().findViewById<ConstraintLayout>(R.id.back_click_container).isEnabled = false
        requireView().findViewById<ImageView>(R.id.replayButton).isEnabled = false
    }

    /**
     * Disabling turns off all four controls. Enabling restores the octave buttons to the states
     * saved at replay start and enables both replay buttons.
     */
    internal fun setControlsEnabled(enabled: Boolean){
        requireView().findViewById<ConstraintLayout>(R.id.octaveUpContainer).isEnabled = if(!enabled) enabled else octaveUpWasEnabled
        requireView().findViewById<ConstraintLayout>(R.id.octaveDownContainer).isEnabled = if(!enabled) enabled else octaveDownWasEnabled
        requireView().findViewById<ImageView>(R.id.replayButton).isEnabled = enabled
        requireView().findViewById<ImageView>(R.id.replayAnswersButton).isEnabled = enabled
    }

    /**
     * Covers every GuessType; both swar types return to the same 12-note destination.
     */
    internal fun getNavActionId(guessType: GuessType): Int{
        return when (guessType) {
            GuessType.GUESS_SWAR_AQ -> R.id.guessFrom12NotesFragment
            GuessType.GUESS_SWAR_AA -> R.id.guessFrom12NotesFragment
            GuessType.GUESS_RALRORIX -> R.id.guessRagasFragment
            GuessType.GUESS_RELATIVE_NOTE -> R.id.relativeNotesFragment
        }
    }

    /**
     * Navigates to the other of the two question destinations and flags in the bundle which one
     * the new fragment is.
     */
    internal fun navigateToQuestion(actionId: Int, navigator: View?, isSwipeLeft: Boolean, bundle: Bundle) {
        // Going back (isSwipeLeft) uses slide_out_right as the enter animation, and going forward
        // uses slide_out_left.
        val enterAnimation = if(isSwipeLeft) R.anim.slide_out_right else R.anim.slide_out_left

        // From the spare fragment the action leads to questionFragment, and otherwise it leads to
        // the spare fragment.
        val navDirections = if(isSpareFragInView) R.id.action_spareQuestionFragment_to_questionFragment
                            else R.id.action_questionFragment_to_spareQuestionFragment
        bundle.putBoolean("isSpareFragInView", !isSpareFragInView)

        val safeNavigator = safeNavController()
        // Pops the back stack to the guess-type destination without removing it, so question pages
        // do not pile up behind it.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(actionId, false)
            .setEnterAnim(enterAnimation)
            .build()
        // only navigate from the destination this fragment was first shown in
        val startDestinationId = safeNavigator.startDestinationId()
        val currentDestinationId = safeNavigator.navController.currentDestination?.id
        // The first call stores the current destination. A later call whose current destination
        // differs from the stored one returns without navigating.
        if (startDestinationId == null) {
            safeNavigator.storeStartDestination(currentDestinationId)
        } else if (startDestinationId != currentDestinationId) {
            return
        }
        safeNavigator.navController.navigate(navDirections, bundle, navOptions, null)
    }
}
