/*
 * Shows twelve radio buttons for choosing a scale and keeps the choice as an index 0 to 11 in the
 * shared preference file under scalePrefKey. onCreateView reads the saved index, registers the
 * activity's scalePickerFragment as the radio group's listener and checks the matching button.
 * onStart then writes the button texts, using one of two label sets depending on
 * NotationHelper.isCarnaticSystem. Each selection reaches onPositionChanged, which saves the new
 * index, and showScaleName puts the saved scale's name into the activity's c_text_view.
 */
package app.instrument

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.events.IndexListener
import app.flags.ViewIds
import app.generator.AudioDefaults
import app.generator.NotationHelper
import app.generator.SargamHolder
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import com.udit.android.flatradiogroup.FlatRadioGroup

/**
 * @description : Lets the user pick the scale and stores the choice in the shared preferences
 *
 */
class ScalePickerFragment: Fragment(), IndexListener {

   /**
    * Set in onCreateView; the !! uses in showScaleName and onPositionChanged throw if either runs
    * before that.
    */
   var allInstruments: AllInstruments? = null
    private lateinit var scaleRadio: FlatRadioGroup
    /**
     * PianoOctaveAdapter reads this same key through the activity's fragment reference.
     */
    val scalePrefKey = "SP_PIANO_SCALE_INDX"

    fun showScaleName() {
        // Falls back to 0 when nothing is saved; the value is used directly as an index into
        // AudioDefaults.scaleNames.
        val radioButtonIndex = allInstruments!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getInt(scalePrefKey, 0)

        (allInstruments?.findViewById<View>(R.id.c_text_view) as TextView?)?.setText(AudioDefaults.scaleNames[radioButtonIndex])
    }

    /**
     * Turns the checked button id into its position; an unrecognised id keeps 0 and so saves the
     * first scale.
     */
    override fun onPositionChanged(radioButtonID: Int){

        var radioButtonIndex = 0

        when (radioButtonID) {

            R.id.scale_rad_1 -> radioButtonIndex = 0
            R.id.scale_rad_2 -> radioButtonIndex = 1
            R.id.scale_rad_3 -> radioButtonIndex = 2
            R.id.scale_rad_4 -> radioButtonIndex = 3
            R.id.scale_rad_5 -> radioButtonIndex = 4
            R.id.scale_rad_6 -> radioButtonIndex = 5
            R.id.scale_rad_7 -> radioButtonIndex = 6
            R.id.scale_rad_8 -> radioButtonIndex = 7
            R.id.scale_rad_9 -> radioButtonIndex = 8
            R.id.scale_rad_10 -> radioButtonIndex = 9
            R.id.scale_rad_11 -> radioButtonIndex = 10
            R.id.scale_rad_12 -> radioButtonIndex = 11
            else -> {}
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process see the new index.
        with (allInstruments!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).edit()) {
            putInt(scalePrefKey,  radioButtonIndex)
            apply()
        }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val  rootView = inflater.inflate(R.layout.fragment_scale_picker, container, false)

        val mActivity = context as AllInstruments
       allInstruments = mActivity

        val radioButtonIndex = mActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getInt(scalePrefKey, 0)

        scaleRadio = rootView.findViewById(R.id.scale_picker_radio)

        // The listener is the activity's scalePickerFragment, which need not be this instance; the
        // !! throws if the activity holds none.
        scaleRadio.setListener(mActivity.scalePickerFragment!!)

        // Reverse of the mapping in onPositionChanged; any saved value outside 0 to 11 checks the
        // first button.
        val selectedView = when (radioButtonIndex){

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

            else ->  R.id.scale_rad_1
        }



        // Restores the saved choice before the view is shown.
        scaleRadio.check(selectedView)



        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Labels are set here, after onCreateView, so each start refreshes them for the current
     * notation system.
     */
    override fun onStart() {
        super.onStart()

        // Twelve labels, one per radio button in order; each branch below assigns every one of
        // them before use.
        var key_name_1 : String
        var key_name_2 : String
        var key_name_3 : String
        var key_name_4 : String
        var key_name_5 : String
        var key_name_6 : String
        var key_name_7 : String
        var key_name_8 : String
        var key_name_9 : String
        var key_name_10 : String
        var key_name_11 : String
        var key_name_12 : String

        // Both label sets list the keys in the same C-to-B order as the buttons. The setText calls
        // after this block need the fragment's view, because a null view makes the non-null
        // RadioButton cast throw.
        if(! (NotationHelper.isCarnaticSystem())) {

             key_name_1 = "  C / Safed 1"
             key_name_2 = "  C# / Kali 1"
             key_name_3  = "  D / Safed 2"
             key_name_4 = "  D# / Kali 2"
             key_name_5  = "  E / Safed 3"

             key_name_6  = "  F / Safed 4"
             key_name_7 = "  F# / Kali 3"
             key_name_8  = "  G / Safed 5"
             key_name_9 = "  G# / Kali 4"
             key_name_10  = "  A / Safed 6"

             key_name_11  = "  A# / Kali 5"
             key_name_12  = "  B / Safed 7"


        } else {


             key_name_1 = "  C / Kattai 1"
             key_name_2 = "  C# / Kattai 1.5"
             key_name_3  = "  D / Kattai 2"
             key_name_4 = "  D# / Kattai 2.5"
            key_name_5  = "  E / Kattai 3"

            key_name_6  = "  F / Kattai 4"
            key_name_7 = "  F# / Kattai 4.5"
            key_name_8  = "  G / Kattai 5"
            key_name_9 = "  G# / Kattai 5.5"
            key_name_10  = "  A / Kattai 6"

            key_name_11  = "  A# / Kattai 6.5"
            key_name_12  = "  B / Kattai 7"



        }



        ( view?.findViewById<View>(ViewIds.scale_rad_1) as RadioButton).setText(key_name_1)
        ( view?.findViewById<View>(ViewIds.scale_rad_2) as RadioButton).setText(key_name_2)
        ( view?.findViewById<View>(ViewIds.scale_rad_3) as RadioButton).setText(key_name_3)
        ( view?.findViewById<View>(ViewIds.scale_rad_4) as RadioButton).setText(key_name_4)
        ( view?.findViewById<View>(ViewIds.scale_rad_5) as RadioButton).setText(key_name_5)
        ( view?.findViewById<View>(ViewIds.scale_rad_6) as RadioButton).setText(key_name_6)

        ( view?.findViewById<View>(ViewIds.scale_rad_7) as RadioButton).setText(key_name_7)
        ( view?.findViewById<View>(ViewIds.scale_rad_8) as RadioButton).setText(key_name_8)
        ( view?.findViewById<View>(ViewIds.scale_rad_9) as RadioButton).setText(key_name_9)
        ( view?.findViewById<View>(ViewIds.scale_rad_10) as RadioButton).setText(key_name_10)
        ( view?.findViewById<View>(ViewIds.scale_rad_11) as RadioButton).setText(key_name_11)
        ( view?.findViewById<View>(ViewIds.scale_rad_12) as RadioButton).setText(key_name_12)


    }
}
