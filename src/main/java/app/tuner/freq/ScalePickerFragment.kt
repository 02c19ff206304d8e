/*
 * Lets the user pick one of twelve base scales from a radio group. The chosen index is saved under
 * prefKey in SargamHolder.PREF_FILE, and the chosen button's label is copied into the host
 * activity's setFreqBaseScale text. onCreateView restores the saved index only when
 * NotationHelper.isNotWesternOneOrTwo() holds; otherwise it starts at 0. onStart labels the
 * buttons with Safed/Kali or Kattai names, depending on NotationHelper.isCarnaticSystem().
 * radioIdForScale and the listener's when block map indices 0 to 11 to and from the buttons
 * scale_rad_1 to scale_rad_12, and both fall back to the first button.
 */
package app.tuner.freq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.events.IndexListener
import app.flags.ViewIds
import app.generator.SargamHolder
import app.generator.NotationHelper
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding
import com.udit.android.flatradiogroup.FlatRadioGroup

class ScalePickerFragment : Fragment() {

    /**
     * Set from context in onCreateView; the cast throws if the fragment is attached to any other
     * activity type. showBaseScaleLabel returns early while this is null.
     */
    var hostActivity: FreqSoundLanding? = null
    lateinit var scaleRadio: FlatRadioGroup



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View?  {
        val view = inflater.inflate(R.layout.fragment_scale_picker, container, false)
        hostActivity = context as FreqSoundLanding

        val sharedPrefFile = SargamHolder.PREF_FILE
        var selectedIndex = 0
        if (NotationHelper.isNotWesternOneOrTwo()) {
            val prefs = hostActivity!!.getSharedPreferences(sharedPrefFile, 0)
            // In the other notation case the first button is checked, but the stored value is left
            // as it is.
            selectedIndex = prefs.getInt(prefKey, 0)
        }

        scaleRadio = view.findViewById(R.id.scale_picker_radio)
        scaleRadio.setListener(object: IndexListener {
            override fun onPositionChanged(position: Int) {
                // The listener receives a button id, not an index; scale_rad_4 saves 3, and an
                // unknown id saves 0.
                val scaleIndx = when (position) {
                    R.id.scale_rad_1 -> 0
                    R.id.scale_rad_2 -> 1
                    R.id.scale_rad_3 -> 2
                    R.id.scale_rad_4 -> 3
                    R.id.scale_rad_5 -> 4
                    R.id.scale_rad_6 -> 5
                    R.id.scale_rad_7 -> 6
                    R.id.scale_rad_8 -> 7
                    R.id.scale_rad_9 -> 8
                    R.id.scale_rad_10 -> 9
                    R.id.scale_rad_11 -> 10
                    R.id.scale_rad_12 -> 11
                    else -> 0
                }

                val prefs = hostActivity!!.getSharedPreferences(sharedPrefFile, 0)
                val editor = prefs.edit()
                editor.putInt(prefKey, scaleIndx)
                // apply() writes in the background, so the label update does not wait for storage.
                editor.apply()
                showBaseScaleLabel(scaleIndx)
            }
        })

        // Button labels are filled only in onStart, so any label copied before then reads the
        // layout's default button text.
        scaleRadio.check(radioIdForScale(selectedIndex))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        val isCarnatic = NotationHelper.isCarnaticSystem()

        // Item i labels button scale_rad_(i+1), which matches saved index i; for example, index 6
        // shows "F# / Kali 3" or "F# / Kattai 4.5".
        val items: Array<String> = if (!isCarnatic) {
            arrayOf(
                "  C / Safed 1",
                "  C# / Kali 1",
                "  D / Safed 2",
                "  D# / Kali 2",
                "  E / Safed 3",
                "  F / Safed 4",
                "  F# / Kali 3",
                "  G / Safed 5",
                "  G# / Kali 4",
                "  A / Safed 6",
                "  A# / Kali 5",
                "  B / Safed 7"
            )
        } else {
            arrayOf(
                "  C / Kattai 1",
                "  C# / Kattai 1.5",
                "  D / Kattai 2",
                "  D# / Kattai 2.5",
                "  E / Kattai 3",
                "  F / Kattai 4",
                "  F# / Kattai 4.5",
                "  G / Kattai 5",
                "  G# / Kattai 5.5",
                "  A / Kattai 6",
                "  A# / Kattai 6.5",
                "  B / Kattai 7"
            )
        }


        // These lookups use ViewIds while selection uses R.id; the two must name the same buttons
        // for labels and indices to line up.
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_1).text = items[0];
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_2).text = items[1];
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_3).text = items[2];
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_4).text = items[3];
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_5).text = items[4];
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_6).text = items[5];
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_7).text = items[6];
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_8).text = items[7];
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_9).text = items[8];
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_10).text = items[9];
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_11).text = items[10];
        requireView().findViewById<RadioButton>(ViewIds.scale_rad_12).text = items[11];
    }

    /**
     * Refreshes only the label from storage and leaves the radio selection unchanged; outside the
     * non-western case it always shows index 0's label.
     */
    fun loadSavedScale(parentActivity: FreqSoundLanding) {
        var selectedIndex = 0
        if (NotationHelper.isNotWesternOneOrTwo()) {
            val prefs = parentActivity.getSharedPreferences(SargamHolder.PREF_FILE, 0)
            selectedIndex = prefs.getInt(prefKey, 0)
        }
        showBaseScaleLabel(selectedIndex)
    }

    /**
     * An out-of-range value, such as a stored 12 or -1, falls back to the first button.
     */
    fun radioIdForScale(scaleIndx: Int): Int {
        return when (scaleIndx) {
            0 -> R.id.scale_rad_1
            1 -> R.id.scale_rad_2
            2 -> R.id.scale_rad_3
            3 -> R.id.scale_rad_4
            4 -> R.id.scale_rad_5
            5 -> R.id.scale_rad_6
            6 -> R.id.scale_rad_7
            7 -> R.id.scale_rad_8
            8 -> R.id.scale_rad_9
            9 -> R.id.scale_rad_10
            10 -> R.id.scale_rad_11
            11 -> R.id.scale_rad_12
            else -> R.id.scale_rad_1
        }
    }

    /**
     * Looks up both views through the activity, and returns quietly if either the host or
     * setFreqBaseScale is missing.
     */
    fun showBaseScaleLabel(selectedIndex: Int) {
        val scaleText = hostActivity?.findViewById<TextView>(R.id.setFreqBaseScale)
                ?: return


        // Copy the label of the matching radio button into the activity's scale text
        val scaleName = hostActivity?.findViewById<TextView>(radioIdForScale(selectedIndex))

        // If the radio button is not found, the label text is set to null.
        scaleText.text = scaleName?.text
    }

    /**
     * This key is shared by both reads and the listener's write; renaming it loses choices that
     * were already saved.
     */
    val prefKey = "SP_FREQ_SCALE_INDX"

}
