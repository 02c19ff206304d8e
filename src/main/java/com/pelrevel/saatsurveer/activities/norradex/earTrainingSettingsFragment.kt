/*
 * Builds a settings screen that runs in one of two modes chosen by fragment arguments: an
 * ear-trainer mode hosted by norraDexLanding, and a ralrorix mode hosted by either
 * RalrorixCenterLanding or CarnaticCenterLanding. onCreate reads the mode's saved values from the
 * SargamHolder.PREF_FILE preferences, and onCreateView wires widgets that write changes straight
 * back under that mode's own keys. Three pickers share the screen: an instrument
 * ExpandableListView, a LongScalePickerFragment and a GlobalNotationPickerFragment, each shown or
 * hidden through visibility flags that FragmentClickListener toggles. Opening the scale or
 * notation picker closes the instrument list, and opening the notation picker also closes the
 * scale picker. The fragment registers itself on its host so the activity can call back into it.
 */
package com.pelrevel.saatsurveer.activities.norradex

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentTransaction
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager

import app.flags.ViewIds
import app.generator.NotationHelper
import app.generator.AudioDefaults
import app.generator.SargamHolder
import app.generator.SoundProducer
import app.generator.TableOps
import app.model.TuningSystem
import app.plotter.ui.BaseCoroutineFragment
import app.home.dialogs.GlobalNotationPickerFragment
import app.synolin.ui.InstrumentListAdapter
import app.synolin.ui.LongScalePickerFragment
import app.synolin.ui.SettingsIntHandler
import app.events.IndexListener

import com.appyvet.materialrangebar.RangeBar
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticCenterLanding
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterLanding
import com.udit.android.flatradiogroup.FlatRadioGroup

import kotlinx.coroutines.launch

/**
 * Host, mode flags and picker views are all set in onCreate and onCreateView, so the public toggle
 * and hide methods assume those have run; the ones that use nullable views quietly do nothing
 * before then.
 */
class earTrainingSettingsFragment: BaseCoroutineFragment() {
    /**
     * Slide transition built in ralrorix mode and used by toggleNotationPicker; it stays null in
     * ear-trainer mode.
     */
    private var transition: Transition? = null
    private var notationFragment: GlobalNotationPickerFragment? = null
    private lateinit var etNotationFragHolder : View
    private var notationTextView: TextView? = null
    /**
     * Holds a TuningSystem code as saved in preferences, not a list position; notationPosition is
     * the matching index into the picker's lists.
     */
    private var notationEnum: Int = 0
    private var notationPosition : Int = 0
    var baseScale: String? = ""
    private var instrument: String? = ""
    /**
     * Field defaults are overwritten in onCreate by the preference read for the active mode; in
     * ear-trainer mode intervalBpm falls back to 300, not 500.
     */
    private var ralrorixBpm = 180
    private var intervalBpm = 500
    /**
     * Fixed order of drone names; index y labels the radio button returned by viewForIndex(y), and
     * index 1 is the default saved drone.
     */
    private val droneInstrumentNames = arrayOf("Harmonium", "Tanpura", "Sur Peti", "Music Pad")
    private var droneInstrument: String? = null
    private var autoScrollEnabled = false
    /**
     * True while the instrument list and its close icon are shown; toggleExpandableList reads it
     * to decide whether to open or close.
     */
    @JvmField var expandableListVisible = false
    private var host: Activity? = null
    private var instrumentTextView: TextView? = null
    var baseScaleTextView: TextView? = null
    private var selectedDroneRadio: RadioButton? = null
    private var expandableCloseIcon : ImageView? = null
    private var scaleCloseIcon : ImageView? = null
    // It's either earTrainingSettings of ralrorix settings
    private var isSettingsForET = true
    // Guess 12-ET application of ear trainer, setting for which needs to be reused
    var isGuess12ET = false
    private var isCarnaticPicker = false
    /**
     * Acts as the notation picker's open flag: toggleNotationPicker flips it on every call, and
     * onCreateView resets it to false.
     */
    @JvmField var transitionInProgress = false
    var scaleFragment : LongScalePickerFragment? = null
    private var longScalePickerFiller : View? = null
    @JvmField var scalePickerVisible = false
    /**
     * Both lists are handed by reference to InstrumentListAdapter, so the coroutine in onCreate
     * can refill groupedItems in place and the adapter sees the new rows after
     * notifyDataSetChanged.
     */
    private val groupHeaders:MutableList<String> = mutableListOf()
    private val groupedItems:MutableList<MutableList<String>> =  mutableListOf()
    /**
     * Lowest BPM the ralrorix slider can store; added when saving and subtracted when placing the
     * pin.
     */
    private val bpmOffset = 60

