/*
 * This fragment draws the piano as octave rows in a horizontal RecyclerView and turns multi-touch
 * into key presses. Each press is kept as a UserTapEntry in tapEntries, then played and, while
 * recording, stored through SoundProducer. It also highlights keys for notes that arrive through
 * MidiEventRouter. onCreate must run before onCreateView, because it builds baseNotes and
 * octaveAdapter, which the view then attaches. PianoKeysLayoutManager holds this fragment and
 * calls back into centerScroll and its layout fields. A touch runs through onPointerDown,
 * onPointerMove and releaseTapEntry, and all three end in updateKeyState, which selects the key
 * and plays its press or release.
 */
package com.pelrevel.saatsurveer.activities.playback

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.generator.AudioDefaults
import app.generator.NotationHelper
import app.generator.SargamHolder
import app.generator.SoundProducer
import app.model.NoteEvent
import app.midi.MidiEventRouter
import app.plotter.ui.BaseCoroutineFragment
import app.instrument.PianoOctaveAdapter
import app.instrument.SuffixAppender
import app.instrument.UserTapEntry
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.childrenRecursiveSequence
import org.jfugue.theory.Note
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listens to MidiEventRouter only from onCreateView to onDestroyView. Its note and end-of-track
 * handlers launch their view work on Dispatchers.Main.
 */
class PianoKeysFragment : BaseCoroutineFragment(), MidiEventRouter.Listener {
    var rootView: View? = null
    var pianoLayoutParams: RecyclerView.LayoutParams? = null
    /**
     * updateKeyState indexes this array by semitone 0 to 11, so it needs at least 12 names. It is
     * rotated by the stored scale position when western notes are off.
     */
    var baseNotes = arrayOf<String>()
    /**
     * Index of "C" in baseNotes, or -1 when it is absent. findNoteView adds it to a note number to
     * find that note's offset on the keyboard.
     */
    var baseSaIndex = -1
    var silencerIndex = -1
    /**
     * updateRangeBounds derives rightEdge and leftEdge from the playable note range, and they feed
     * minWindow and maxWindow.
     */
    @JvmField
    var rightEdge: Float = 1.0f
    @JvmField
    var leftEdge: Float = 0.0f
    var pianoRecycler: RecyclerView? = null
    internal var octaveAdapter: PianoOctaveAdapter? = null
    /**
     * The stored value replaces this in onCreateView. checkLayoutParams divides the screen width
     * by it to get each octave row's width.
     */
    var zoomFactor: Float = 1.75f
    var layoutPassCount = 0
    var allInstruments: AllInstruments? = null
    val octaveSize = 12  // MIDI notes per octave
    /**
     * Only the size of this list (8) is used here: zoomFactor / size gives the window width, and
     * size / 2 gives the first scroll position.
     */
    var keyLabels = listOf("1", "2", "3", "4", "5", "6", "7", "8")
    /**
     * minBound and maxBound clamp minWindow and maxWindow, the window positions that centerScroll
     * averages.
     */
    val minBound = 0.1098f
    var maxBound = 0.9925f
    var minWindow = minBound
    var maxWindow = maxBound
    var silencedNoteNames: String = ""
    @JvmField
    val scalePrefKey = "SP_STORED_ZOOMFACTOR"
    /**
     * A copy-on-write list lets ACTION_POINTER_UP remove entries while iterating it without a
     * ConcurrentModificationException.
     */
    var tapEntries = CopyOnWriteArrayList<UserTapEntry>()
    lateinit var chngedBaseNotes: Array<String>
    var useWesternNotes = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException unless the hosting context is an AllInstruments.
        allInstruments = requireContext() as AllInstruments
        val sp = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        val key = allInstruments?.westernFixedKey
        useWesternNotes = sp.getBoolean(key, useWesternNotes)

        val sp2 = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        val key2 = allInstruments?.scalePickerFragment?.scalePrefKey
        val selectedPosition = sp2.getInt(key2, 0)
        baseNotes = if (useWesternNotes) {
            AudioDefaults.defaultNotes
        } else {
            // Rotates the default notes by the scale position saved in the scale picker, with 0
            // when nothing is saved.
            NotationHelper.rotateArray(selectedPosition, AudioDefaults.defaultNotes)
        }
        baseSaIndex = baseNotes.indexOf("C")

