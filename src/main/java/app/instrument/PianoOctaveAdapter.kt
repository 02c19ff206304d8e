/*
 * Fills a RecyclerView with one twelve-key piano octave per entry of octaveNames, labels each key
 * and tags each key container with a note number. onCreateViewHolder reads the saved scale index
 * and the kattaiMode flag from the shared preference file and loads the basic note names.
 * onBindViewHolder then relies on that state, so these fields hold whatever the most recent
 * view-holder creation read. Each bind writes the octave number into one label, rotates the note
 * names when kattaiMode is set, and stores every key's number as a string tag on its container.
 */
package app.instrument

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.flags.ViewIds
import app.generator.AudioDefaults
import app.generator.NotationHelper
import app.generator.SargamHolder
import app.model.TuningSystem
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.playback.AllInstruments

/**
 * @description : Adapter that shows one piano octave per item
 */

internal class PianoOctaveAdapter(

    private val octaveNames: List<String>, private var octaveIndex: Int,
    baseNotesArg: Array<String>

) : RecyclerView.Adapter<PianoOctaveAdapter.KeyViewHolder>() {

    /**
     * Second-row labels, one per key. onBindViewHolder loops over these indices and uses them to
     * index the twelve-entry label arrays and keysNotevalue, so this array must hold at most
     * twelve entries.
     */
    var baseNotes: Array<String> = baseNotesArg

    /**
     * Root view of the item bound most recently; every bind replaces it, so with several items it
     * holds whichever one RecyclerView bound last.
     */
    var lastBoundView: View? = null
    var recyclerView: RecyclerView? = null

    /**
     * Assigned from the item view's context on each bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  activity: AllInstruments

    /**
     * Scale index as ScalePickerFragment stores it, 0 to 11; stays -1 until onCreateViewHolder
     * reads the preference.
     */
    private var selectedKeyIndex = -1

    /**
     * Empty until onCreateViewHolder fills it, so binding depends on at least one holder having
     * been created first.
     */
    private var scaleNotes: Array<String> = arrayOf()

    // When set, the note names are rotated to start from the selected scale
    var kattaiMode = true


    /**
     * Keeps the attached list in the public field; nothing here clears it on detach.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyViewHolder {
        val myActivity = parent.context as AllInstruments

        val mContext = parent.context



        // Same key ScalePickerFragment writes on each selection, so the adapter picks up the
        // user's latest scale when it creates holders; it is null if the activity holds no
        // fragment.
        val scalePrefKey = myActivity.scalePickerFragment?.scalePrefKey

        var sharedPreference =  mContext.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)

        // Falls back to 0 when nothing is stored, the same default the fragment uses.
        selectedKeyIndex = sharedPreference.getInt(scalePrefKey, 0)

        val kattaiPrefKey = myActivity.westernFixedKey

        sharedPreference =  mContext.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)

        // The current field value is the fallback, so with no stored flag kattaiMode stays true.
        kattaiMode = sharedPreference.getBoolean(kattaiPrefKey, kattaiMode)

        scaleNotes = NotationHelper.getBasicNoteNames()

        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the item view to the list itself.
        val view = inflater.inflate(R.layout.one_octave_piano, parent, false)

        return KeyViewHolder(view)
    }

    override fun onBindViewHolder(holder: KeyViewHolder, position: Int) {
        val theView = holder.view
        val mContext = theView.context

        activity = mContext as AllInstruments

        // The adapter position doubles as the octave label, so item 3 shows "3".
        val currentOctaveText = position.toString()

        // Labels in keyboard order, with white and black keys interleaved as on a piano, so index
        // j is the j-th semitone of the octave. This matches the slot numbers given to the
        // containers below.
        val dev_notes_txt = arrayOf<TextView?>(
            theView.findViewById<View>(ViewIds.white_key_1_dev_txt) as TextView,  // key 1
            theView.findViewById<View>(ViewIds.black_devkey_1_txt) as TextView,   // key 2
            theView.findViewById<View>(ViewIds.white_key_2_dev_txt) as TextView,  // key 3
            theView.findViewById<View>(ViewIds.black_devkey_2_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_3_dev_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_4_dev_txt) as TextView,  // key 6
            theView.findViewById<View>(ViewIds.black_devkey_3_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_5_dev_txt) as TextView,  // key 8
            theView.findViewById<View>(ViewIds.black_devkey_4_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_6_dev_txt) as TextView,  // key 10
            theView.findViewById<View>(ViewIds.black_devkey_5_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_7_dev_txt) as TextView  // key 12
        )


        // Second label row in the same key order; it shows baseNotes unless a Western tuning is
        // active.
        val wesInKey_notes_txt = arrayOf<TextView?>(
            theView.findViewById<View>(ViewIds.white_key_1_wes_txt) as TextView,  // key 1
            theView.findViewById<View>(ViewIds.black_weskey_1_txt) as TextView,   // key 2
            theView.findViewById<View>(ViewIds.white_key_2_wes_txt) as TextView,  // key 3
            theView.findViewById<View>(ViewIds.black_weskey_2_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_3_wes_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_4_wes_txt) as TextView,  // key 6
            theView.findViewById<View>(ViewIds.black_weskey_3_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_5_wes_txt) as TextView,  // key 8
            theView.findViewById<View>(ViewIds.black_weskey_4_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_6_wes_txt) as TextView,  // key 10
            theView.findViewById<View>(ViewIds.black_weskey_5_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_7_wes_txt) as TextView  // key 12
        )



        // Octave-number labels in the same key order; only one of them receives text per bind.
        val wes_notes_txt = arrayOf<TextView?>(
            theView.findViewById<View>(ViewIds.white_key_1_wesoct_txt) as TextView,  // key 1
            theView.findViewById<View>(ViewIds.black_key_1_wesoct_txt) as TextView,   // key 2
            theView.findViewById<View>(ViewIds.white_key_2_wesoct_txt) as TextView,  // key 3
            theView.findViewById<View>(ViewIds.black_key_2_wesoct_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_3_wesoct_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_4_wesoct_txt) as TextView,  // key 6
            theView.findViewById<View>(ViewIds.black_key_3_wesoct_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_5_wesoct_txt) as TextView,  // key 8
            theView.findViewById<View>(ViewIds.black_key_4_wesoct_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_6_wesoct_txt) as TextView,  // key 10
            theView.findViewById<View>(ViewIds.black_key_5_wesoct_txt) as TextView,
            theView.findViewById<View>(ViewIds.white_key_7_wesoct_txt) as TextView  // key 12
        )


        var keysNotevalue = scaleNotes

        // In kattaiMode the octave number goes on the first key, and the names are rotated by 12 -
        // selectedKeyIndex. For example, index 2 passes 10 and index 0 passes 12.
        if(kattaiMode) {
            wes_notes_txt[0]?.text = currentOctaveText
            keysNotevalue = NotationHelper.rotateArray(12 -selectedKeyIndex, scaleNotes)

        } else {
            // Otherwise the number goes on the key at octaveIndex, which must be 0 to 11 or the
            // array access throws ArrayIndexOutOfBoundsException.
            wes_notes_txt[octaveIndex]?.text = currentOctaveText
        }


        var index = 0

        // The loop bound comes from baseNotes, so keysNotevalue must have at least as many entries
        // as baseNotes.
        for( j in baseNotes.indices ){
            NotationHelper.setNotationFont(mContext, dev_notes_txt[j] as TextView)

            dev_notes_txt[j]?.text = keysNotevalue[j]


            // Either Western tuning code blanks the second row, leaving only the first-row names
            // on the keys.
            if (AudioDefaults.defaultTuningCode == TuningSystem.WESTERN_SYSTEM_1.code || AudioDefaults.defaultTuningCode == TuningSystem.WESTERN_SYSTEM_2.code

            ) {
                wesInKey_notes_txt[j]?.text = ""
            }else{
                wesInKey_notes_txt[j]?.text = baseNotes[j]
            }

        }






        // Adding Tag to each view - of Key View to identify clicked Key(note)

        val one_octave_container = theView.findViewById<ConstraintLayout>(ViewIds.one_octave_container)


        // Maps each key container to its semitone slot 0 to 11 by view id; any child whose id is
        // not listed gets 11.
        for (k in 0 until one_octave_container.childCount) {
            val oneKey = one_octave_container.getChildAt(k) ?: throw IndexOutOfBoundsException()

            var answer2 = 0

            when (oneKey.id) {

                R.id.white_one_container -> answer2 = 0

                R.id.black_one_container -> answer2 = 1

                R.id.white_two_container -> answer2 = 2

                R.id.black_two_container -> answer2 = 3

                R.id.white_three_container -> answer2 = 4

                R.id.white_four_container -> answer2 = 5

                R.id.black_three_container -> answer2 = 6

                R.id.white_five_container -> answer2 = 7

                R.id.black_four_container -> answer2 = 8

                R.id.white_six_container -> answer2 = 9

                R.id.black_five_container -> answer2 = 10

                else -> answer2 = 11
            }


            // Set Key number relative to all the Octaves - each Key(Note) has a unique number

            index = position * 12 + answer2

            // Add Key number as Tag to identify individual Key(Note)

            val note = index + 12 -  (octaveIndex)


            // Worked example: item 1, the first black key (slot 1) and octaveIndex 3 give 1*12+1 =
            // 13, then 13+12-3 = 22, stored as "22". The same key in neighbouring items therefore
            // differs by 12.
            oneKey.tag = note.toString()




        }


        lastBoundView = theView

    }

    /**
     * One item per octave name; the names themselves are never read here.
     */
    override fun getItemCount(): Int {
        return octaveNames.size
    }

    /**
     * Holds only the root view, so every bind looks each label up again.
     */
    internal class KeyViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