    /**
     * Turns the saved base scale name into a Sa position and persists it, then applies it to
     * SoundProducer. A scale name not found in AudioDefaults.scaleNames gives an index of -1,
     * which is passed on as is. Defaults target the ear-trainer Guess 12-ET keys; ralrorix mode
     * passes its own pair.
     */
    fun saveSaFromScale(baseSclePref: String = "setBaseScale", saPref: String = "guess12SaStarting") {
        val baseScaleRalrorix = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString(baseSclePref, "C")
        val baseScaleRalrorixEnum = AudioDefaults.scaleNames.indexOf(baseScaleRalrorix)
        val baseSaPosition = SoundProducer.getBaseSaPosition(baseScaleRalrorixEnum)
        val editor = requireContext().getSharedPreferences(
            SargamHolder.PREF_FILE,
            Context.MODE_PRIVATE
        ).edit()
        editor.putInt(
            saPref,
            baseSaPosition
        )
        editor.apply()
        // Runs after the preference write so the stored value and the live octave are set from the
        // same position.
        SoundProducer.setBaseOctave(baseSaPosition, baseScaleRalrorixEnum)
    }

    /**
     * selectedIndex indexes three parallel lists: the picker's label ids, TuningSystem.values()
     * and the picker's font ids. notationFragment must already be assigned or the !! throws. The
     * chosen entry's code, not the index, is saved under the mode's key and pushed into
     * AudioDefaults, and the host's note-name list is rebuilt from it.
     */
    fun onNotationSelected(selectedIndex: Int) {
        val notationLabelResId = notationFragment?.labelResIds!![selectedIndex]
        val notationLabelString = getString(notationLabelResId)
        notationTextView?.let {
            it.text = notationLabelString
        }
        if (isCarnaticPicker) {
            // Stores the TuningSystem code; onCreateView turns it back into a position with
            // TuningSystem.companion.fromCode before reopening the picker.
            AudioDefaults.carnaticNotationEnum = TuningSystem.values()[selectedIndex].code
            val editor = requireContext().getSharedPreferences(
                SargamHolder.PREF_FILE,
                Context.MODE_PRIVATE
            ).edit()
            editor.putInt(
                "carnaticNotationEnum",
                AudioDefaults.carnaticNotationEnum
            )
            editor.apply()
            (host as CarnaticCenterLanding).raagas = NotationHelper.getAllNoteNames(AudioDefaults.carnaticNotationEnum)
        } else {
            AudioDefaults.notationEnum = TuningSystem.values()[selectedIndex].code
            val editor = requireContext().getSharedPreferences(
                SargamHolder.PREF_FILE,
                Context.MODE_PRIVATE
            ).edit()
            editor.putInt(
                "hindustaniNotationEnum",
                AudioDefaults.notationEnum
            )
            editor.apply()
            // The cast's value is unused. It only throws ClassCastException if host is not a
            // RalrorixCenterLanding.
            host as RalrorixCenterLanding
            // Note names are set on the RalrorixCenterLanding companion, not on the host instance,
            // unlike the Carnatic branch above.
            RalrorixCenterLanding.notationNames = NotationHelper.getAllNoteNames(AudioDefaults.notationEnum)
        }

        // Update notation layout fonts
        notationTextView?.typeface = ResourcesCompat.getFont(requireContext(),
            notationFragment?.fontResIds!![selectedIndex]
        )
    }

