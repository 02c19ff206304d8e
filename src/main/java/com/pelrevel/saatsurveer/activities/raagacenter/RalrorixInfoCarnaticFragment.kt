/*
 * Shows one raga passed in the fragment arguments, lays its ascending and descending notes into
 * two grids of up to 20 slots, and plays either row as a sequence string through SoundProducer.
 * onCreateView must run first: it fills the per-row note view lists, the cumulative beat ends and
 * the sequence strings that playback and highlighting read. While the fragment is started,
 * MidiEventRouter delivers note-on and note-off events; the handlers count them per row, map the
 * count to a slot through the beat ends, and highlight or clear that slot. On the last beat a row
 * either replays or stops, and onStop unregisters and resets both rows.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import app.flags.ViewIds
import app.analytics.db.Raga
import app.generator.NotationHelper
import app.generator.RalrorixGenerator
import app.generator.SargamHolder
import app.generator.SoundProducer
import app.midi.MidiEventRouter
import app.plotter.ui.BaseCoroutineFragment
import app.tuner.freq.AdFragment
import app.main.core.helpers.setClickWithEffect
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RalrorixInfoCarnaticFragment : BaseCoroutineFragment(), MidiEventRouter.Listener {
    companion object {

        /**
         * Resets every given note view to btn_11, the same drawable onNoteOff uses to clear a
         * single highlighted slot. It touches views, so callers off the main thread post it to
         * Main, as stopOtherPlayStates does.
         */
        fun clearNoteHighlights(ralrorixInfoCarnaticFragment: RalrorixInfoCarnaticFragment, noteHighlightersPlaying: List<View>) {
            noteHighlightersPlaying.forEach {
                it.setBackgroundResource(R.drawable.btn_11)
            }
        }
    }


    /**
     * The seek bar has SEEK_MAX / VOLUME_STEP = 20 steps, and progress p shows VOLUME_OFFSET + p *
     * 5, so progress 7 shows 35 while the offset stays 0.
     */
    private val SEEK_MAX = 100
    private val VOLUME_STEP = 5
    private var VOLUME_OFFSET = 0
    private var jInstrumentName = ""
    private var arohaSequence: String = ""
    private var avarohaSequence: String = ""
    /**
     * Read from preferences with a default of 5. onViewCreated turns it into progress by integer
     * division, so 12 gives progress 2 while the label still shows 12 until the bar moves.
     */
    private var droneVolume = 0
    private var rootView: View? = null
    /**
     * Counts the note-on events seen while that row plays. -1 means none yet; onNoteOn
     * pre-increments it, so the first event gives 0.
     */
    private var arohaNoteIndex = -1
    private var avarohaNoteIndex = -1

    /**
     * Note slot views in play order; index i matches index i of the offset and end lists below.
     */
    private val arohaNoteViews= mutableListOf<View>()
    private val avarohaNoteViews= mutableListOf<View>()
    /**
     * Beat length of each note, taken from the first value of getBeatNotation, with a 0 put in
     * front once all notes are read.
     */
    private val arohaNoteOffsets= mutableListOf<Int>()
    private val avarohaNoteOffsets= mutableListOf<Int>()
    /**
     * Cumulative end beat of each note. Offsets [0,1,2,1] reduce to ends [1,3,4], one entry per
     * note.
     */
    private val arohaNoteEnds= mutableListOf<Int>()
    private val avarohaNoteEnds= mutableListOf<Int>()

    private var instrumentName: String = "Banjo"
    private var ralrorixBundle: Raga? = null
    /**
     * Kept across view recreation; onCreateView builds a new one only when none exists yet.
     */
    private lateinit var adFragment: AdFragment
    private var bpmSpeed = 120
    /**
     * Playing and repeat flags are read by the MIDI handlers and cleared by stopOtherPlayStates.
     */
    private var arohaPlaying = false
    private var arohaRepeat = false
    private var avarohaPlaying = false
    private var avarohaRepeat = false

    private var repeatArohaContainer: View? = null
    private var repeatAvarohaContainer: View? = null
    private var repeatArohaButton: ImageView? = null
    private var repeatAvarohaButton: ImageView? = null
    private var markFavButton: ImageView? = null
    private var seekBar: SeekBar? = null
    private var playStopArohButton: ImageView? = null
    private var playStopAvarohButton: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The arguments must contain "infoCRalrorixBundle", or !! throws.
        ralrorixBundle = arguments!!.getSerializable("infoCRalrorixBundle") as Raga?
        val view = inflater.inflate(R.layout.fragment_ralrorix_info_c_s, container, false)
        // Resets the player before the saved instrument is loaded below.
        SoundProducer.resetPlayer()
        // The host must be a CarnaticCenterLanding, or this cast throws.
        landingActivity = requireActivity() as CarnaticCenterLanding

        // The !! holds because a non-null default is given, unless null was stored under the key.
        instrumentName = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
                .getString("ralrorixSetInstrument", SoundProducer.defaultInstrument)!!
        SoundProducer.loadInstrument(requireContext().applicationContext, instrumentName, false)
        // bpmSpeed and jInstrumentName must be read before the note rows are built, because
        // buildSequenceLabel writes both into the sequence header.
        bpmSpeed = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
                .getInt("ralrorixBPMSpeedPref", 120)
        jInstrumentName = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
                .getString("jInstrumentPref", instrumentName)!!
        droneVolume = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
                .getInt("setRalrorixDroneVolume", 5)

        val setBaseScale = requireContext().getSharedPreferences(SargamHolder.PREF_FILE,
                Context.MODE_PRIVATE).getString("ralrorixSetBaseScale", "C")!!
        view.findViewById<TextView>(R.id.melakarta_label_value).text = ralrorixBundle?.melakartaName
        // With a null bundle, toString on the null id sets the text "null".
        view.findViewById<TextView>(R.id.melakarta_num_value).text = ralrorixBundle?.melakartaId.toString()
        view.findViewById<TextView>(R.id.craag_fullname).text = ralrorixBundle?.plainName
        (requireActivity() as AppCompatActivity).supportActionBar!!.title = ralrorixBundle?.plainName
        view.findViewById<TextView>(R.id.raganumber_label_value).text = ralrorixBundle?.ragaNumber.toString()
        view.findViewById<TextView>(R.id.cr_scale_label_value).text = setBaseScale
        view.findViewById<TextView>(R.id.instru_label_value).text = instrumentName



        markFavButton = view.findViewById(R.id.mark_fav)
        // The selected state flips at once and is stored under the raga's number, the key the
        // favourites tab reads. plainName must be non-null.
        markFavButton!!.setClickWithEffect {
            // The selected state flips first. With a null bundle only the visual state changes and
            // nothing is stored.
            val favStatus = !markFavButton!!.isSelected
            markFavButton!!.isSelected = favStatus
            if (ralrorixBundle != null) {
                RalrorixGenerator.updateFavStatus(requireContext(), ralrorixBundle!!.plainName!!, ralrorixBundle!!.ragaNumber, favStatus, true)
                // Bumps currentVersion on the favourites tab when it exists. The null-safe let
                // skips it otherwise.
                landingActivity?.favTab?.let { it.currentVersion++ }
            }
        }

        // The fields outlive a destroyed view. Without clearing, a recreated view would append a
        // second set and the slot indexes would no longer match.
        arohaNoteViews.clear()
        arohaNoteOffsets.clear()
        arohaNoteEnds.clear()
        avarohaNoteViews.clear()
        avarohaNoteOffsets.clear()
        avarohaNoteEnds.clear()
        // A null note string skips its whole block, leaving that row's lists empty and its
        // sequence "". Doubled spaces yield empty note strings.
        val row1NoteStrings = ralrorixBundle?.arohanam?.split(" ")
        val row2NoteStrings = ralrorixBundle?.avarohanam?.split(" ")

        row1NoteStrings?.let { array ->
            val activeOnes = array.size
            // The 20 slots form two rows of 10. Up to 10 notes use row one only and hide the
            // row-two group. For 7 notes, slot 7 turns INVISIBLE and keeps its space, while slots
            // 8 and 9 turn GONE. For 12 notes, slots 12–17 are INVISIBLE and 18–19 GONE. More than
            // 20 notes would index past the id arrays and throw.
            val filledUpTo = if (activeOnes <= arohanamFillContainerIds.size / 2) arohanamFillContainerIds.size / 2 else arohanamFillContainerIds.size
            if (filledUpTo == arohanamFillContainerIds.size / 2) {
                view.findViewById<View>(R.id.arohanam_hr_group_2_constraint_layout)?.visibility = View.GONE
            }
            for (i in activeOnes until filledUpTo) {
                view.findViewById<View>(arohanamFillContainerIds[i])?.visibility = if (i < filledUpTo - 2 && activeOnes != 0) View.INVISIBLE else View.GONE
            }

            val notations = arrayListOf<String>()
            for (i in 0 until activeOnes) {
                val nameTV = view.findViewById<TextView>(arohanamNameTextIds[i])
                // The first value of the pair is used as the note's beat length and the second as
                // its sequence text. It throws if the landing activity or its raagas is null.
                val oneTerm = NotationHelper.getBeatNotation(nameTV, array[i], landingActivity?.raagas!!)
                arohaNoteViews.add(view.findViewById(arohanamFillContainerIds[i]))
                arohaNoteOffsets.add(oneTerm.first)
                notations.add(oneTerm.second)
            }
            // The leading 0 makes reduce emit an end for the first note as well. It also keeps the
            // list non-empty, since reduce throws on an empty list.
            arohaNoteOffsets.add(0, 0)
            arohaNoteOffsets.reduce { sum, element ->
                val newOffset = sum + element
                arohaNoteEnds.add(newOffset)
                newOffset
            }
            // Built from the texts in note order. An empty row still gets the header-only string.
            arohaSequence = buildSequenceLabel(notations)
        }
        // Mirrors the ascending block for the descending note string, using the avarohanam slot
        // and text ids.
        row2NoteStrings?.let { array ->
            val activeOnes = array.size
            val filledUpTo = if (activeOnes <= avarohanamFillContainerIds.size / 2) avarohanamFillContainerIds.size / 2 else avarohanamFillContainerIds.size
            if (filledUpTo == avarohanamFillContainerIds.size / 2) {
                view.findViewById<View>(R.id.avarohanam_hr_group_2_constraint_layout)?.visibility = View.GONE
            }
            for (i in activeOnes until filledUpTo) {
                view.findViewById<View>(avarohanamFillContainerIds[i])?.visibility = if (i < filledUpTo - 2 && activeOnes != 0) View.INVISIBLE else View.GONE
            }
            val notations = arrayListOf<String>()
            for (i in 0 until activeOnes) {
                val nameTV = view.findViewById<TextView>(avarohanamNameTextIds[i])
                val oneTerm = NotationHelper.getBeatNotation(nameTV, array[i], landingActivity?.raagas!!)
                avarohaNoteViews.add(view.findViewById(avarohanamFillContainerIds[i]))
                avarohaNoteOffsets.add(oneTerm.first)
                notations.add(oneTerm.second)
            }
            avarohaNoteOffsets.add(0, 0)
            avarohaNoteOffsets.reduce { sum, element ->
                val newOffset = sum + element
                avarohaNoteEnds.add(newOffset)
                newOffset
            }
            avarohaSequence = buildSequenceLabel(notations)
        }


        val playStopArohContainer = view.findViewById<View>(R.id.playStopArohContainer)
        val playStopAvarohaContainer = view.findViewById<View>(R.id.playStopAvarohaContainer)
        playStopArohButton = view.findViewById(R.id.playStopArohButton)
        playStopAvarohButton = view.findViewById(R.id.playStopAvarohButton)
        playStopArohButton?.setBackgroundResource(R.drawable.play_white)
        playStopArohContainer.setOnClickListener {
            // Stops the other row first. stopOtherPlayStates also calls stopAll and resets both
            // note indexes to -1, so a restart highlights from the first slot.
            stopOtherPlayStates(forAroha = false, forAvaroha = true, playStopAroh = playStopArohButton, playStopAvaroha = playStopAvarohButton)
            if (arohaPlaying) {
                clearNoteHighlights(this, arohaNoteViews)
                arohaPlaying = false
                // Clearing the background to 0 before setting the drawable is repeated on every
                // icon switch below.
                playStopArohButton?.setBackgroundResource(0)
                playStopArohButton?.setBackgroundResource(R.drawable.play_white)
                SoundProducer.stopAll()
            } else {
                playStopArohButton?.setBackgroundResource(0)
                playStopArohButton?.setBackgroundResource(R.drawable.pause_white)
                println("PLAY THIS AROHA SEQUENCE::" + arohaSequence)

                // mutexPlay runs off the main thread. arohaPlaying is set on the next line, before
                // any note-on is expected, so onNoteOn starts counting for this row.
                launch(Dispatchers.Default) {
                    SoundProducer.mutexPlay(arohaSequence)
                }
                arohaPlaying = true
            }
        }

        repeatArohaContainer = view.findViewById(R.id.repeatArohaContainer)
        repeatArohaButton = view.findViewById(R.id.repeatArohaButton)
        repeatArohaButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
        // Repeat on shows ic_repeat_disbale_2 at alpha 0.7. Repeat off shows ic_reset_active_2 at
        // full alpha. onNoteOff reads the flag when the last beat ends.
        repeatArohaContainer?.setOnClickListener {
            if (arohaRepeat) {
                repeatArohaButton?.setBackgroundResource(0)
                repeatArohaButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                repeatArohaButton?.alpha=1f
                arohaRepeat = false
            } else {
                repeatArohaButton?.setBackgroundResource(0)
                repeatArohaButton?.setBackgroundResource(R.drawable.ic_repeat_disbale_2)
                repeatArohaButton?.alpha=0.7f
                arohaRepeat = true
            }

        }

        playStopAvarohButton?.setBackgroundResource(R.drawable.play_white)
        playStopAvarohaContainer.setOnClickListener {
            // Same toggle as the ascending row, with the roles of the two rows swapped.
            stopOtherPlayStates(forAroha = true, forAvaroha = false, playStopAroh = playStopArohButton, playStopAvaroha = playStopAvarohButton)
            if (avarohaPlaying) {
                clearNoteHighlights(this, avarohaNoteViews)
                avarohaPlaying = false
                playStopAvarohButton?.setBackgroundResource(0)
                playStopAvarohButton?.setBackgroundResource(R.drawable.play_white)
                SoundProducer.stopAll()
            } else {
                playStopAvarohButton?.setBackgroundResource(0)
                playStopAvarohButton?.setBackgroundResource(R.drawable.pause_white)

                println("PLAY THIS AVAROHA SEQUENCE::" + avarohaSequence)
                launch(Dispatchers.Default) {
                    SoundProducer.mutexPlay(avarohaSequence)
                }
                avarohaPlaying = true
            }
        }

        // Same repeat toggle as the ascending row, read by the descending branch of onNoteOff.
        repeatAvarohaContainer = view.findViewById(R.id.repeatAvarohaContainer)
        repeatAvarohaButton = view.findViewById(R.id.repeatAvarohaButton)
        repeatAvarohaButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
        repeatAvarohaContainer?.setOnClickListener {
            if (avarohaRepeat) {
                repeatAvarohaButton?.setBackgroundResource(0)
                repeatAvarohaButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                repeatAvarohaButton?.alpha=1f
                avarohaRepeat = false
            } else {
                repeatAvarohaButton?.setBackgroundResource(0)
                repeatAvarohaButton?.setBackgroundResource(R.drawable.ic_repeat_disbale_2)
                repeatAvarohaButton?.alpha=0.7f
                avarohaRepeat = true
            }

        }

        // Notational Info setup
        val tvInstrume = view.findViewById<TextView>(R.id.instru_label_text)
        // Both instrument views show the hint with true, and both scale views with false.
        val tvInstruValue = view.findViewById<TextView>(R.id.instru_label_value)
        val tvScale = view.findViewById<TextView>(R.id.cr_scale_label_text)
        val tvScaleValue = view.findViewById<TextView>(R.id.cr_scale_label_value)
        tvInstrume.setClickWithEffect {
            NotationHelper.showInstrumentHint(true, requireContext())
        }
        tvInstruValue.setClickWithEffect {
            NotationHelper.showInstrumentHint(true, requireContext())
        }
        tvScale.setClickWithEffect {
            NotationHelper.showInstrumentHint(false, requireContext())
        }
        tvScaleValue.setClickWithEffect {
            NotationHelper.showInstrumentHint(false, requireContext())
        }

        seekBar = view.findViewById(R.id.ralrorixSeekBar)
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the shown label changes here. Progress 4 shows 20. The !! below throws if
                // the droneVolValue view is missing.
                val value = VOLUME_OFFSET + progress * VOLUME_STEP
                (findViewCached(ViewIds.droneVolValue) as TextView?)!!.text = value.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        rootView = view
        activity as CarnaticCenterLanding
        // Reuses the ad fragment kept from an earlier view, so the child transaction replaces the
        // stub with the same instance.
        if (!::adFragment.isInitialized) {
            adFragment = AdFragment()
        }
        childFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            replace(R.id.carAdStub, adFragment)
            commit()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views of the destroyed view so findViewCached does not return them after
        // the view is recreated.
        viewCache?.clear()
    }

    /**
     * The fragment receives MIDI note events only from start onward. Favourite status is read in
     * the background and applied on Main. The bundle must hold a raga.
     */
    override fun onStart() {
        // Registering here means note events reach the handlers only between onStart and onStop.
        super.onStart()
        MidiEventRouter.register(this)
        // The result is awaited, so the lookup completes later. It runs on GlobalScope rather than
        // the fragment's own scope, so it is not tied to the fragment lifecycle, and the button is
        // reached through a null-safe call.
        val canFav = RalrorixGenerator.getThisRaag(requireContext(), ralrorixBundle?.ragaNumber!!, true)
        GlobalScope.launch(Dispatchers.Default) {
            canFav?.await()?.let {
                withContext(Dispatchers.Main){
                    markFavButton?.isSelected = it.isFav
                }
            }
        }
    }

    /**
     * Stops all sound whatever the flags are. For each chosen row it clears the playing and repeat
     * flags at once and posts the view reset to Main, so it can be called from the MIDI handlers.
     * Both note indexes go back to -1 even for a row that was not chosen.
     */
    private fun stopOtherPlayStates(forAroha: Boolean = false, forAvaroha: Boolean = false, playStopAroh: ImageView? = playStopArohButton, playStopAvaroha: ImageView? = playStopAvarohButton) {
        SoundProducer.stopAll()
        if (forAroha) {
            arohaPlaying = false
            arohaRepeat=false
            launch(Dispatchers.Main) {
                clearNoteHighlights(this@RalrorixInfoCarnaticFragment, arohaNoteViews)
                playStopAroh?.setBackgroundResource(R.drawable.play_white)
                repeatArohaButton?.setBackgroundResource(0)
                repeatArohaButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                repeatArohaButton?.alpha=1f
            }
        }
        if (forAvaroha) {
            avarohaPlaying = false
            avarohaRepeat=false
            launch(Dispatchers.Main) {
                clearNoteHighlights(this@RalrorixInfoCarnaticFragment, avarohaNoteViews)
                playStopAvaroha?.setBackgroundResource(R.drawable.play_white)
                repeatAvarohaButton?.setBackgroundResource(0)
                repeatAvarohaButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                repeatAvarohaButton?.alpha=1f
            }
        }
        arohaNoteIndex = -1
        avarohaNoteIndex = -1
    }

    /**
     * A row whose index is -1 is ignored. Otherwise findNoteSlot maps the current count to its
     * slot and clears that slot. When the count reaches the final end beat of a playing row,
     * repeat restarts the sequence and otherwise the row is stopped.
     */
    override fun onNoteOff(code: Int, velocity: Int) {
        if (arohaNoteIndex != -1) {
            val pair = findNoteSlot(arohaNoteIndex, arohaNoteEnds)
            if (pair.first != -1) {
                val checkedNoteAroh = arohaNoteViews[pair.first]
                launch(Dispatchers.Main) {
                    checkedNoteAroh.setBackgroundResource(R.drawable.btn_11)
                }
            }
            if (arohaPlaying && pair.second) {
                if (arohaRepeat) {
                    SoundProducer.stopAll()
                    // Resetting to -1 before replaying makes the next note-on count 0, so
                    // highlighting restarts at slot 0.
                    arohaNoteIndex = -1
                    launch(Dispatchers.Default) {
                        SoundProducer.mutexPlay(arohaSequence)
                    }
                } else {
                    stopOtherPlayStates(forAroha = true, forAvaroha = false)
                }
            }
        }
        // With ends [1,3,4], counts 1 and 2 both map to slot 1, so that slot is cleared and lit
        // again before count 3 moves on.
        if (avarohaNoteIndex != -1) {
            val pair = findNoteSlot(avarohaNoteIndex, avarohaNoteEnds)
            if (pair.first != -1) {
                val checkedNoteAvaroha = avarohaNoteViews[pair.first]
                launch(Dispatchers.Main) {
                    checkedNoteAvaroha.scrollTo(0,0)
                    checkedNoteAvaroha.setBackgroundResource(R.drawable.btn_11)
                }
            }
            if (avarohaPlaying && pair.second) {
                if (avarohaRepeat) {
                    SoundProducer.stopAll()
                    avarohaNoteIndex = -1
                    launch(Dispatchers.Default) {
                        SoundProducer.mutexPlay(avarohaSequence)
                    }
                } else {
                    stopOtherPlayStates(forAroha = false, forAvaroha = true)
                }
            }
        }
    }

    /**
     * Counts only for a row that is playing. A row that is not playing is held at -1, which makes
     * onNoteOff skip it. Each play click stops the other row, so normally only one row counts.
     */
    override fun onNoteOn(code: Int, velocity: Int) {
        if (arohaPlaying) {
            val pair = findNoteSlot(++arohaNoteIndex, arohaNoteEnds)
            if (pair.first != -1) {
                val checkedNoteAroh = arohaNoteViews[pair.first]

                launch(Dispatchers.Main) {
                    checkedNoteAroh.scrollTo(0,0)
                    checkedNoteAroh.setBackgroundResource(R.drawable.btn_fixed_qnote_bg)

                }
            }
        } else {
            arohaNoteIndex = -1
        }
        if (avarohaPlaying) {
            val pair = findNoteSlot(++avarohaNoteIndex, avarohaNoteEnds)
            if (pair.first != -1) {
                val checkedNoteAvaroha = avarohaNoteViews[pair.first]
                launch(Dispatchers.Main) {
                    checkedNoteAvaroha.setBackgroundResource(R.drawable.btn_fixed_qnote_bg)
                }
            }
        } else {
            avarohaNoteIndex = -1
        }

    }

    /**
     * Returns the first slot whose cumulative end is at least noteIndex + 1, and whether noteIndex
     * + 1 equals the final end. With ends [1,3,4], index 0 gives (0,false), index 1 gives
     * (1,false), and index 3 gives (2,true). Index 4 or an empty list gives (-1,false).
     */
    private fun findNoteSlot(noteIndex: Int, endBeats: List<Int>): Pair<Int, Boolean> {
        val incrementedBeat = noteIndex + 1
        endBeats.indices.forEach {
            if (incrementedBeat <= endBeats[it]) {
                return Pair(it, incrementedBeat == endBeats[endBeats.size - 1])
            }
        }
        return Pair(-1, false)
    }

    /**
     * Playback end is detected in onNoteOff through the final end beat, not through this event.
     */
    override fun onEndOfTrack(channel: Int) {
    }

    override fun onStop() {
        println("***** Onstop of fragment getting called for Player. ***** ")
        // Unregistering before the reset means no later note event can move the indexes after they
        // are set back to -1.
        MidiEventRouter.unregister(this)
        stopOtherPlayStates(forAroha = true, forAvaroha = true)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //INIT the volume slider
        seekBar?.max = SEEK_MAX / VOLUME_STEP
        seekBar?.progress = droneVolume / VOLUME_STEP

        (findViewCached(ViewIds.droneVolValue) as TextView?)!!.text = droneVolume.toString()
    }

    /**
     * Builds "V0 I[<jInstrumentName>] T<bpmSpeed> " and then every term with each space replaced
     * by "a125 ". With Banjo, tempo 120 and the term "C D ", the result is "V0 I[Banjo] T120 Ca125
     * Da125 ". Terms are joined with no separator, so each term must carry its own spaces to stay
     * apart.
     */
    private fun buildSequenceLabel(noteTerms: List<String>): String {
        val terms = noteTerms.toMutableList()
        val strBuilder = StringBuilder()
        strBuilder.append("V0")
        strBuilder.append(" I[").append(jInstrumentName).append("]")
        strBuilder.append(" T").append(bpmSpeed).append(" ")

        // Append the a125 suffix after every space-separated note
        for (i in terms.indices) {
            terms[i] = terms[i].replace(" ", "a125 ")
        }

        strBuilder.append(terms.joinToString("") { it })

        val str = strBuilder.toString()
        println("What is played ralrorix h:$str")
        return str
    }

    override fun onViewCleanup() {
        // Clears the same cache as onDestroyView, so a cleanup leaves no stale views behind.
        viewCache?.clear()
    }


    /**
     * Creates the map lazily and looks ids up in the current view. A missing view or id returns
     * null and is not cached, so a later call searches again.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        var view = viewCache!![id]
        if (view == null) {
            view = this.view?.findViewById<View>(id) ?: return null
            viewCache!![id] = view
        }

        return view
    }

    /**
     * Set in onCreateView. It provides the raagas passed to getBeatNotation and the favourites
     * tab.
     */
    private var landingActivity: CarnaticCenterLanding? = null
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Index i here and in arohanamNameTextIds must name the same slot. Entries 0–9 form row one
     * and entries 10–19 row two, and half the size, 10, is the one-row limit.
     */
    private val arohanamFillContainerIds = arrayOf(R.id.arohanam_fill_note1_constraint_layout,
            R.id.arohanam_fill_note2_constraint_layout,
            R.id.arohanam_fill_note3_constraint_layout,
            R.id.arohanam_fill_note4_constraint_layout,
            R.id.arohanam_fill_note5_constraint_layout,
            R.id.arohanam_fill_note6_constraint_layout,
            R.id.arohanam_fill_note7_constraint_layout,
            R.id.arohanam_fill_note8_constraint_layout,
            R.id.arohanam_fill_note9_constraint_layout,
            R.id.arohanam_fill_note10_constraint_layout,

            R.id.arohanam_fill_row2_note1_constraint_layout,
            R.id.arohanam_fill_row2_note2_constraint_layout,
            R.id.arohanam_fill_row2_note3_constraint_layout,
            R.id.arohanam_fill_row2_note4_constraint_layout,
            R.id.arohanam_fill_row2_note5_constraint_layout,
            R.id.arohanam_fill_row2_note6_constraint_layout,
            R.id.arohanam_fill_row2_note7_constraint_layout,
            R.id.arohanam_fill_row2_note8_constraint_layout,
            R.id.arohanam_fill_row2_note9_constraint_layout,
            R.id.arohanam_fill_row2_note10_constraint_layout)
    /**
     * Same layout as the ascending slot ids, paired index by index with avarohanamNameTextIds.
     */
    private val avarohanamFillContainerIds = arrayOf(R.id.avarohanam_fill_note1_constraint_layout,
            R.id.avarohanam_fill_note2_constraint_layout,
            R.id.avarohanam_fill_note3_constraint_layout,
            R.id.avarohanam_fill_note4_constraint_layout,
            R.id.avarohanam_fill_note5_constraint_layout,
            R.id.avarohanam_fill_note6_constraint_layout,
            R.id.avarohanam_fill_note7_constraint_layout,
            R.id.avarohanam_fill_note8_constraint_layout,
            R.id.avarohanam_fill_note9_constraint_layout,
            R.id.avarohanam_fill_note10_constraint_layout,
            R.id.avarohanam_fill_row2_note1_constraint_layout,
            R.id.avarohanam_fill_row2_note2_constraint_layout,
            R.id.avarohanam_fill_row2_note3_constraint_layout,
            R.id.avarohanam_fill_row2_note4_constraint_layout,
            R.id.avarohanam_fill_row2_note5_constraint_layout,
            R.id.avarohanam_fill_row2_note6_constraint_layout,
            R.id.avarohanam_fill_row2_note7_constraint_layout,
            R.id.avarohanam_fill_row2_note8_constraint_layout,
            R.id.avarohanam_fill_row2_note9_constraint_layout,
            R.id.avarohanam_fill_row2_note10_constraint_layout)
    /**
     * Text views for each ascending slot, passed to getBeatNotation in note order.
     */
    private val arohanamNameTextIds = arrayOf(R.id.arohanam_note1_name_txt,
            R.id.arohanam_note2_name_txt,
            R.id.arohanam_note3_name_txt,
            R.id.arohanam_note4_name_txt,
            R.id.arohanam_note5_name_txt,
            R.id.arohanam_note6_name_txt,
            R.id.arohanam_note7_name_txt,
            R.id.arohanam_note8_name_txt,
            R.id.arohanam_note9_name_txt,
            R.id.arohanam_note10_name_txt,

            R.id.arohanam_row2_note1_name_txt,
            R.id.arohanam_row2_note2_name_txt,
            R.id.arohanam_row2_note3_name_txt,
            R.id.arohanam_row2_note4_name_txt,
            R.id.arohanam_row2_note5_name_txt,
            R.id.arohanam_row2_note6_name_txt,
            R.id.arohanam_row2_note7_name_txt,
            R.id.arohanam_row2_note8_name_txt,
            R.id.arohanam_row2_note9_name_txt,
            R.id.arohanam_row2_note10_name_txt)
    /**
     * Text views for each descending slot, in the same order as the descending slot ids.
     */
    private val avarohanamNameTextIds = arrayOf(R.id.avarohanam_note1_name_txt,
            R.id.avarohanam_note2_name_txt,
            R.id.avarohanam_note3_name_txt,
            R.id.avarohanam_note4_name_txt,
            R.id.avarohanam_note5_name_txt,
            R.id.avarohanam_note6_name_txt,
            R.id.avarohanam_note7_name_txt,
            R.id.avarohanam_note8_name_txt,
            R.id.avarohanam_note9_name_txt,
            R.id.avarohanam_note10_name_txt,

            R.id.avarohanam_row2_note1_name_txt,
            R.id.avarohanam_row2_note2_name_txt,
            R.id.avarohanam_row2_note3_name_txt,
            R.id.avarohanam_row2_note4_name_txt,
            R.id.avarohanam_row2_note5_name_txt,
            R.id.avarohanam_row2_note6_name_txt,
            R.id.avarohanam_row2_note7_name_txt,
            R.id.avarohanam_row2_note8_name_txt,
            R.id.avarohanam_row2_note9_name_txt,
            R.id.avarohanam_row2_note10_name_txt)
}
