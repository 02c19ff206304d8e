/*
 * Builds a detail screen for one ralrorix record taken from the fragment arguments and plays its
 * aroha, avaroha and pakad. onCreateView fills the labels and lays out up to 20 aroha boxes, 20
 * avaroha boxes and 30 pakad boxes. It turns each section's notes into a play string and into
 * per-box event counts with cumulative offsets. A play click hands the string to SoundProducer on
 * a background coroutine, and the MidiEventRouter note callbacks then step a per-section event
 * counter, which findNoteIndex maps through the offsets to the box to light or clear. The playing
 * flags, repeat flags and counters are shared by clicks and callbacks, stopOtherPlayStates clears
 * them, the listener lives from onStart to onStop, and the built view is kept in rootView so the
 * note lists are not refilled.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.saatsurveer.R
import app.flags.ViewIds
import app.analytics.db.FavMarker
import app.analytics.db.Ralrorix
import app.midi.MidiEventRouter
import app.plotter.ui.BaseCoroutineFragment
import app.ralrorix.ui.RalrorixWebFragment
import app.generator.NotationHelper
import app.generator.RalrorixGenerator
import app.generator.SargamHolder
import app.generator.SoundProducer
import app.main.core.helpers.setClickWithEffect
import common.app.core.util.loadDrawableAsyncResId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows a ralrorix's details and plays its aroha, avaroha and pakad, highlighting each note box as
 * MIDI note events arrive.
 */
class RalrorixInfoHSFragment : BaseCoroutineFragment(), MidiEventRouter.Listener {
  /**
   * Views of the aroha boxes that received a note, in play order; entry i belongs with entry i of
   * arohaNoteOffsets, and the avaroha and pakad lists follow the same pattern.
   */
  private var arohaNoteViews = mutableListOf<View>()
  private var avarohaNoteViews = mutableListOf<View>()
  private var pakadNoteViews = mutableListOf<View>()
  /**
   * Per-box counts of note events as returned by formatNotationLine; onCreateView puts a 0 in
   * front before deriving offsets, so after setup this list is one longer than the box list.
   */
  private var arohaNoteDurations = mutableListOf<Int>()
  private var avarohaNoteDurations = mutableListOf<Int>()
  private var pakadNoteDurations = mutableListOf<Int>()
  /**
   * Cumulative end of each box counted in note-on events, for example durations 2, 1, 1 give 2, 3,
   * 4; findNoteIndex reads these to map an event count to a box.
   */
  private var arohaNoteOffsets = mutableListOf<Int>()
  private var avarohaNoteOffsets = mutableListOf<Int>()
  private var pakadNoteOffsets = mutableListOf<Int>()
    /**
     * Read from preferences in onCreateView (default 5) and used in onViewCreated to place the
     * seek bar, where it is dereferenced with !!.
     */
    private var droneVolume: Int? = null
    /**
     * Set in onStart; onMarkFav goes through it to reach the favourites tab.
     */
    var centerLanding: RalrorixCenterLanding? = null

    var ralrorixDataHolder: RalrorixWebFragment? = null
    var webViewLayout: View? = null
    private var webViewClose: View? = null
    var markFavButton: ImageView? = null

    /**
     * Created anew in each onStart and run on the instant-listen label.
     */
    private var blinkAnimation: Animation? = null

    var rootView: View? = null

