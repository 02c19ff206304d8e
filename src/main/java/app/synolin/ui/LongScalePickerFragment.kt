/*
 * Shows twelve radio buttons, one per base scale from C up to B, and writes the user's pick back
 * to a host screen and to shared preferences. Factory.create ties an instance to one host activity
 * and its settings object, chosen by three flags. onCreateView checks the button for the host's
 * current scale and hands the radio group a listener taken from the host. onStart labels the
 * buttons in one of two naming styles and copies the checked label into the host's text view.
 * onPositionChanged turns a button id into an index and stores it, by integer in plotter mode or
 * by name otherwise.
 */
package app.synolin.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.billing.PlotterSettingsFragment
import app.events.IndexListener
import app.flags.ViewIds
import app.generator.AudioDefaults
import app.generator.NotationHelper
import app.generator.SargamHolder
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding
import com.pelrevel.saatsurveer.activities.norradex.earTrainingSettingsFragment
import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticCenterLanding
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterLanding
import com.udit.android.flatradiogroup.FlatRadioGroup

/**
 * Serves as an IndexListener through onPositionChanged, but whether the radio group calls this
 * instance depends on the listener object the host supplies in onCreateView.
 */
class LongScalePickerFragment : Fragment(), IndexListener {

    /**
     * Chooses the label set in onStart and, when fromPlotter and norraDexMode are both false,
     * which host activity create casts to.
     */
    private var carnatic: Boolean = false

    lateinit var scaleRadio: FlatRadioGroup
    /**
     * Position in scaleNames and in button order (0 to 11), or -1 when the host's scale name is
     * not found in scaleNames; radioIdToIndex overwrites it on every selection.
     */
    private var selectedIndex: Int = 0
    private var settingsFragment: earTrainingSettingsFragment? = null
    private var norraDexMode: Boolean = true
    private var fromPlotter = false
    private var plotterHost: PlotterSettingsFragment? = null
    private var hostActivity: Activity? = null
    /**
     * Set at the end of onCreateView; onPositionChanged and onStart dereference it with !!, so
     * they must not run before the view exists.
     */
    private var rootView: View? = null
    /**
     * Index i here matches button long_scale_rad_(i+1), the order that indexToRadioId and
     * radioIdToIndex both assume.
     */
    private val scaleNames = AudioDefaults.scaleNames

    companion object Factory {
        /**
         * The flags pick which activity type calledFromActivity is cast to. fromPlotter wins over
         * norraDexMode, and norraDexMode wins over carnatic. Passing an activity of another
         * type throws ClassCastException.
         */
        fun create(calledFromActivity: Activity,
                   norraDexMode: Boolean,
                   fromPlotter: Boolean,
                   carnatic: Boolean
        ): LongScalePickerFragment {

            val instance = LongScalePickerFragment()

            // Flags and hosts live only in these fields, so an instance built with the plain
            // constructor keeps the defaults: norraDexMode true, the other flags false and every
            // host null.
            instance.norraDexMode = norraDexMode
            instance.fromPlotter = fromPlotter
            instance.carnatic = carnatic

            if (fromPlotter) {
                instance.hostActivity = (calledFromActivity as PlotterActivity)
                instance.plotterHost = (calledFromActivity as PlotterActivity).settingsFragment
            } else {
                if (norraDexMode) {
                    instance.hostActivity = (calledFromActivity as norraDexLanding)
                    instance.settingsFragment = (calledFromActivity as norraDexLanding).settingsFragment
                } else {
                    if (carnatic) {
                        instance.hostActivity = (calledFromActivity as CarnaticCenterLanding)
                        instance.settingsFragment = (calledFromActivity as CarnaticCenterLanding).earTrainingSettings
                    } else {
                        instance.hostActivity = (calledFromActivity as RalrorixCenterLanding)
                        instance.settingsFragment = (calledFromActivity as RalrorixCenterLanding).settingsFragment
                    }
                }
            }
            return instance
        }
    }