    /**
     * Opening shows the list and its close icon; closing goes through hideExpandableList so both
     * views and the flag stay in step. requireView throws if the view is gone, so this must only
     * run while the view exists.
     */
    fun toggleExpandableList() {
        if (expandableListVisible) {
            hideExpandableList()
        } else {
            view?.findViewById<ExpandableListView?>(
                ViewIds.expandableListView
            )?.apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<ImageView>(
                ViewIds.expandable_list_close
            ).apply {
                visibility = View.VISIBLE
            }
            expandableListVisible = true
        }
    }

     /**
      * Closes the instrument list first so the two pickers never show together, then flips the
      * scale picker between shown and hidden.
      */
     fun toggleScalePicker() {

        if (expandableListVisible) {
            hideExpandableList()
        }

        if(scalePickerVisible){
            hideScalePicker()
        } else{
            longScalePickerFiller?.apply {
                visibility = View.VISIBLE
            }
            scaleCloseIcon?.apply {
                visibility = View.VISIBLE
            }
            scalePickerVisible = true
        }
    }

    /**
     * Reads the mode flags from arguments and then that mode's saved settings. With no arguments
     * at all, isSettingsForET keeps its true default; with arguments present, any missing key
     * reads as false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isSettingsForET = it.getBoolean("isSettingsForET")
            isCarnaticPicker = it.getBoolean("isCarnaticNotationPicker")
            isGuess12ET = it.getBoolean("isGuess12ET")
        }

        // Ear-trainer and ralrorix settings use separate preference keys, so changes in one mode
        // never overwrite the other.
        if (isSettingsForET) {
            requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString(
                "standardSystem",
                "Hindustani"
            )
            baseScale = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString(
                "setBaseScale",
                "C"
            )
            instrument = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString(
                "setInstrument",
                    SoundProducer.defaultInstrument
            )
            droneInstrument = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString(
                "setDroneInstrument",
                droneInstrumentNames[1]
            )
            intervalBpm = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getInt(
                "intervalBpm",
                300
            )
            autoScrollEnabled = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getBoolean(
                "autoScrollLL",
                true
            )
        } else {
            requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString(
                "ralrorixStandardSystem",
                "Hindustani"
            )
            baseScale = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString(
                "ralrorixSetBaseScale",
                "C"
            )
            instrument = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString(
                "ralrorixSetInstrument",
                SoundProducer.defaultInstrument
            )
            ralrorixBpm = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getInt(
                "ralrorixBPMSpeedPref",
                180
            )
        }

        // Fill ordered instruments
        if (TableOps.primaryOrder.isEmpty() || TableOps.secondaryOrder.isEmpty()) {
            // The instrument orders load asynchronously; onCreateView may already have copied the
            // still-empty orders into groupedItems and built the adapter, so the results are
            // copied in here.
            launch {
                TableOps.fillOrderedInstruments(requireContext())
                // The instrument list may already show the orders copied before the load ended.
                groupedItems.getOrNull(0)?.apply { clear(); addAll(TableOps.primaryOrder) }
                // getOrNull skips the copy when the groups are not built yet; onCreateView then
                // copies the loaded orders itself.
                groupedItems.getOrNull(1)?.apply { clear(); addAll(TableOps.secondaryOrder) }
                (view?.findViewById<ExpandableListView>(ViewIds.expandableListView)?.expandableListAdapter as? BaseExpandableListAdapter)?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Inflates the shared layout and shows or hides rows by mode, registers this fragment on the
     * host, restores each control from the values loaded in onCreate, and adds the scale and
     * notation picker child fragments. Listeners write to preferences directly on each change.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val settingsView =
            inflater.inflate(R.layout.fragment_ear_training_settings, container, false)
        // Declared var because ralrorix mode repoints it to the auto-scroll row before the shared
        // GONE below.
        var notationPickerView : ViewGroup = settingsView.findViewById<ConstraintLayout>(ViewIds.et_notationpicker_constraint_layout)
        // Ear trainer settings
        if (isSettingsForET) {
            // The context must be an norraDexLanding or this cast throws. The fragment registers
            // itself on the host so the activity can call back into it.
            host = getContext() as norraDexLanding
            (host as norraDexLanding).settingsFragment = this
            val seekBar = settingsView.findViewById<RangeBar>(
                ViewIds.intervalSeekBar
            )
            seekBar.apply {
                setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
                    override fun onRangeChangeListener(
                        rangeBar: RangeBar?,
                        leftPinIndex: Int,
                        rightPinIndex: Int,
                        leftPinValue: String?,
                        rightPinValue: String?
                    ) {
                    }

                    // Saves only when the touch ends. Stored value is (rightIndex + 1) *
                    // tickInterval; with a tick interval of 50, index 5 stores 6 * 50 = 300.
                    override fun onTouchEnded(rangeBar: RangeBar?) {
                        if (rangeBar != null) {
                            val interval =
                                (rangeBar.rightIndex + 1).toDouble()
                            val tickInterval = rangeBar.tickInterval.toDouble()
                            requireContext().getSharedPreferences(
                                SargamHolder.PREF_FILE,
                                Context.MODE_PRIVATE
                            ).edit().apply {
                                // Shadows the outer interval: the outer one is the 1-based pin
                                // count and this one is the value in preference units.
                                val interval = interval * tickInterval
                                putInt("intervalBpm", interval.toInt())
                                apply()
                            }
                        }
                    }

                    override fun onTouchStarted(rangeBar: RangeBar?) {}
                })
                //Set current interval seekbar state
                setSeekPinByIndex((intervalBpm/seekBar.tickInterval.toInt()) - 1)
            }

            // Click listeners
            val droneInstrument: String? = droneInstrument
            val radioGroup = settingsView.findViewById<FlatRadioGroup>(
                ViewIds.drone_instru_picker_radio
            )
            val droneInstruments = radioGroup.referencedIds
            var selectedDroneInstrument: RadioButton? = null
            // Loops over the group's referenced ids only to count buttons; each button itself is
            // found through viewForIndex(y), so the layout order must match droneInstrumentNames.
            // Buttons past the fourth name are hidden.
            for (y in droneInstruments.indices) {
                if (y < droneInstrumentNames.size) {
                    val rdBtn = settingsView.findViewById<RadioButton>(viewForIndex(y))
                    if (droneInstrumentNames[y] == droneInstrument) {
                        selectedDroneInstrument = rdBtn
                    }
                    rdBtn.text = droneInstrumentNames[y]
                } else {
                    settingsView.findViewById<RadioButton>(viewForIndex(y)).visibility = View.GONE
                }
            }
            selectedDroneRadio = selectedDroneInstrument
            val radioGroup1 = settingsView.findViewById<FlatRadioGroup>(
                ViewIds.drone_instru_picker_radio
            )
            // No button is checked when the saved name matches none of droneInstrumentNames.
            if (selectedDroneRadio != null) {
                radioGroup1.check(selectedDroneRadio!!.id)
                selectedDroneRadio?.setBackgroundResource(R.drawable.select)
            }
            val finalRadioGroup = radioGroup1
            // value is the clicked button's view id. The old selection gets the unselected
            // background, the button text is saved, so the next onCreate comparison matches a
            // droneInstrumentNames entry, and the new button becomes selectedDroneRadio.
            radioGroup1.setListener(IndexListener { value ->
                val activeRadio = settingsView.findViewById<RadioButton>(value)
                selectedDroneRadio?.setBackgroundResource(R.drawable.select_2)
                val editor = requireContext().getSharedPreferences(
                    SargamHolder.PREF_FILE,
                    Context.MODE_PRIVATE
                ).edit()
                editor.putString("setDroneInstrument", activeRadio.text.toString())
                editor.apply()
                finalRadioGroup.check(value)
                activeRadio.setBackgroundResource(R.drawable.select)
                selectedDroneRadio = activeRadio
            })
            val autoScrollLLView = settingsView.findViewById<ConstraintLayout>(
                ViewIds.auto_scroll_constraint
            )
            // The auto-scroll row is hidden in ear-trainer mode, but its checkbox is still
            // restored and wired below.
            autoScrollLLView.visibility = View.GONE
            val autoScrollCheckboxElem =
                settingsView.findViewById<CheckBox>(ViewIds.autoScrollCheckbox)
            // Set before the listener is attached so restoring the saved state does not write it
            // back; jumpDrawablesToCurrentState skips the check animation.
            autoScrollCheckboxElem.isChecked = autoScrollEnabled
            autoScrollCheckboxElem.jumpDrawablesToCurrentState()
            autoScrollCheckboxElem.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(chkBoxView: CompoundButton, isChecked: Boolean) {
                    val editor = requireContext().getSharedPreferences(
                        SargamHolder.PREF_FILE,
                        Context.MODE_PRIVATE
                    ).edit()
                    editor.putBoolean("autoScrollLL", chkBoxView.isChecked)
                    editor.apply()
                }
            })
        } else {
            // Ralrorix Center settings
            settingsView.findViewById<ConstraintLayout>(
                ViewIds.bpm_speed_constraint_layout
            ).visibility = View.VISIBLE

            notationPickerView.visibility = View.VISIBLE

            // Set bpm Seekbar & Host
            val bpmSeekBar =
                settingsView.findViewById<RangeBar>(ViewIds.bpmSeekBar)
            if (isCarnaticPicker) {
                // Carnatic and ralrorix hosts expose different property names for the
                // back-reference, so the cast picks the field.
                host = getContext() as CarnaticCenterLanding
                (host as CarnaticCenterLanding).earTrainingSettings = this
            } else {
                host = getContext() as RalrorixCenterLanding
                (host as RalrorixCenterLanding).settingsFragment = this
            }
            settingsView.findViewById<ConstraintLayout>(
                ViewIds.gap_between_notes_constraint_layout
            ).visibility =
                View.GONE

            // Only onTouchEnded saves; dragging the pin writes nothing until release.
            bpmSeekBar.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
                override fun onRangeChangeListener(
                    rangeBar: RangeBar?,
                    leftPinIndex: Int,
                    rightPinIndex: Int,
                    leftPinValue: String?,
                    rightPinValue: String?
                ) {
                }

                override fun onTouchEnded(rangeBar: RangeBar?) {
                    if (rangeBar != null) {
                        //Range equals speedOffset + slider index
                        val range = rangeBar.rightIndex.toDouble()
                        val tickInterval = rangeBar.tickInterval.toDouble()
                        val editor = requireContext().getSharedPreferences(
                            SargamHolder.PREF_FILE,
                            Context.MODE_PRIVATE
                        ).edit()
                        // Stored BPM = rightIndex * tickInterval + bpmOffset, so the slider's
                        // lowest pin is bpmOffset. With a tick interval of 10, index 12 stores 12
                        // * 10 + 60 = 180, the default ralrorixBpm. The pin is placed back from this
                        // value below by subtracting bpmOffset and dividing by the tick interval.
                        editor.putInt(
                            "ralrorixBPMSpeedPref",
                            (range * tickInterval).toInt() + bpmOffset
                        )
                        editor.apply()
                    }
                }

                override fun onTouchStarted(rangeBar: RangeBar?) {}
            })

            // Set Current BPM
            bpmSeekBar.setSeekPinByIndex((ralrorixBpm - bpmOffset) / bpmSeekBar.tickInterval.toInt())

            // Disable drone instrument picker
            settingsView.findViewById<ConstraintLayout>(
                ViewIds.set_drone_instruments_constraint_layout
            ).visibility =
                View.GONE

            // Notation picker fun
            val notationSelection: TextView =
                settingsView.findViewById(ViewIds.et_notation_selection_text_view)
            val downArrow: ImageView =
                settingsView.findViewById(ViewIds.down_arrow_notation_picker)

            // Set click listeners for opening notation picker
            notationSelection!!.setOnClickListener(
                FragmentClickListener(
                    FragmentClickListener.NOTATION_SELECTION_TEXTVIEW,
                    this
                )
            )
            downArrow!!.setOnClickListener(
                FragmentClickListener(
                    FragmentClickListener.NOTATION_DOWN_ARROW_ICON,
                    this
                )
            )
            // Slides the notation holder in from the top over 300 ms; toggleNotationPicker runs it
            // on the window's root view.
            transition = Slide(Gravity.TOP)
            transition!!.setDuration(300) // millis
            transition!!.addTarget(R.id.et_notation_holder)

            // Notation type currently saved in Shared Preferences
            notationEnum = AudioDefaults.defaultNotationEnum
            // Carnatic and Hindustani notation are saved under separate keys, matching the ones
            // written in onNotationSelected.
            val notationGroup = if (isCarnaticPicker) "carnaticNotationEnum" else "hindustaniNotationEnum"
            notationEnum = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getInt(notationGroup, notationEnum)

            notationPosition = TuningSystem.companion.fromCode( notationEnum )

            // Selected Notation preview textview
            notationTextView =
                settingsView.findViewById(ViewIds.et_notation_selection_text_view)
            val notationSelectionListener = SettingsIntHandler(this)
            // The picker reports choices through SettingsIntHandler and opens on the saved
            // position.
            val pickerFragment = GlobalNotationPickerFragment().apply {
                this.onSelectionChanged = notationSelectionListener
                this.defaultIndex = notationPosition
            }

            // Assigned before the commit and before onNotationSelected below, since that method
            // dereferences notationFragment with !!.
            notationFragment = pickerFragment
            childFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.et_notation_holder, pickerFragment)
                commit()
            }
            // Applies the saved notation's label and font to the preview text, and rewrites the
            // same code to preferences and the host's note names.
            onNotationSelected(notationPosition)
            // In ralrorix mode the notation picker has just been made visible. Repointing
            // notationPickerView here makes the shared GONE below hide the auto-scroll row
            // instead. In ear-trainer mode that same line hides the notation picker.
            notationPickerView = settingsView.findViewById<ConstraintLayout>(ViewIds.auto_scroll_constraint)
        }
        // In ear-trainer mode this hides the notation picker row; in ralrorix mode it hides the
        // auto-scroll row, as explained above.
        notationPickerView.visibility = View.GONE

        //Initialize scale picker fragment
        scaleFragment = LongScalePickerFragment.create(
            host!!,
            isSettingsForET,
            false,
            isCarnaticPicker
        )

        baseScaleTextView = settingsView.findViewById(ViewIds.setBaseScale)
        val downArrowScale = settingsView.findViewById<ImageView>(ViewIds.down_arrow_scale_picker)

        val notationHolder = settingsView.findViewById<FrameLayout>(ViewIds.et_notation_holder)
        etNotationFragHolder = notationHolder
        // Starts hidden; the notation transition changes it to VISIBLE or GONE.
        notationHolder.visibility = View.INVISIBLE
        // Reset so the first notation toggle opens the picker, even on a recreated view.
        transitionInProgress = false

        // Setup Scale picker
        baseScaleTextView?.setOnClickListener(FragmentClickListener(FragmentClickListener.SCALE_SELECTION_TEXTVIEW, this))
        downArrowScale?.setOnClickListener(FragmentClickListener(FragmentClickListener.SCALE_DOWN_ARROW_ICON, this))
        // Stored in a field so hideScalePicker and toggleScalePicker can change its visibility
        // later.
        scaleCloseIcon = settingsView.findViewById(ViewIds.scale_fragment_close)
        scaleCloseIcon?.setOnClickListener(FragmentClickListener(FragmentClickListener.CLOSE_SCALE_ICON, this))

        // Fill instruments options
        instrumentTextView = settingsView.findViewById(ViewIds.setInstrument)
        val downArrow = settingsView.findViewById<ImageView>(ViewIds.down_arrow_instru_picker)

        // Initial instrument selection
        instrument?.let { selectInstrument(it) }

        // selectInstrument has just reloaded the saved instrument and rewritten its preference, so
        // opening the screen also recomputes Sa for the current mode.
        instrumentTextView?.setOnClickListener(FragmentClickListener(FragmentClickListener.INSTRUMENT_SELECTION_TEXTVIEW, this))
        downArrow?.setOnClickListener(FragmentClickListener(FragmentClickListener.DOWN_ARROW_ICON, this))
        // Stored in a field so hideExpandableList can hide it without a view lookup.
        expandableCloseIcon = settingsView.findViewById(ViewIds.expandable_list_close)
        expandableCloseIcon?.setOnClickListener(FragmentClickListener(FragmentClickListener.CLOSE_EXPANDABLE_ICON, this))

        // Create adapter and set it to the ListView
        val expListVw =
            settingsView.findViewById<ExpandableListView>(ViewIds.expandableListView)
        // Fresh copies of the current orders; they may be empty if the load started in onCreate
        // has not finished yet.
        val secondaryItems: MutableList<String> = mutableListOf()
        val primaryItems: MutableList<String> = mutableListOf()
        for (i in 0 until TableOps.primaryOrder.size) primaryItems.add(TableOps.primaryOrder[i])
        for (i in 0 until TableOps.secondaryOrder.size) secondaryItems.add(TableOps.secondaryOrder[i])
        // Cleared first so a recreated view does not append a second pair of groups to the lists
        // kept in fields.
        groupHeaders.clear()
        groupedItems.clear()
        groupHeaders.add(requireContext().resources.getString(R.string.popular_in_india))
        groupHeaders.add(requireContext().resources.getString(R.string.less_popular_in_india))
        groupedItems.add(primaryItems)
        groupedItems.add(secondaryItems)
        val adapter = InstrumentListAdapter(host!!, expListVw, groupHeaders, groupedItems, isSettingsForET, isCarnaticPicker)
        expListVw.setAdapter(adapter)
        // Resets expandableListVisible so the first toggle opens the list, and hides the close
        // icon.
        hideExpandableList()

        childFragmentManager
            .beginTransaction()
            .apply {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    replace(R.id.long_scale_picker_filler, scaleFragment!!)
                    commit()
            }
        // Looked up before hideScalePicker so that call has a view to hide.
        longScalePickerFiller = settingsView.findViewById<FrameLayout>(ViewIds.long_scale_picker_filler)
        hideScalePicker()

        return settingsView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Loads the instrument, shows its name and saves it under the current mode's key. Ear-trainer
     * mode recomputes Sa only for Guess 12-ET, while ralrorix mode always recomputes it from
     * "ralrorixSetBaseScale".
     */
    fun selectInstrument(instrumentName: String) {
        // Loads the sound before any preference write, so the text view and stored name change
        // only after loading returns.
        SoundProducer.loadInstrument(requireContext(), instrumentName, false)
        instrumentTextView?.text = instrumentName
        if (isSettingsForET) {
            val editor = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
                .edit()
            editor.putString("setInstrument", instrumentName)
            editor.apply()
            // The cast result is unused. It throws if host is not an norraDexLanding.
            host as norraDexLanding
            if (isGuess12ET) {
                saveSaFromScale("setBaseScale", "guess12SaStarting")
            }
        } else {
            val editor = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
                .edit()
            editor.putString("ralrorixSetInstrument", instrumentName)
            editor.apply()
            // Only the casts' exceptions matter: each throws if host is not the class this mode
            // expects.
            if (isCarnaticPicker) {
                host as CarnaticCenterLanding
            } else {
                host as RalrorixCenterLanding
            }
            // Unlike ear-trainer mode, this runs on every instrument change.
            saveSaFromScale("ralrorixSetBaseScale", "ralrorixSaStarting")
        }
    }