    var ralrorixData: Ralrorix? = null
    /**
     * Only shown in the instrument label; the play strings take their instrument from jInstrument
     * instead.
     */
    private var instrument: String = "Banjo"
    /**
     * Placed in the header of every play string by buildSequence.
     */
    private var jInstrument: String = ""
    /**
     * Placed in the header of every play string; read from preferences with 120 as the default.
     */
    private var tempo = 120
    /**
     * The three playing flags are read by the MIDI callbacks to decide which sections advance; a
     * play click stops the other two sections first when all three play buttons exist.
     */
    private var arohaPlaying = false
    /**
     * When set, the aroha's last note-off restarts it instead of stopping it; stopOtherPlayStates
     * clears it.
     */
    var arohaRepeat = false
    private var playStopArohButton: ImageView? = null
    private var avarohaPlaying = false
    var avarohaRepeat = false
    private var playStopAvarohButton: ImageView? = null
    private var pakadPlaying = false
    var pakadRepeat = false
    private var playStopPakadButton: ImageView? = null
    var arohaRepeatButton: ImageView? = null
    private var repeatArohaContainer: View? = null
    var avarohaRepeatButton: ImageView? = null
    private var avarohaRepeatContainer: View? = null
    var pakadRepeatButton: ImageView? = null
    private var pakadRepeatContainer: View? = null
    /**
     * Built once by buildSequence in onCreateView; a section whose notes are absent keeps the
     * empty string.
     */
    private var arohaSequence: String = ""
    private var avarohaSequence: String = ""
    private var pakadSequence: String = ""
    /**
     * Created on first use by getCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var ralrorixSeekBar: SeekBar? = null
    /**
     * Added to progress × volumeStep for the shown volume; at 0 the label reads progress × 5.
     */
    private var volumeOffset = 0
    /**
     * With a step of 5 the seek bar gets 100 / 5 = 20 steps.
     */
    private val maxDroneVolume = 100
    private val volumeStep = 5
    /**
     * Note-on events seen since the section started, -1 while idle; onNoteOn increments before the
     * lookup, so the first event is counted as 0.
     */
    private var arohaNoteIndex = -1
    private var avarohaNoteIndex = -1
    private var pakadNoteIndex = -1
    /**
     * Box ids in display order: indexes 0 to 9 are row one and 10 to 19 row two, so half the array
     * size is one row's capacity.
     */
    private val arohaNoteContainerIds = arrayOf(
            R.id.aroha_fill_note1_constraint_layout, R.id.aroha_fill_note2_constraint_layout, R.id.aroha_fill_note3_constraint_layout, R.id.aroha_fill_note4_constraint_layout,
            R.id.aroha_fill_note5_constraint_layout, R.id.aroha_fill_note6_constraint_layout, R.id.aroha_fill_note7_constraint_layout, R.id.aroha_fill_note8_constraint_layout,
            R.id.aroha_fill_note9_constraint_layout, R.id.aroha_fill_note10_constraint_layout, R.id.aroha_fill_row2_note1_constraint_layout, R.id.aroha_fill_row2_note2_constraint_layout,
            R.id.aroha_fill_row2_note3_constraint_layout, R.id.aroha_fill_row2_note4_constraint_layout, R.id.aroha_fill_row2_note5_constraint_layout,
            R.id.aroha_fill_row2_note6_constraint_layout, R.id.aroha_fill_row2_note7_constraint_layout, R.id.aroha_fill_row2_note8_constraint_layout,
            R.id.aroha_fill_row2_note9_constraint_layout, R.id.aroha_fill_row2_note10_constraint_layout
    )
    /**
     * Same layout as the aroha ids, two rows of ten.
     */
    private val avarohaNoteContainerIds = arrayOf(
            R.id.avaroha_fill_note1_constraint_layout, R.id.avaroha_fill_note2_constraint_layout, R.id.avaroha_fill_note3_constraint_layout, R.id.avaroha_fill_note4_constraint_layout,
            R.id.avaroha_fill_note5_constraint_layout, R.id.avaroha_fill_note6_constraint_layout, R.id.avaroha_fill_note7_constraint_layout, R.id.avaroha_fill_note8_constraint_layout,
            R.id.avaroha_fill_note9_constraint_layout, R.id.avaroha_fill_note10_constraint_layout, R.id.avaroha_fill_row2_note1_constraint_layout, R.id.avaroha_fill_row2_note2_constraint_layout,
            R.id.avaroha_fill_row2_note3_constraint_layout, R.id.avaroha_fill_row2_note4_constraint_layout, R.id.avaroha_fill_row2_note5_constraint_layout,
            R.id.avaroha_fill_row2_note6_constraint_layout, R.id.avaroha_fill_row2_note7_constraint_layout, R.id.avaroha_fill_row2_note8_constraint_layout,
            R.id.avaroha_fill_row2_note9_constraint_layout, R.id.avaroha_fill_row2_note10_constraint_layout
    )
    /**
     * Thirty ids in three rows of ten; onCreateView uses size / 3 and (size / 3) × 2 as row
     * limits, and its special-tag path indexes them as row × 10 + column.
     */
    private val pakadNoteContainerIds = arrayOf(
            R.id.pakad_fill_note1_constraint_layout, R.id.pakad_fill_note2_constraint_layout, R.id.pakad_fill_note3_constraint_layout, R.id.pakad_fill_note4_constraint_layout,
            R.id.pakad_fill_note5_constraint_layout, R.id.pakad_fill_note6_constraint_layout, R.id.pakad_fill_note7_constraint_layout, R.id.pakad_fill_note8_constraint_layout,
            R.id.pakad_fill_note9_constraint_layout, R.id.pakad_fill_note10_constraint_layout, R.id.pakad_fill_row2_note1_constraint_layout, R.id.pakad_fill_row2_note2_constraint_layout,
            R.id.pakad_fill_row2_note3_constraint_layout, R.id.pakad_fill_row2_note4_constraint_layout, R.id.pakad_fill_row2_note5_constraint_layout,
            R.id.pakad_fill_row2_note6_constraint_layout, R.id.pakad_fill_row2_note7_constraint_layout, R.id.pakad_fill_row2_note8_constraint_layout,
            R.id.pakad_fill_row2_note9_constraint_layout, R.id.pakad_fill_row2_note10_constraint_layout, R.id.pakad_fill_row3_note1_constraint_layout,
            R.id.pakad_fill_row3_note2_constraint_layout, R.id.pakad_fill_row3_note3_constraint_layout, R.id.pakad_fill_row3_note4_constraint_layout, R.id.pakad_fill_row3_note5_constraint_layout,
            R.id.pakad_fill_row3_note6_constraint_layout, R.id.pakad_fill_row3_note7_constraint_layout, R.id.pakad_fill_row3_note8_constraint_layout, R.id.pakad_fill_row3_note9_constraint_layout,
            R.id.pakad_fill_row3_note10_constraint_layout
    )
    /**
     * Parallel to arohaNoteContainerIds: the label at index i sits inside box i, so both arrays
     * must keep the same order and length.
     */
    private val arohaNoteNameIds = arrayOf(
            R.id.aroha_note1_name_txt, R.id.aroha_note2_name_txt, R.id.aroha_note3_name_txt, R.id.aroha_note4_name_txt, R.id.aroha_note5_name_txt, R.id.aroha_note6_name_txt, R.id.aroha_note7_name_txt,
            R.id.aroha_note8_name_txt, R.id.aroha_note9_name_txt, R.id.aroha_note10_name_txt, R.id.aroha_row2_note1_name_txt, R.id.aroha_row2_note2_name_txt, R.id.aroha_row2_note3_name_txt,
            R.id.aroha_row2_note4_name_txt, R.id.aroha_row2_note5_name_txt, R.id.aroha_row2_note6_name_txt, R.id.aroha_row2_note7_name_txt, R.id.aroha_row2_note8_name_txt, R.id.aroha_row2_note9_name_txt,
            R.id.aroha_row2_note10_name_txt
    )
    /**
     * Parallel to avarohaNoteContainerIds, index for index.
     */
    private val avarohaNoteNameIds = arrayOf(
            R.id.avaroha_note1_name_txt, R.id.avaroha_note2_name_txt, R.id.avaroha_note3_name_txt, R.id.avaroha_note4_name_txt, R.id.avaroha_note5_name_txt, R.id.avaroha_note6_name_txt, R.id.avaroha_note7_name_txt,
            R.id.avaroha_note8_name_txt, R.id.avaroha_note9_name_txt, R.id.avaroha_note10_name_txt, R.id.avaroha_row2_note1_name_txt, R.id.avaroha_row2_note2_name_txt, R.id.avaroha_row2_note3_name_txt,
            R.id.avaroha_row2_note4_name_txt, R.id.avaroha_row2_note5_name_txt, R.id.avaroha_row2_note6_name_txt, R.id.avaroha_row2_note7_name_txt, R.id.avaroha_row2_note8_name_txt, R.id.avaroha_row2_note9_name_txt,
            R.id.avaroha_row2_note10_name_txt
    )
    /**
     * Parallel to pakadNoteContainerIds, index for index, thirty entries.
     */
    private val pakadNoteNameIds = arrayOf(
            R.id.pakad_note1_name_txt, R.id.pakad_note2_name_txt, R.id.pakad_note3_name_txt, R.id.pakad_note4_name_txt, R.id.pakad_note5_name_txt,
            R.id.pakad_note6_name_txt, R.id.pakad_note7_name_txt, R.id.pakad_note8_name_txt, R.id.pakad_note9_name_txt, R.id.pakad_note10_name_txt,
            R.id.pakad_row2_note1_name_txt, R.id.pakad_row2_note2_name_txt, R.id.pakad_row2_note3_name_txt, R.id.pakad_row2_note4_name_txt,
            R.id.pakad_row2_note5_name_txt, R.id.pakad_row2_note6_name_txt, R.id.pakad_row2_note7_name_txt, R.id.pakad_row2_note8_name_txt,
            R.id.pakad_row2_note9_name_txt, R.id.pakad_row2_note10_name_txt, R.id.pakad_row3_note1_name_txt, R.id.pakad_row3_note2_name_txt,
            R.id.pakad_row3_note3_name_txt, R.id.pakad_row3_note4_name_txt, R.id.pakad_row3_note5_name_txt, R.id.pakad_row3_note6_name_txt,
            R.id.pakad_row3_note7_name_txt, R.id.pakad_row3_note8_name_txt, R.id.pakad_row3_note9_name_txt, R.id.pakad_row3_note10_name_txt
    )