    override fun onPositionChanged(position: Int) {

        // position is a radio button id, not an index; radioIdToIndex also stores the result in
        // selectedIndex, so indexToRadioId(selectedIndex) below gives back the button just picked,
        // e.g. long_scale_rad_4 -> 3 -> long_scale_rad_4.
        val idToIndex = radioIdToIndex(position)

        if (fromPlotter) {
            plotterHost?.setBaseScaleView?.text =
                rootView!!.findViewById<View?>(indexToRadioId(selectedIndex)).let { it as RadioButton }.text
            (hostActivity as PlotterActivity).prefs?.preferences
                ?.edit()?.putInt("scale_name_plotter", idToIndex)?.apply()
            // Kept in a static field as well, so PlotterActivity code can read the index without
            // the preferences.
            PlotterActivity.plotterScaleIndex = idToIndex
        } else {
            // Uses position directly as the view id, because here it is the id of the clicked
            // button.
            settingsFragment?.baseScaleTextView?.let { tv -> tv.text = (rootView?.findViewById<RadioButton?>(position))?.text.toString() }

            if (norraDexMode) {
                val scaleName = scaleNames[idToIndex]
                // The core-ktx edit block applies the change asynchronously by default, so the
                // write may not be on disk yet when the next lines run.
                context!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).edit {
                    putString("setBaseScale", scaleName)
                }

                // The !! throws when settingsFragment is null or isGuess12ET is null; Sa is
                // recomputed from the scale only when that flag is true.
                if (settingsFragment?.isGuess12ET!!) {
                    settingsFragment?.saveSaFromScale()
                }

                // Falls back to "Tanpura" when no drone instrument has been stored yet.
                val prefix = NotationHelper.getDronePrefix(context!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString("setDroneInstrument", "Tanpura")!!)

                val scaleName1 = scaleNames[idToIndex]
                NotationHelper.getDronePath(scaleName1, prefix, context!!)
            } else {

                // This mode uses its own key, so its base scale is kept apart from the one under
                // "setBaseScale".
                val scaleName = scaleNames[idToIndex]
                context!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).edit {
                    putString("ralrorixSetBaseScale", scaleName)
                }

                // This runs after the new scale name is written under "ralrorixSetBaseScale", which
                // is the key passed here.
                settingsFragment?.saveSaFromScale("ralrorixSetBaseScale", "ralrorixSaStarting")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(
            R.layout.fragment_long_scale_picker,
            container, false
        )

        // indexOf gives -1 when the host is missing or its scale name is not in scaleNames; that
        // -1 ends up checking the first button through indexToRadioId's fallback.
        val baseScale = if (fromPlotter) {
            scaleNames.indexOf(plotterHost?.scaleName)
        } else {
            scaleNames.indexOf(settingsFragment?.baseScale)
        }

        selectedIndex = baseScale

        scaleRadio = view.findViewById<FlatRadioGroup>(R.id.long_scale_picker_radio).apply {
            if (fromPlotter) {
                // The !! throws if the host has no scalePicker or scaleFragment, so the host must
                // build that object before this view is created.
                plotterHost?.let { setListener(it.scalePicker!!) }
            } else
                settingsFragment?.let { setListener(it.scaleFragment!!) }
        }

        // For example, a host scale found at index 4 checks long_scale_rad_5, while -1 checks
        // long_scale_rad_1.
        scaleRadio.check(indexToRadioId(selectedIndex))
        rootView = view
        return view
    }

    /**
     * Any value outside 0 to 11, including the -1 from a failed lookup, maps to the first button.
     */
    fun indexToRadioId(selectedScale: Int): Int {
        return when (selectedScale) {
            0 -> R.id.long_scale_rad_1
            1 -> R.id.long_scale_rad_2
            2 -> R.id.long_scale_rad_3
            3 -> R.id.long_scale_rad_4
            4 -> R.id.long_scale_rad_5
            5 -> R.id.long_scale_rad_6
            6 -> R.id.long_scale_rad_7
            7 -> R.id.long_scale_rad_8
            8 -> R.id.long_scale_rad_9
            9 -> R.id.long_scale_rad_10
            10 -> R.id.long_scale_rad_11
            11 -> R.id.long_scale_rad_12
            else -> R.id.long_scale_rad_1
        }
    }

    /**
     * An id that matches no button gives 0, and in every case the result is also written to
     * selectedIndex, a side effect that onPositionChanged depends on.
     */
    fun radioIdToIndex(selectedScaleId: Int): Int {
        val selectedScale: Int
        selectedScale = when (selectedScaleId) {
            R.id.long_scale_rad_1 -> 0
            R.id.long_scale_rad_2 -> 1
            R.id.long_scale_rad_3 -> 2
            R.id.long_scale_rad_4 -> 3
            R.id.long_scale_rad_5 -> 4
            R.id.long_scale_rad_6 -> 5
            R.id.long_scale_rad_7 -> 6
            R.id.long_scale_rad_8 -> 7
            R.id.long_scale_rad_9 -> 8
            R.id.long_scale_rad_10 -> 9
            R.id.long_scale_rad_11 -> 10
            R.id.long_scale_rad_12 -> 11
            else -> 0
        }
        selectedIndex = selectedScale
        return selectedIndex
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here stops findCachedView from returning views of a layout that has
        // been torn down once onCreateView inflates a new one.
        viewCache?.clear()
    }