        chngedBaseNotes = baseNotes
        // Shares the same array as baseNotes, so later rotations of one are seen by the other only
        // if they mutate it in place.
        octaveAdapter = PianoOctaveAdapter(keyLabels, baseSaIndex, chngedBaseNotes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_piano_keys, container, false)
        pianoRecycler = rootView?.findViewById<View>(R.id.ll_piano_octave) as RecyclerView
        pianoRecycler?.setHasFixedSize(true)

        pianoRecycler?.adapter = octaveAdapter

        // Restored before the layout manager is set, so the first checkLayoutParams already uses
        // the saved zoom.
        allInstruments?.context?.let {
            zoomFactor = it.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
                .getFloat(scalePrefKey, zoomFactor)
        }
        pianoRecycler?.layoutManager = PianoKeysLayoutManager(this, rootView?.context, RecyclerView.HORIZONTAL, false)

        // Returning true for every event consumes it, so the RecyclerView's own touch handling
        // never runs and fingers play keys instead of dragging the keyboard.
        pianoRecycler?.setOnTouchListener { _, me: MotionEvent? ->
            if (me != null) {
                when (me.actionMasked) {
                    MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_DOWN -> {
                        onPointerDown(this, me.actionIndex, me)
                    }
                    // Releases are newest first, and clear() also drops any entry added while the
                    // loop runs.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // The last finger was lifted or the gesture was cancelled: release every
                        // held key, newest first, then clear anything left.
                        if (tapEntries.size > 0) {
                            for (i in tapEntries.size - 1 downTo 0) {
                                val nextEntry = tapEntries[i]
                                val stopView = nextEntry.btnView
                                releaseTapEntry(nextEntry, stopView)
                            }
                            tapEntries.clear()
                        }
                    }
                    // Only the first entry held by the lifted finger is released, because the loop
                    // stops after one match.
                    MotionEvent.ACTION_POINTER_UP -> {
                        val pointerId = me.getPointerId(me.actionIndex)
                        for (t in tapEntries) {
                            if (t.fingerId == pointerId) {
                                releaseTapEntry(t, t.btnView)
                                break
                            }
                        }
                    }
                    // Slid-off keys are released before new keys are pressed, so a finger gliding
                    // across keys plays each old key's release before the next key's press. The
                    // exists check in onPointerDown keeps a key that is still held from being
                    // pressed again.
                    MotionEvent.ACTION_MOVE -> {
                        for (m in 0 until me.pointerCount) {
                            onPointerMove(this, m, me)
                        }
                        for (m in 0 until me.pointerCount) {
                            onPointerDown(this, m, me)
                        }
                    }
                }
            }
            true
        }

        // Must run before centerScroll, which averages the minWindow and maxWindow set here.
        updateRangeBounds()
        allInstruments?.updateOutOfFocusOverlays()
        val rangeLength = pianoRecycler?.computeHorizontalScrollRange()
            ?.minus(pianoRecycler?.computeHorizontalScrollExtent() ?: pianoRecycler?.width!!)
        // With 8 labels this scrolls to adapter position 4.
        val pianoPerRange = (keyLabels.size / 2)
        pianoRecycler?.scrollToPosition(pianoPerRange)

        MidiEventRouter.register(this)

        SoundProducer.synth?.addMetaEventListener(SoundProducer.audioSettings)

        // Throws if there is no host or no last instrument. It then plays C4 pressed and released
        // ("o-" then "-o", as built in updateKeyState) with that instrument.
        val x = allInstruments ?: throw NullPointerException()
        val r = x.lastSfInstrument ?: throw NullPointerException()
        SoundProducer.playLiveNote("C4o- C4-o", r, false)
        centerScroll()

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A keyboard that replaced this one may already hold the router.
        MidiEventRouter.unregister(this)
    }

    /**
     * Skipped until SoundProducer has a note range (lowest at or above 0, highest non-zero).
     * Example with baseSaIndex 0, notes 21 to 108 and a window width of 0.21875: leftEdge
     * (21-12)/96 = 0.09375 and rightEdge (108-12+1)/96 ≈ 1.0104. minWindow is then 0.09375/0.78125
     * = 0.12, and maxWindow is 0.79167/0.78125 ≈ 1.013, clamped to 0.9925.
     */
    fun updateRangeBounds() {
        if (SoundProducer.lowestNote >= 0 && SoundProducer.highestNote != 0 && octaveAdapter?.baseNotes != null) {
            val displayedOctaveMiddle = octaveSize - baseSaIndex
            silencerIndex = displayedOctaveMiddle
            leftEdge = (SoundProducer.lowestNote - displayedOctaveMiddle) / 96f
            rightEdge = (SoundProducer.highestNote - displayedOctaveMiddle + 1) / 96f
            val rootNote = SoundProducer.baseNote
            // Throws NullPointerException if the host or its window params are missing.
            val silencedPixelsPerNote: Float = allInstruments?.transparentWindowParams?.matchConstraintPercentWidth!!
            // Tone names run from lowestNote up to but not including highestNote.
            // SuffixAppender.instance transforms each one, and "+" joins them.
            val silencedNotes = (SoundProducer.lowestNote until SoundProducer.highestNote)
                    .map { silencerIndx -> Note.getToneString(silencerIndx.toByte()) }
                    .joinToString("+", transform = SuffixAppender.instance)
            silencedNoteNames = silencedNotes
            minWindow = (leftEdge / (1 - silencedPixelsPerNote))
            if (minWindow < minBound) minWindow = minBound
            maxWindow = ((rightEdge - silencedPixelsPerNote) / (1-silencedPixelsPerNote))
            if (maxWindow > maxBound) maxWindow = maxBound
        }
    }

    fun centerScroll() {
        // Example: minWindow 0.12 and maxWindow 0.9925 give 0.55625. windowPosition is zeroed
        // first, then moveWindowTo receives the midpoint with true.
        val scrollZoomMedian = (minWindow + maxWindow) / 2
        allInstruments?.windowPosition = 0f
        allInstruments?.moveWindowTo(scrollZoomMedian, true)
    }

    /**
     * Returns the first ImageView nested in the view tagged with the note number. It can first
     * move the window so the note comes into view.
     */
    fun findNoteView(requestedNoteVal: Int, returnContainer: Boolean = false): ImageView? {
        var octaveIndex = (requestedNoteVal + baseSaIndex - octaveSize) / 12
        val silencedPixelsPerNote: Float = allInstruments?.transparentWindowParams?.matchConstraintPercentWidth ?: .2f
        // Example: note 60 with baseSaIndex 0 gives 48 keys from the start, which keyWidthRatio
        // turns into a fraction comparable with the window bounds.
        val keysOffset = requestedNoteVal + baseSaIndex - octaveSize
        val offsetByOctave = (keysOffset * allInstruments?.keyWidthRatio!!)

        val numOctaves = allInstruments?.voiceCount ?: 1
        // scroll the keyboard when the note lies outside the visible window
        if (!returnContainer && numOctaves == 1) {
            val notesInVisibleView = allInstruments?.transparentWindowParams?.horizontalBias ?: 0.5f
            var overScrollDist = 0f
            // Uses ConstraintLayout's bias rule: the window's left edge sits at bias × (1 − width)
            // of the parent.
            val windowLeft = notesInVisibleView * (1 - silencedPixelsPerNote)
            val windowRight = windowLeft + silencedPixelsPerNote
            if (offsetByOctave >= windowLeft && offsetByOctave <= windowRight) {
                overScrollDist = 0f
            } else {
                // The extra third of the window width carries the note past the window's edge
                // instead of leaving it on the border.
                val epsilon = silencedPixelsPerNote / 3
                overScrollDist =
                    when {
                        offsetByOctave < windowLeft -> (notesInVisibleView - (windowLeft - offsetByOctave) - epsilon)
                        offsetByOctave > windowRight -> (offsetByOctave - windowRight + notesInVisibleView + epsilon)
                        else -> 0f
                    }
            }
            if (overScrollDist != 0f) allInstruments?.moveWindowTo(overScrollDist)
        }

        // findViewWithTag sees only attached rows, so this is null before the first layout or when
        // the note's octave is off screen.
        val targetView = pianoRecycler!!.findViewWithTag<View>(requestedNoteVal.toString())
        if (targetView != null) {
            return targetView.childrenRecursiveSequence().firstOrNull { it is ImageView } as ImageView?
        }
        val t = "%\$#SCROLLING NOT READY. BEGAN PICKING TAG $requestedNoteVal too early"
        println(t)
        return null
    }

    /**
     * Notes outside lowestNote..highestNote, both inclusive, are logged and dropped. Otherwise the
     * key is found, possibly scrolled to, and selected on the main thread.
     */
    override fun onNoteOn(note: Int, velocity: Int) {
        val targetRangeStart = SoundProducer.lowestNote
        if (note < targetRangeStart || note > SoundProducer.highestNote) {
            val t = "WHERE HAS THIS NOTE $note COME FROM onNoteOn"
            println(t)
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            val didImageView = findNoteView(note)
            didImageView?.isSelected = true
        }
    }

    override fun onNoteOff(note: Int, velocity: Int) {
        val targetRangeStart = SoundProducer.lowestNote
        if (note < targetRangeStart || note > SoundProducer.highestNote) {
            val t = "WHERE HAS THIS NOTE $note COME FROM onNoteOff"
            println(t)
            return
        }
        // Passes returnContainer true so clearing the highlight never scrolls.
        GlobalScope.launch(Dispatchers.Main) {
            findNoteView(note, true)?.isSelected = false
        }
    }
    override fun onViewCleanup() {
    }

    /**
     * The first pair is the pointer in screen coordinates, for hit-testing keys and their stored
     * rects. The second pair adds the recycler's scroll offset, for findChildViewUnder.
     */
    fun computeTouchPoints(event: MotionEvent, index: Int): Pair<Pair<Int, Int>, Pair<Int, Int>> {
        val location = intArrayOf(0, 0)
        pianoRecycler?.getLocationOnScreen(location)

        val recyclerX = (event.getX(index) + pianoRecycler!!.scrollX).toInt()
        val recyclerY = (event.getY(index) + pianoRecycler!!.scrollY).toInt()
        val displayX = event.getX(index).toInt() + location[0]
        val displayY = event.getY(index).toInt() + location[1]
        return Pair(Pair(displayX, displayY), Pair(recyclerX, recyclerY))
    }

    /**
     * Presses nothing when no octave row or no key lies under the pointer. A key counts as already
     * held when its row position, parent id name and pointer id all match an existing entry.
     */
    fun onPointerDown(piano: PianoKeysFragment, index: Int, event: MotionEvent) {

        val (displayPoint, recyclerPoint) =  piano.computeTouchPoints(event, index)
        val (displayX, displayY) = displayPoint
        val (recyclerX, recyclerY) = recyclerPoint
        val childAtRecyclerCoords = piano.pianoRecycler?.findChildViewUnder(recyclerX.toFloat(), recyclerY.toFloat())

        val recyclerAdapterPosition = when (childAtRecyclerCoords) {
            null -> null
            else -> piano.pianoRecycler?.getChildAdapterPosition(childAtRecyclerCoords)
        }

        val btnViews = piano.pianoRecycler as ViewGroup
        val tryHit = with(NotationHelper) { btnViews.recursiveViewFind(displayX, displayY) } ?: return
        if (recyclerAdapterPosition != null) {
            val parent: ViewParent? = tryHit.parent
            // The hit key's parent is the container whose id updateKeyState maps to a semitone.
            // getResourceName throws if that parent has no resource id.
            val ctrView = parent as View
            val idStr = ctrView.resources.getResourceName(ctrView.id)
            val exists = piano.tapEntries.any {
                it.position == recyclerAdapterPosition
                        && it.idStr == idStr
                        && it.fingerId == event.getPointerId(index)
            }
            if (!exists) {
                val rect = Rect()
                // The key's rect is saved at press time so onPointerMove can tell when the finger
                // leaves it.
                ctrView.getGlobalVisibleRect(rect)
                val newEntry = UserTapEntry(
                    recyclerAdapterPosition,
                    idStr,
                    rect,
                    event.getPointerId(index),
                    ctrView
                )
                piano.tapEntries.add(newEntry)
                piano.updateKeyState(ctrView, newEntry.position, true)
            }
        }
    }

    fun onPointerMove(piano: PianoKeysFragment, index: Int, event: MotionEvent) {
        val (displayPoint, _) =  piano.computeTouchPoints(event, index)
        val (displayX, displayY) = displayPoint

        // Walking indices downward keeps entries not yet visited at the same index after
        // releaseTapEntry removes one.
        for (i in piano.tapEntries.size - 1 downTo  0) {
            val entry = piano.tapEntries[i]
            if (entry.fingerId == event.getPointerId(index)) {
                val contains = entry.displayRect.contains(displayX, displayY)
                if (!contains) {
                    piano.releaseTapEntry(entry, entry.btnView)
                }
            }
        }
    }

    /**
     * Removes the entry first, then plays the key's release, since isDown defaults to false.
     */
    fun releaseTapEntry(
        userEntry: UserTapEntry,
        btnV: View,
        isDown: Boolean = false
    ) {
        tapEntries.remove(userEntry)
        updateKeyState(btnV, userEntry.position, isDown)
    }

    /**
     * Maps the pressed view, either the key image or its container, to a semitone 0 to 11. It
     * builds a pitch name with an octave number, selects or clears the view, records the note
     * while recording, and plays it. An unknown view id throws.
     */
    fun updateKeyState(v: View, pos: Int, isDown: Boolean) {
        // Position p holds the keys tagged 12p+12 on: the octave (C5 is 60) below the base note.
        val notePosition = pos

        // a base index of 0 or less is treated as -1
        val tmpSa = baseSaIndex
        val baseSaIndex = if (tmpSa > 0) tmpSa else -1
        val noteVal = when (v.id) {
            R.id.white_key_1_img, R.id.white_one_container -> 0
            R.id.white_key_2_img, R.id.white_two_container -> 2
            R.id.white_key_3_img, R.id.white_three_container -> 4
            R.id.white_key_4_img, R.id.white_four_container -> 5
            R.id.white_key_5_img, R.id.white_five_container -> 7
            R.id.white_key_6_img, R.id.white_six_container -> 9
            R.id.white_key_7_img, R.id.white_seven_container -> 11

            R.id.black_key_1, R.id.black_one_container -> 1
            R.id.black_key_2, R.id.black_two_container -> 3
            R.id.black_key_3, R.id.black_three_container -> 6
            R.id.black_key_4, R.id.black_four_container -> 8
            R.id.black_key_5, R.id.black_five_container -> 10

            else -> throw Exception("Unidentified view of RecyclerView was detected hit ")
        }
        // keys at or after the base note take the next octave number
        val loweroffset = if (noteVal >= baseSaIndex) 1 else 0
        // Example: pos 4, baseSaIndex 0 (taken as -1) and the fifth white key (7) give
        // baseNotes[7] + "5", note 67 as the key's tag.
        val finalPitch = baseNotes[noteVal] + (notePosition + loweroffset).toString()

        // "o-" marks a press and "-o" a release in the symbol passed to playLiveNote.
        val bindKeySymbol = finalPitch + (if (isDown) "o-" else "-o")
        if (isDown) {
            v.isSelected = true
        } else {
            v.isSelected = false
        }

        // while recording, the played notes are stored in order
        val extAllInstruments1 = allInstruments
        // Each recorded event holds the MIDI value that Note parses from the pitch name, plus the
        // current wall-clock time and the default velocity and channel.
        if (extAllInstruments1?.isRecording == true) {
            val finalDevNote = Note(finalPitch).value.toInt()
            SoundProducer.addNote(
                NoteEvent(
                    finalDevNote,
                    0,
                    System.currentTimeMillis(),
                    SoundProducer.defaultVelocity,
                    SoundProducer.defaultChannel,
                    isDown
                )
            )
        }
        // Falls back to "Banjo" when no instrument has been chosen.
        val extAllInstruments = allInstruments?.lastSfInstrument ?: "Banjo"
        SoundProducer.playLiveNote(bindKeySymbol, extAllInstruments, false)
    }

    /**
     * On the main thread, stops MIDI playback unless a seek bar exists and sits at progress 0.
     * When the speed lock is set, it then pauses if playing or starts playback otherwise, and
     * clears the lock.
     */
    override fun onEndOfTrack(track: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            val playbacker = allInstruments?.playbackSeekBar
            if  (allInstruments == null || playbacker == null || playbacker.progress != 0)    allInstruments?.stopMidiPlaying()
            allInstruments?.let {
                if (it.isSpeedLocked) {
                    if (it.isMidiPlaying) {
                        it.pauseMidiPlaying()
                    } else it.startPlayback()

                    it.isSpeedLocked = false
                }
            }
        }
    }
}