    /**
     * Builds the view only while rootView is null; later calls detach the kept view from its old
     * parent and return it unchanged, so the note lists, offsets and play strings are not appended
     * to a second time.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            try {
                // arguments!! throws when the fragment has no arguments; the catch below prints
                // the exception and the method returns null.
                arguments!!.let {
                    ralrorixData = (it.getSerializable("infoHRalrorixBundle") as Ralrorix?)
                    val ralrorixHView = inflater.inflate(R.layout.fragment_ralrorix_info_h_s, container, false)

                    // The player is reset before any play string is built or played.
                    SoundProducer.resetPlayer()
                    // These reads share one preference file; missing keys fall back to tempo 120,
                    // the SoundProducer default instrument and drone volume 5.
                    tempo = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, 0).getInt("ralrorixBPMSpeedPref", 120)
                    jInstrument = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, 0).getString("jInstrumentPref", SoundProducer.defaultInstrument)!!
                    droneVolume = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, 0).getInt("setRalrorixDroneVolume", 5)

                    ralrorixHView.findViewById<TextView>(R.id.thaat_label_value).text = ralrorixData?.thaat
                    ralrorixHView.findViewById<TextView>(R.id.jaati_label_value).text = ralrorixData?.jaati
                    ralrorixHView.findViewById<TextView>(R.id.raag_fullname).text = ralrorixData?.name
                    (requireActivity() as AppCompatActivity).supportActionBar!!.setTitle(ralrorixData?.name)
                    // Time label: looked up by noteCount in timeRangeNames, and hindiTimeNames is
                    // used when that lookup gives an empty string.
                    var samaryaValue = RalrorixGenerator.timeRangeNames[ralrorixData?.noteCount]
                    if (samaryaValue == "") samaryaValue = RalrorixGenerator.hindiTimeNames[ralrorixData?.noteCount]
                    // Base scale for the scale label, "C" when unset.
                    val rbk = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, 0).getString("ralrorixSetBaseScale", "C")!!
                    instrument = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, 0).getString("ralrorixSetInstrument", instrument)!!
                    ralrorixHView.findViewById<TextView>(R.id.samay_label_value).text = samaryaValue
                    ralrorixHView.findViewById<TextView>(R.id.scale_label_value).text = rbk
                    ralrorixHView.findViewById<TextView>(R.id.instru_label_value).text = instrument
                    NotationHelper.setLabelText(requireContext(), ralrorixHView.findViewById(R.id.vaadi_label_value), ralrorixData?.vaadi)
                    NotationHelper.setLabelText(requireContext(), ralrorixHView.findViewById(R.id.samvaadi_label_value), ralrorixData?.samvaadi)
                    webViewLayout = ralrorixHView.findViewById(R.id.webview_ralrorix_layout)
                    webViewClose = ralrorixHView.findViewById(R.id.webview_fragment_close)
                    markFavButton = ralrorixHView.findViewById(R.id.mark_fav)
                    // Tapping the favourite button runs onMarkFav, which flips and stores the
                    // state.
                    markFavButton!!.setClickWithEffect { onMarkFav() }
                    // Notes are space-separated tokens; a null field gives a null list and that
                    // section's setup is skipped.
                    val arohaList = ralrorixData?.aroha?.split(" ")
                    val avarohaList = ralrorixData?.avaroha?.split(" ")
                    val pakadTemp = ralrorixData?.pakad
                    // A pakad that is null or only whitespace counts as absent, which hides the
                    // pakad section further down.
                    val pakadList = if (pakadTemp != null && pakadTemp.trim() != "") pakadTemp.split(" ") else null
                    if (arohaList != null) {
                        var aIndex = arohaList.size
                        var maxNotes = arohaNoteContainerIds.size
                        // Up to 10 notes fit in row one, so row two's group is hidden and only the
                        // first 10 ids are considered.
                        if (aIndex <= (arohaNoteContainerIds.size / 2)) {
                            ralrorixHView.findViewById<View>(R.id.aroha_hr_group_2_constraint_layout)?.visibility = View.GONE
                            maxNotes = (arohaNoteContainerIds.size / 2)
                        }
                        // Unused boxes in range stay INVISIBLE to keep their space, except the
                        // last two, which are GONE. Example: 7 notes with maxNotes 10 make box 7
                        // INVISIBLE and 8, 9 GONE; 14 notes make 14 to 17 INVISIBLE and 18, 19
                        // GONE. With no notes every box in range is GONE.
                        for (i in aIndex until maxNotes) ralrorixHView.findViewById<View>(arohaNoteContainerIds[i])?.visibility = if (i < maxNotes - 2 && aIndex != 0) View.INVISIBLE else View.GONE
                        val restArohSeqStrArr = mutableListOf<String>()
                        for (i in 0 until aIndex) {
                            // formatNotationLine writes the label text and returns a pair: first
                            // is this box's count of note events, second its fragment of the play
                            // string.
                            val noteInfo = NotationHelper.formatNotationLine(requireContext(), ralrorixHView.findViewById(arohaNoteNameIds[i]), arohaList[i])
                            arohaNoteViews.add(ralrorixHView.findViewById(arohaNoteContainerIds[i]))
                            arohaNoteDurations.add(noteInfo.first)
                            restArohSeqStrArr.add(noteInfo.second)
                        }
                        // The leading 0 lets reduce start from 0, so its lambda runs once per real
                        // duration and the offsets get exactly one entry per box. Example: [2, 1,
                        // 1] becomes [0, 2, 1, 1] and yields 2, 3, 4.
                        arohaNoteDurations.add(0, 0)
                        // Running totals of the note durations mark where each note ends.
                        arohaNoteDurations.reduce { total, duration -> (total + duration).also { arohaNoteOffsets.add(it) } }
                        arohaSequence = buildSequence(restArohSeqStrArr)
                    }
                    // Same layout, duration and offset steps as the aroha block, using the avaroha
                    // ids and lists.
                    if (avarohaList != null) {
                        var aIndex = avarohaList.size
                        var maxNotes = avarohaNoteContainerIds.size
                        if (aIndex <= (avarohaNoteContainerIds.size / 2)) {
                            ralrorixHView.findViewById<View>(R.id.avaroha_hr_group_2_constraint_layout)?.visibility = View.GONE
                            maxNotes = (avarohaNoteContainerIds.size / 2)
                        }
                        for (i in aIndex until maxNotes) ralrorixHView.findViewById<View>(avarohaNoteContainerIds[i])?.visibility = if (i < maxNotes - 2 && aIndex != 0) View.INVISIBLE else View.GONE
                        val restArohSeqStrArr = mutableListOf<String>()
                        for (i in 0 until aIndex) {
                            val noteInfo = NotationHelper.formatNotationLine(requireContext(), ralrorixHView.findViewById(avarohaNoteNameIds[i]), avarohaList[i])
                            avarohaNoteViews.add(ralrorixHView.findViewById(avarohaNoteContainerIds[i]))
                            avarohaNoteDurations.add(noteInfo.first)
                            restArohSeqStrArr.add(noteInfo.second)
                        }
                        avarohaNoteDurations.add(0, 0)
                        // One offset per avaroha box, built the same way as the aroha offsets.
                        avarohaNoteDurations.reduce { total, duration -> (total + duration).also { avarohaNoteOffsets.add(it) } }
                        avarohaSequence = buildSequence(restArohSeqStrArr)
                    }
                    if (pakadList != null) {
                        // At most 30 notes are shown and played, the number of pakad boxes; tokens
                        // past the 30th are dropped.
                        var aIndex = if (pakadList.size > 30) 30 else pakadList.size
                        var maxNotes = pakadNoteContainerIds.size
                        // isOddPattern returns whether at least 4 of the first ten tokens are
                        // longer than two characters, and whether any of them is; the second value
                        // is passed to every formatNotationLine call below.
                        val fixOddPattern = isOddPattern(pakadList)
                        val foundSpecialTags = fixOddPattern.first
                        val isLowerOctaveSet = fixOddPattern.second
                        if (!foundSpecialTags) {
                            // Row capacity is 10: up to 10 notes hide rows two and three, up to 20
                            // hide row three, and more use all 30 boxes. Example: 15 notes give
                            // maxNotes 20, so boxes 15 to 17 are INVISIBLE and 18, 19 GONE.
                            if (aIndex <= (pakadNoteContainerIds.size / 3)) {
                                ralrorixHView.findViewById<View>(R.id.pakad_hr_group_2_constraint_layout)?.visibility = View.GONE
                                ralrorixHView.findViewById<View>(R.id.pakad_hr_group_3_constraint_layout)?.visibility = View.GONE
                                maxNotes = (pakadNoteContainerIds.size / 3)
                            } else if (aIndex <= (pakadNoteContainerIds.size / 3) * 2) {
                                ralrorixHView.findViewById<View>(R.id.pakad_hr_group_3_constraint_layout)?.visibility = View.GONE
                                maxNotes = (pakadNoteContainerIds.size / 3) * 2
                            }
                            for (i in aIndex until maxNotes) ralrorixHView.findViewById<View>(pakadNoteContainerIds[i])?.visibility = if (i < maxNotes - 2 && aIndex != 0) View.INVISIBLE else View.GONE
                            val restPakadSeqStrArr = mutableListOf<String>()
                            for (i in 0 until aIndex) {
                                val noteInfo = NotationHelper.formatNotationLine(requireContext(), ralrorixHView.findViewById(pakadNoteNameIds[i]), pakadList[i], isLowerOctaveSet)
                                pakadNoteDurations.add(noteInfo.first)
                                pakadNoteViews.add(ralrorixHView.findViewById(pakadNoteContainerIds[i]))
                                restPakadSeqStrArr.add(noteInfo.second)
                            }
                            pakadNoteDurations.add(0, 0)
                            // One offset per pakad box, as in the aroha block.
                            pakadNoteDurations.reduce { total, duration -> (total + duration).also { pakadNoteOffsets.add(it) } }
                            pakadSequence = buildSequence(restPakadSeqStrArr)
                        } else {
                            // Fill each of the three rows up to half the note count, hiding the other boxes.
                            val halfIndex = aIndex / 2
                            val restPakadSeqStrArr = mutableListOf<String>()
                            var aIndexAdjust = 0
                            // Each row takes columns 0 to halfIndex until the notes run out, every
                            // other box is GONE, and the row groups stay visible. Example: 8 notes
                            // give halfIndex 4, so row one holds 5, row two 3 and row three none;
                            // 12 notes give 7 and 5. From 18 notes up halfIndex is at least 9 and
                            // rows fill all ten columns.
                            for (i in 0 until 3) {
                                for (j in 0 until 10) {
                                    if (j <= halfIndex && aIndexAdjust < aIndex) {
                                        val noteInfo = NotationHelper.formatNotationLine(requireContext(), ralrorixHView.findViewById(pakadNoteNameIds[i * 10 + j]),
                                                pakadList[aIndexAdjust], isLowerOctaveSet)
                                        pakadNoteDurations.add(noteInfo.first)
                                        pakadNoteViews.add(ralrorixHView.findViewById(pakadNoteContainerIds[i * 10 + j]))
                                        restPakadSeqStrArr.add(noteInfo.second)
                                        // aIndexAdjust is the next token to place and carries
                                        // across rows, so box index and token index differ once a
                                        // row ends early.
                                        aIndexAdjust+=1
                                    } else {
                                        ralrorixHView.findViewById<View>(pakadNoteContainerIds[i * 10 + j])?.visibility = View.GONE
                                    }
                                }
                            }
                            pakadNoteDurations.add(0, 0)
                            // Offsets follow the order the boxes were added, row by row.
                            pakadNoteDurations.reduce { total, duration -> (total + duration).also { pakadNoteOffsets.add(it) } }
                            pakadSequence = buildSequence(restPakadSeqStrArr)
                        }
                    } else {
                        // Without a pakad, its section, play button and repeat button are hidden,
                        // and pakadSequence stays empty.
                        ralrorixHView.findViewById<View>(R.id.pakad_constraint_layout)?.visibility = View.GONE
                        ralrorixHView.findViewById<View>(R.id.playStopPakadButton)?.visibility = View.GONE
                        ralrorixHView.findViewById<View>(R.id.repeatPakadButton)?.visibility = View.GONE
                    }

                    // Click handlers go on these containers; the ImageViews inside only change
                    // their icon.
                    val aroha = ralrorixHView.findViewById<View>(R.id.playStopArohContainer)
                    val avaroha = ralrorixHView.findViewById<View>(R.id.playStopAvarohaContainer)
                    val pakad = ralrorixHView.findViewById<View>(R.id.playStopPakadContainer)
                    playStopArohButton = ralrorixHView.findViewById<ImageView>(R.id.playStopArohButton)
                    playStopAvarohButton = ralrorixHView.findViewById<ImageView>(R.id.playStopAvarohButton)
                    playStopPakadButton = ralrorixHView.findViewById<ImageView>(R.id.playStopPakadButton)
                    // Every section starts with the play icon and the inactive repeat icon.
                    playStopArohButton?.loadDrawableAsyncResId(R.drawable.play_white)
                    aroha.setOnClickListener { playArohaClicked() }
                    repeatArohaContainer = ralrorixHView.findViewById<View>(R.id.repeatArohaContainer)
                    arohaRepeatButton = ralrorixHView.findViewById<ImageView>(R.id.repeatArohaButton)
                    arohaRepeatButton?.loadDrawableAsyncResId(R.drawable.ic_reset_active_2)
                    repeatArohaContainer?.setOnClickListener { arohaRepeatToggled() }

                    playStopAvarohButton?.loadDrawableAsyncResId(R.drawable.play_white)
                    avaroha.setOnClickListener { playAvarohaClicked() }
                    avarohaRepeatContainer = ralrorixHView.findViewById<View>(R.id.repeatAvarohaContainer)
                    avarohaRepeatButton = ralrorixHView.findViewById<ImageView>(R.id.repeatAvarohaButton)
                    avarohaRepeatButton?.loadDrawableAsyncResId(R.drawable.ic_reset_active_2)
                    avarohaRepeatContainer?.setOnClickListener { avarohaRepeatToggled() }

                    playStopPakadButton?.loadDrawableAsyncResId(R.drawable.play_white)
                    pakad.setOnClickListener { playPakadClicked() }
                    pakadRepeatButton = ralrorixHView.findViewById<ImageView>(R.id.repeatPakadButton)
                    pakadRepeatContainer = ralrorixHView.findViewById<View>(R.id.repeatPakadContainer)
                    pakadRepeatButton?.loadDrawableAsyncResId(R.drawable.ic_reset_active_2)
                    pakadRepeatContainer?.setOnClickListener { pakadRepeatToggled() }

                    // Indexes given to onLabelClick: 0 instrument label, 1 instrument value, 2
                    // scale label, 3 scale value; 4 and 5 are set below.
                    val instrumentLabels = ralrorixHView.findViewById<TextView>(R.id.instru_label_text)
                    val instrumentLabellToggle = ralrorixHView.findViewById<TextView>(R.id.instru_label_value)
                    val scaleLabels = ralrorixHView.findViewById<TextView>(R.id.scale_label_text)
                    val scaleLabelToggle = ralrorixHView.findViewById<TextView>(R.id.scale_label_value)

                    instrumentLabels.setClickWithEffect {    onLabelClick(0) }
                    instrumentLabellToggle.setClickWithEffect {   onLabelClick(1)  }
                    scaleLabels.setClickWithEffect {   onLabelClick(2) }
                    scaleLabelToggle.setClickWithEffect {   onLabelClick(3) }

                    ralrorixSeekBar = ralrorixHView.findViewById(R.id.ralrorixSeekBar)
                    // Volume changes here only rewrite the label, read through getCachedView.
                    ralrorixSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onStartTrackingTouch(seekBar: SeekBar) {
                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                        }

                        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                            // Example: progress 3 shows 3 × 5 + 0 = 15.
                            val volume = progress * volumeStep + volumeOffset
                            (getCachedView(ViewIds.droneVolValue) as TextView?)!!.text = volume.toString()
                        }
                    })
                    // This label is also the one onStart makes blink.
                    val instantListenTv = ralrorixHView.findViewById<TextView>(R.id.swarganga_text)
                    instantListenTv.setClickWithEffect {  onLabelClick(4) }
                    webViewClose?.setClickWithEffect {   onLabelClick(5) }

                    // Set only after every step above succeeded; if any step throws, rootView
                    // stays null and this call returns null.
                    rootView = ralrorixHView
                    (activity as RalrorixCenterLanding).registerInfoFragment(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Remove parent view
            (rootView?.parent as ViewGroup?)?.let {
                // endViewTransition releases a view that a pending transition still holds, so
                // removeView can take it off the old parent before it is returned and attached
                // again.
                it.endViewTransition(rootView)
                it.removeView(rootView)
            }
        }

        return rootView
    }

    /**
     * Index 5 is the web view close button.
     * The others are run by ActionLambda (hints 0 to 3, web page 4).
     */
    private fun onLabelClick(index: Int) {
        when (index) {
            0,1 -> { // Instrument label and value.
                ActionLambda(index, this)()
            }
            2,3 ->{ // Scale label and value.
                ActionLambda(index, this)()
            }
            4 -> {
                ActionLambda(index, this)()
            }
            5 -> hideWebView()
        }
    }