    /**
     * Created lazily on first lookup and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Returns the cached view if there is one; otherwise it searches the current fragment view and
     * stores what it finds.
     */
    private fun findCachedView(Id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![Id]
        if (view == null) {
            // Not laid out yet: nothing to look up
            val fragmentView = getView() ?: return null
            view = fragmentView.findViewById(Id)
            // Whatever findViewById returned for this id is stored, so later calls skip the search
            // until onDestroyView clears the cache.
            viewCache!![Id] = view
        }
        return view
    }

    override fun onStart() {
        super.onStart()

        // Each label is a val given exactly once in whichever branch below runs, in semitone order
        // from C to B.
        val safed1: String
        val komal2: String
        val safed2: String
        val komal3: String
        val safed3: String
        val safed4: String
        val komal4: String
        val safed5: String
        val komal5: String
        val safed6: String
        val komal6: String
        val safed7: String

        // Sharps get half-step numbers in this style, e.g. the fourth button reads "D# / Kattai
        // 2.5", versus "D# / Kali 2" in the other style.
        if (carnatic) {
            safed1 = "        C / Kattai 1"
            komal2 = "        C# / Kattai 1.5"
            safed2 = "        D / Kattai 2"
            komal3 = "        D# / Kattai 2.5"
            safed3 = "        E / Kattai 3"
            safed4 = "        F / Kattai 4"
            komal4 = "        F# / Kattai 4.5"
            safed5 = "        G / Kattai 5"
            komal5 = "        G# / Kattai 5.5"
            safed6 = "        A / Kattai 6"
            komal6 = "        A# / Kattai 6.5"
            safed7 = "        B / Kattai 7"
        } else {
            safed1 = "        C / Safed 1"
            komal2 = "        C# / Kali 1"
            safed2 = "        D / Safed 2"
            komal3 = "        D# / Kali 2"
            safed3 = "        E / Safed 3"
            safed4 = "        F / Safed 4"
            komal4 = "        F# / Kali 3"
            safed5 = "        G / Safed 5"
            komal5 = "        G# / Kali 4"
            safed6 = "        A / Safed 6"
            komal6 = "        A# / Kali 5"
            safed7 = "        B / Safed 7"
        }

                                                                                                      (findCachedView(ViewIds.long_scale_rad_1) as RadioButton).text = safed1
                                                                                                      (findCachedView(ViewIds.long_scale_rad_2) as RadioButton).text = komal2
                                                                                                      (findCachedView(ViewIds.long_scale_rad_3) as RadioButton).text = safed2
                                                                                                      (findCachedView(ViewIds.long_scale_rad_4) as RadioButton).text = komal3
                                                                                                      (findCachedView(ViewIds.long_scale_rad_5) as RadioButton).text = safed3
                                                                                                      (findCachedView(ViewIds.long_scale_rad_6) as RadioButton).text = safed4
                                                                                                      (findCachedView(ViewIds.long_scale_rad_7) as RadioButton).text = komal4
                                                                                                      (findCachedView(ViewIds.long_scale_rad_8) as RadioButton).text = safed5
                                                                                                      (findCachedView(ViewIds.long_scale_rad_9) as RadioButton).text = komal5
                                                                                                      (findCachedView(ViewIds.long_scale_rad_10) as RadioButton).text = safed6
                                                                                                      (findCachedView(ViewIds.long_scale_rad_11) as RadioButton).text = komal6
                                                                                                      (findCachedView(ViewIds.long_scale_rad_12) as RadioButton).text = safed7

        // Runs after the labels are set, so the host's text view shows the label in the current
        // naming style; if the host or its text view is missing, onStart returns early.
        if (fromPlotter) {
            val tv = plotterHost?.setBaseScaleView ?: return
            tv.text = (rootView!!.findViewById<View?>(indexToRadioId(selectedIndex)) as RadioButton).text
        } else{
            val tv = settingsFragment?.baseScaleTextView ?: return
            tv.text = (rootView!!.findViewById<View?>(indexToRadioId(selectedIndex)) as RadioButton).text
        }
    }
}