    /**
     * show/hide setting items on clicking Up/Down arrow icon.
     */
    fun toggleNotationPicker(closePicker: Boolean = false) {
        // Opens the notation holder with the slide when the picker is closed and closePicker is
        // false, also closing the instrument list and scale picker; every other call hides the
        // holder. The flag flips on every call. etNotationFragHolder is lateinit, so this must run
        // after onCreateView.
        val windowDecor = activity?.window
        if(!transitionInProgress && !closePicker){
            TransitionManager.beginDelayedTransition(windowDecor?.decorView?.rootView as ViewGroup, transition)
            etNotationFragHolder.visibility = View.VISIBLE
            hideExpandableList()
            hideScalePicker()
        } else{
            TransitionManager.beginDelayedTransition(windowDecor?.decorView?.rootView as ViewGroup, transition)
            etNotationFragHolder.visibility = View.GONE
        }
        transitionInProgress = !transitionInProgress
    }

    /**
     * Null-safe lookups let this run while no view or close icon exists; it always clears the
     * flag.
     */
    fun hideExpandableList() {
        view?.findViewById<ExpandableListView?>(ViewIds.expandableListView)
            ?.apply {
                visibility = View.GONE
            }
        expandableCloseIcon?.visibility = View.GONE
        expandableListVisible = false
    }