    /**
     * Clears the activity's showingInfo flag and hides both the web layout and its close button;
     * onLabelClick(5) calls it.
     */
    fun hideWebView() {
        (activity as RalrorixCenterLanding).showingInfo = false
        webViewLayout?.visibility = View.GONE
        webViewClose?.visibility = View.GONE
    }

    override fun onDestroyView() {
        // rootView is kept for reuse, but cached lookups are dropped and found again on demand by
        // getCachedView.
        super.onDestroyView()
        // Clear the view cache.
        viewCache?.clear()
    }

    override fun onStart() {
        super.onStart()
        // From here until onStop, note events reach onNoteOn and onNoteOff.
        MidiEventRouter.register(this)
        centerLanding = requireActivity() as RalrorixCenterLanding
        // The favourite state is keyed by the raga's favID; it is fetched off the main thread and
        // applied to the button on it.
        val favDeferred = RalrorixGenerator.getThisRaag(requireContext(), ralrorixData?.shownRank!!, false)
        // shownRank!! above throws when ralrorixData is null. A null deferred or a null marker
        // leaves the button as it is; the button changes only on the main dispatcher.
        GlobalScope.launch(Dispatchers.Default) {
            val favMarker = favDeferred?.await()
            if (favMarker != null) {
                withContext(Dispatchers.Main) {
                    markFavButton?.isSelected = favMarker.isFav
                }
            }
        }
        // Fades the label between full and half opacity: 15 repeats reversing each time make 16
        // passes of 1200 ms, about 19.2 s.
        blinkAnimation = AlphaAnimation(1.0f, 0.5f)
        blinkAnimation?.duration = 1200
        blinkAnimation?.interpolator = LinearInterpolator()
        blinkAnimation?.repeatCount = 15
        blinkAnimation?.repeatMode = Animation.REVERSE
        rootView?.findViewById<TextView>(R.id.swarganga_text)?.startAnimation(blinkAnimation)
    }

    /**
     * Finds each id once in the fragment's view and keeps the result. Returns null without caching
     * when the view does not exist yet; a null lookup is stored, but since null counts as a miss
     * it is tried again on the next call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            val fragmentView = view ?: return null
            cachedView = fragmentView.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    override fun onStop() {
        // Unregistering comes first, so no note callback arrives while all three sections are
        // stopped and reset.
        MidiEventRouter.unregister(this)
        stopOtherPlayStates(true, true, true)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Max is 20 steps, and progress is droneVolume / 5 rounded down. Setting it fires
        // onProgressChanged, which writes progress × 5, and the next line then writes the stored
        // value; for example 12 gives progress 2, label 10 and then 12.
        ralrorixSeekBar?.max = (maxDroneVolume + 0) / volumeStep
        ralrorixSeekBar?.progress = droneVolume!! / volumeStep
        (getCachedView(ViewIds.droneVolValue) as TextView?)!!.text = droneVolume.toString()
    }

    /**
     * Maps a 0-based event count to a box: the first offset at least playIndex + 1 gives the box,
     * and the flag is true when playIndex + 1 equals the last offset, the final event. With
     * offsets 2, 3, 4, counts 0 and 1 give box 0, 2 gives box 1, 3 gives (2, true), and 4 or an
     * empty list give (-1, false).
     */
    fun findNoteIndex(playIndex: Int, offsets: List<Int>): Pair<Int, Boolean> {
        for ((theIndex, offsetValue) in offsets.withIndex()) {
            if (playIndex + 1 <= offsetValue) return Pair(theIndex, playIndex + 1 == offsets[offsets.size - 1])
        }
        return Pair(-1, false)
    }