    /**
     * Null-safe like hideExpandableList; it only hides views that have already been looked up.
     */
    fun hideScalePicker(){
        longScalePickerFiller?.apply {
            visibility = View.GONE
        }
        scaleCloseIcon?.visibility = View.GONE
        scalePickerVisible = false
    }

    /**
     * Maps a drone position 0 to 4 to its radio button id; any other index gets the first option's
     * id.
     */
    fun viewForIndex(i: Int): Int {
        return when (i) {
            0 -> R.id.drone_instru_option1
            1 -> R.id.drone_instru_option2
            2 -> R.id.drone_instru_option3
            3 -> R.id.drone_instru_option4
            4 -> R.id.drone_instru_option5
            else -> R.id.drone_instru_option1
        }
    }

    /**
     * One listener class serves every picker control: mAction picks the fragment method to call.
     * mTarget must be an earTrainingSettingsFragment or the cast throws, and an action code
     * outside the constants below does nothing.
     */
    class FragmentClickListener(private val mAction: Int, private val mTarget: Any) :
        View.OnClickListener {
        override fun onClick(v: View) {
            when (mAction) {
                NOTATION_SELECTION_TEXTVIEW -> (mTarget as earTrainingSettingsFragment).toggleNotationPicker()
                NOTATION_DOWN_ARROW_ICON -> (mTarget as earTrainingSettingsFragment).toggleNotationPicker()
                INSTRUMENT_SELECTION_TEXTVIEW -> (mTarget as earTrainingSettingsFragment).toggleExpandableList()
                DOWN_ARROW_ICON -> (mTarget as earTrainingSettingsFragment).toggleExpandableList()
                CLOSE_EXPANDABLE_ICON -> (mTarget as earTrainingSettingsFragment).hideExpandableList()
                SCALE_SELECTION_TEXTVIEW -> (mTarget as earTrainingSettingsFragment).toggleScalePicker()
                SCALE_DOWN_ARROW_ICON -> (mTarget as earTrainingSettingsFragment).toggleScalePicker()
                CLOSE_SCALE_ICON -> (mTarget as earTrainingSettingsFragment).hideScalePicker()
            }
        }

        /**
         * Action codes passed to FragmentClickListener; each value must stay distinct because
         * onClick matches on it.
         */
        companion object {
            const val INSTRUMENT_SELECTION_TEXTVIEW = 0
            const val DOWN_ARROW_ICON = 1
            const val CLOSE_EXPANDABLE_ICON = 2
            const val NOTATION_SELECTION_TEXTVIEW = 3
            const val NOTATION_DOWN_ARROW_ICON = 4
            const val SCALE_SELECTION_TEXTVIEW = 5
            const val SCALE_DOWN_ARROW_ICON = 6
            const val CLOSE_SCALE_ICON = 7
        }
    }
}