    private fun onMarkFav() {
        // The new state is stored under the raga's favID, the key the favourites tab reads, and
        // that tab is told to reload.
        ralrorixData?.let { ralrorix ->
            GlobalScope.launch(Dispatchers.Default) {
                // Reads the stored marker by shownRank; when none exists a fresh one with isFav
                // false is made, so the first tap stores true.
                val storedMarker: FavMarker? = RalrorixGenerator.getThisRaag(requireContext(), ralrorix.shownRank, false).await()
                val favMarker = storedMarker ?: FavMarker(ralrorix.name, ralrorix.shownRank, false, false)
                if (favMarker != null) {
                    favMarker.isFav = !favMarker.isFav
                    // The write is awaited before pendingCount goes up and the button changes, so
                    // both follow a completed write.
                    RalrorixGenerator.updateFavStatus(requireContext(), ralrorix.name, ralrorix.shownRank, favMarker.isFav, false).await()
                    centerLanding?.favTab?.let { it.pendingCount++ }
                    withContext(Dispatchers.Main) {
                        markFavButton?.isSelected = favMarker.isFav
                    }
                }
            }
        }
    }

    /**
     * btn_11 is the idle background, the same one that noteEndHighlight sets.
     */
    private fun resetNoteBackgrounds(noteViews: List<View>) {
        for (noteView in noteViews) noteView.setBackgroundResource(R.drawable.btn_11)
    }

    private fun playArohaClicked() {
        val arohButton = playStopArohButton
        val avarohButton = playStopAvarohButton
        val pakadButton = playStopPakadButton
        if (arohButton != null && avarohButton != null && pakadButton != null) {
            // This also calls SoundProducer.stopAll and resets all three event counters, so
            // counting starts fresh; the step is skipped if any play button is null.
            stopOtherPlayStates(false, true, true, arohButton, avarohButton, pakadButton)
        }
        // A second tap stops the aroha: boxes back to idle, play icon restored, all sound stopped.
        if (arohaPlaying) {
            resetNoteBackgrounds(arohaNoteViews)
            arohaPlaying = false
            playStopArohButton?.setBackgroundResource(0)
            playStopArohButton?.setBackgroundResource(R.drawable.play_white)
            SoundProducer.stopAll()
        } else {
            playStopArohButton?.setBackgroundResource(0)
            playStopArohButton?.setBackgroundResource(R.drawable.pause_white)
            // Playback runs on Default in the fragment's own scope; highlighting is then driven by
            // the MIDI callbacks, which only act on the aroha while arohaPlaying is true.
            launch(Dispatchers.Default) { SoundProducer.mutexPlay(arohaSequence) }
            arohaPlaying = true
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun arohaRepeatToggled() {
        // ic_reset_active_3 marks repeat on and ic_reset_active_2 off; the background is cleared
        // first and alpha set back to full.
        arohaRepeat = !arohaRepeat
        arohaRepeatButton?.setBackgroundResource(0)
        if (arohaRepeat) arohaRepeatButton?.background = requireContext().getDrawable(R.drawable.ic_reset_active_3)
        else {
            arohaRepeatButton?.background = requireContext().getDrawable(R.drawable.ic_reset_active_2)
        }
        if (arohaRepeatButton != null) arohaRepeatButton?.alpha = 1F }

    private fun avarohaRepeatToggled() {
        // Same toggle and icons as the aroha repeat, for the avaroha.
        avarohaRepeat = !avarohaRepeat
        avarohaRepeatButton?.setBackgroundResource(0)
        if (avarohaRepeat) avarohaRepeatButton?.background = requireContext().getDrawable(R.drawable.ic_reset_active_3)
        else {
            avarohaRepeatButton?.background = requireContext().getDrawable(R.drawable.ic_reset_active_2)
        }
        if (avarohaRepeatButton != null) avarohaRepeatButton?.alpha = 1F }

    private fun pakadRepeatToggled() {
        // Same toggle and icons as the aroha repeat, for the pakad.
        pakadRepeat = !pakadRepeat
        pakadRepeatButton?.setBackgroundResource(0)
        if (pakadRepeat) pakadRepeatButton?.background = requireContext().getDrawable(R.drawable.ic_reset_active_3)
        else {
            pakadRepeatButton?.background = requireContext().getDrawable(R.drawable.ic_reset_active_2)
        }
        if (pakadRepeatButton != null) pakadRepeatButton?.alpha = 1F }

    /**
     * Same flow as playArohaClicked, with the avaroha flags, boxes and string.
     */
    private fun playAvarohaClicked() {
        val arohButton = playStopArohButton
        val avarohButton = playStopAvarohButton
        val pakadButton = playStopPakadButton
        if (arohButton != null && avarohButton != null && pakadButton != null) {
            stopOtherPlayStates(true, false, true, arohButton, avarohButton, pakadButton)
        }
        if (avarohaPlaying) {
            resetNoteBackgrounds(avarohaNoteViews)
            avarohaPlaying = false
            playStopAvarohButton?.setBackgroundResource(0)
            playStopAvarohButton?.setBackgroundResource(R.drawable.play_white)
            SoundProducer.stopAll()
        } else {
            playStopAvarohButton?.setBackgroundResource(0)
            playStopAvarohButton?.setBackgroundResource(R.drawable.pause_white)
            launch(Dispatchers.Default) { SoundProducer.mutexPlay(avarohaSequence) }
            avarohaPlaying = true
        }
    }
    /**
     * Same flow as playArohaClicked for the pakad, except that sound is stopped before the boxes
     * are reset.
     */
    private fun playPakadClicked() {
        val arohButton = playStopArohButton
        val avarohButton = playStopAvarohButton
        val pakadButton = playStopPakadButton
        if (arohButton != null && avarohButton != null && pakadButton != null) {
            stopOtherPlayStates(true, true, false, arohButton, avarohButton, pakadButton)
        }
        if (pakadPlaying) {
            SoundProducer.stopAll()
            resetNoteBackgrounds(pakadNoteViews)
            pakadPlaying = false
            playStopPakadButton?.setBackgroundResource(0)
            playStopPakadButton?.setBackgroundResource(R.drawable.play_white)
        } else {
            playStopPakadButton?.setBackgroundResource(0)
            playStopPakadButton?.setBackgroundResource(R.drawable.pause_white)
            launch(Dispatchers.Default) { SoundProducer.mutexPlay(pakadSequence) }
            pakadPlaying = true
        }
    }

    /**
     * Aroha highlight: uses btn_13r and also forces the box VISIBLE; the avaroha uses btn_12 and
     * the pakad btn_13r, neither touching visibility.
     */
    private fun noteStartVisible(view: View) {
        view.setBackgroundResource(R.drawable.btn_13r)
        view.visibility = View.VISIBLE
    }
    private fun noteStartHighlight(view: View) {
        view.setBackgroundResource(R.drawable.btn_12)
    }
    private fun noteBackground(view: View) {
        view.setBackgroundResource(R.drawable.btn_13r)
    }

    private fun noteEndHighlight(view: View) {
        view.setBackgroundResource(R.drawable.btn_11)
    }

    /**
     * Each event advances the counter of every playing section and lights the box that
     * findNoteIndex picks; a section that is not playing gets its counter set back to -1. View
     * changes are posted to the main dispatcher.
     */
    override fun onNoteOn(channel: Int, note: Int) {
        if (arohaPlaying) {
            ++arohaNoteIndex
            val findIndexResult = findNoteIndex(arohaNoteIndex, arohaNoteOffsets)
            // -1 means the count ran past the last offset or the section has no offsets, so no box
            // is lit.
            if (findIndexResult.first != -1) {
                val noteForOn = arohaNoteViews[findIndexResult.first]

                launch(Dispatchers.Main) { noteStartVisible(noteForOn) }
            }
        } else arohaNoteIndex = -1
        if (avarohaPlaying) {
            ++avarohaNoteIndex
            val findIndexResult = findNoteIndex(avarohaNoteIndex, avarohaNoteOffsets)
            if (findIndexResult.first != -1) {
                val noteForOn = avarohaNoteViews[findIndexResult.first]
                launch(Dispatchers.Main) { noteStartHighlight(noteForOn) }
            }
        } else avarohaNoteIndex = -1
        if (pakadPlaying) {
            ++pakadNoteIndex
            val findIndexResult = findNoteIndex(pakadNoteIndex, pakadNoteOffsets)
            if (findIndexResult.first != -1) {
                val noteForOn = pakadNoteViews[findIndexResult.first]
                launch(Dispatchers.Main) { noteBackground(noteForOn) }
            }
        } else pakadNoteIndex = -1
    }

    /**
     * Uses each counter as onNoteOn left it, without advancing it, to clear the same box; a
     * section whose counter is -1 is skipped.
     */
    override fun onNoteOff(channel: Int, note: Int) {
        if (arohaNoteIndex != -1) {
            val findIndexResult = findNoteIndex(arohaNoteIndex, arohaNoteOffsets)
            if (findIndexResult.first != -1) {
                val noteForOn = arohaNoteViews[findIndexResult.first]
                launch(Dispatchers.Main) { noteEndHighlight(noteForOn) }
            }
            // On the section's last event, repeat stops the sound, resets the counter and plays
            // the same string again; otherwise stopOtherPlayStates stops only this section, though
            // it still resets all three counters.
            if (arohaPlaying && findIndexResult.second) {
                if (arohaRepeat) {
                    SoundProducer.stopAll()
                    arohaNoteIndex = -1
                    launch(Dispatchers.Default) { SoundProducer.mutexPlay(arohaSequence) }
                }
                else stopOtherPlayStates(true, false, false)
            }
        }
        if (avarohaNoteIndex != -1) {
            val findIndexResult = findNoteIndex(avarohaNoteIndex, avarohaNoteOffsets)

            if (findIndexResult.first != -1) {
                val noteForOn = avarohaNoteViews[findIndexResult.first]
                launch(Dispatchers.Main) { noteEndHighlight(noteForOn) }
            }
            // Same end-of-sequence handling for the avaroha.
            if (avarohaPlaying && findIndexResult.second) {
                if (avarohaRepeat) {
                    SoundProducer.stopAll()
                    avarohaNoteIndex = -1
                    launch(Dispatchers.Default) { SoundProducer.mutexPlay(avarohaSequence) }
                }
                else stopOtherPlayStates(false, true, false)
            }
        }
        if (pakadNoteIndex != -1) {
            val findIndexResult = findNoteIndex(pakadNoteIndex, pakadNoteOffsets)
            if (findIndexResult.first != -1) {
                val noteForOn = pakadNoteViews[findIndexResult.first]
                launch(Dispatchers.Main) { noteEndHighlight(noteForOn) }
            }
            // Same end-of-sequence handling for the pakad.
            if (pakadPlaying && findIndexResult.second) {
                if (pakadRepeat) {
                    SoundProducer.stopAll()
                    pakadNoteIndex = -1
                    launch(Dispatchers.Default) { SoundProducer.mutexPlay(pakadSequence) }
                }
                else stopOtherPlayStates(false, false, true)
            }
        }
    }

    override fun onEndOfTrack(channelPlayed: Int) {
    }


    /**
     * Stops all sound, then for each flagged section clears its playing and repeat flags and
     * resets its boxes, play icon and repeat icon on the main dispatcher, so the note callbacks
     * can call it as well as clicks. Buttons default to the fields; the click handlers pass their
     * null-checked copies.
     */
    fun stopOtherPlayStates(toggleAroha: Boolean = false, toggleAvaroha: Boolean = false, togglePakad: Boolean = false,
                            arohaButton: ImageView? = playStopArohButton, avarohaButton: ImageView? = playStopAvarohButton,
                            pakadButton: ImageView? = playStopPakadButton) {
        SoundProducer.stopAll()
        if (toggleAroha) {
            arohaPlaying = false
            arohaRepeat = false
            launch(Dispatchers.Main) {
                resetNoteBackgrounds(arohaNoteViews)
                arohaButton?.setBackgroundResource(R.drawable.play_white)
                arohaRepeatButton?.setBackgroundResource(0)
                arohaRepeatButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                arohaRepeatButton?.alpha = 1F } }
        if (toggleAvaroha) {
            avarohaPlaying = false
            avarohaRepeat = false
            launch(Dispatchers.Main) {
                resetNoteBackgrounds(avarohaNoteViews)
                avarohaButton?.setBackgroundResource(R.drawable.play_white)
                avarohaRepeatButton?.setBackgroundResource(0)
                avarohaRepeatButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                avarohaRepeatButton?.alpha = 1F }
        }
        if (togglePakad) {
            pakadPlaying = false
            pakadRepeat = false
            launch(Dispatchers.Main) {
                resetNoteBackgrounds(pakadNoteViews)
                pakadButton?.setBackgroundResource(R.drawable.play_white)
                pakadRepeatButton?.setBackgroundResource(0)
                pakadRepeatButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                pakadRepeatButton?.alpha = 1F }
        }
        // The three counters are reset whichever flags were passed.
        arohaNoteIndex = -1
        avarohaNoteIndex = -1
        pakadNoteIndex = -1
    }

    /**
     * Joins the fragments with no separator after a header holding jInstrument and tempo; inside
     * each fragment every space first becomes "a125 ". Example: fragments "p q" and "r" at tempo
     * 120 give the header ending "T120 " followed by "pa125 qr".
     */
    fun buildSequence(notesSequence: List<String>): String {
        val notes = notesSequence.toMutableList()
        var resultString = "V0 I[$jInstrument] T$tempo "
        for (i in 0 until (notes.size)) {
            notes[i] = notes[i].replace(" ", "a125 ")
        }
        resultString += notes.joinToString(separator = "") { "$it" }
        println("What is played ralrorix h:$resultString")
        return resultString
    }

    /**
     * Checks at most the first ten tokens and counts those longer than two characters, returning
     * (count >= 4, count > 0). Example: 12 tokens with 3 long ones among the first ten give
     * (false, true); long tokens only after the tenth give (false, false).
     */
    fun isOddPattern(sequenceArray: List<String>): Pair<Boolean, Boolean> {
        val evenCrossOverLimit = if (sequenceArray.size < 10) sequenceArray.size else 10
        var notesHavingTags = 0
        var foundSpecialTags = false
        for (i: Int in 0 until evenCrossOverLimit) {
            if (sequenceArray[i].length > 2) {
                notesHavingTags++
                foundSpecialTags = true
            }
        }
        return Pair(notesHavingTags >= 4, foundSpecialTags)
    }
}
