/*
 * Shows and edits the plotter's settings. It reads stored preferences into checkboxes and
 * seekbars, writes each change back to SharedPreferences through PlotterActivity.prefs, and copies
 * some values into static fields of PlotterActivity and TemperedSpectrum. onCreateView must run
 * first: it binds plotterActivity, registers this fragment on the activity and adds the scale
 * picker as a child fragment inside a collapsible panel. onStart then fills the views with
 * refreshSettingViews and attaches the listeners. Because the seekbar listeners are attached after
 * that first fill, later fills (restore to defaults) fire them, and they write the values back.
 */
package app.billing

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentTransaction
import app.synolin.ui.LongScalePickerFragment
import app.flags.ViewIds
import app.generator.AudioDefaults
import app.generator.PrefsManager
import app.plotter.ui.BaseCoroutineFragment
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity
import com.pelrevel.saatsurveer.activities.plotter.TemperedSpectrum
import app.main.core.helpers.setClickWithEffect

class PlotterSettingsFragment : BaseCoroutineFragment() {
    private val thicknessDivisor = 1
    /**
     * Divides the mic threshold difference (times 10) down to seekbar progress in
     * refreshSettingViews.
     */
    private val micSensitivityRange = 500000.0f

    /**
     * Copies every stored setting into its view and sets each seekbar's range. Each range maps a
     * stored span onto progress 0..100. It needs plotterActivity and scalePicker from onCreateView
     * and an existing layout view.
     */
    private fun refreshSettingViews() {
        val names = AudioDefaults.scaleNames
        scaleName = names[plotterActivity!!.prefs!!.scaleNamePlotter]
        // Finds the radio button for the stored scale index inside the panel that hosts the
        // picker, so its label can be shown on the collapsed header.
        val radioToSelect = longScaleFiller!!.findViewById<RadioButton>(scalePicker!!.indexToRadioId(plotterActivity!!.prefs!!.scaleNamePlotter))
        setBaseScaleView.text = radioToSelect?.text.toString()
        scalePicker!!.radioIdToIndex(radioToSelect.id)
        scalePicker!!.scaleRadio.check(scalePicker!!.indexToRadioId(plotterActivity!!.prefs!!.scaleNamePlotter))
        // The default is on when no flag is stored. jumpDrawablesToCurrentState skips the check
        // animation so the box shows its state at once.
        requireView().findViewById<CheckBox>(ViewIds.highlighterOnOffCheckbox).apply { isChecked = plotterActivity!!.prefs!!.preferences.getBoolean("note_highlighter", true); jumpDrawablesToCurrentState() }
        requireView().findViewById<CheckBox>(ViewIds.rightSargamScaleCheckbox).apply { isChecked = plotterActivity!!.prefs!!.isShowRightScale; jumpDrawablesToCurrentState() }
        // Bar height 50..100 maps linearly to progress 0..100, e.g. 60 gives (60-50)*100/50 = 20.
        // thicknessDivisor is 1, so max stays 100.
        requireView().findViewById<SeekBar>(ViewIds.thicknessSeekbar).apply { max = 100 / thicknessDivisor; progress = (plotterActivity!!.prefs!!.eachBarHeight - 50) * 100 / 50 }
        requireView().findViewById<TextView>(ViewIds.barThicknessValue).text = plotterActivity!!.prefs!!.eachBarHeight.toString()
        // Inverts the stored mic sensitivity, so a larger stored value gives lower progress. When
        // nothing is stored, 1.5E06f is used.
        requireView().findViewById<SeekBar>(ViewIds.micSensiSeekbar).apply { max = 100; progress = Math.round(((PrefsManager.largeThreshold - plotterActivity!!.prefs!!.preferences.getFloat("mic_sensitivity", 1.5E06f)) + PrefsManager.smallThreshold) * 10 / micSensitivityRange) }
        requireView().findViewById<TextView>(ViewIds.micSensiValue).text = requireView().findViewById<SeekBar>(ViewIds.micSensiSeekbar).progress.toString()
        // Smoothness 4..20 maps to 0..100 with integer division, e.g. 14 gives 10*100/16 = 62.
        requireView().findViewById<SeekBar>(ViewIds.smoothnessSeekbar).apply { max = 100; progress = (plotterActivity!!.prefs!!.smoothSensitivityValue - 4) * 100 / 16 }
        requireView().findViewById<TextView>(ViewIds.smoothnessValue).text = plotterActivity!!.prefs!!.smoothSensitivityValue.toString()
        return
    }

    /**
     * Asks before flipping the preferred orientation. Only Yes changes anything; No just closes
     * the dialog.
     */
    private fun showResetDialog() {
        val alertDialog: AlertDialog
        // On Yes, the stored flag is inverted first. The activity is then locked to sensor
        // portrait when the flag reads true and to sensor landscape otherwise.
        alertDialog = AlertDialog.Builder(ContextThemeWrapper(plotterActivity!!, R.style.SAAlertDialogTheme))
            .setMessage("Current session will be lost")
            .setPositiveButton("Yes", ConfirmClickListener(DialogInterface.OnClickListener { _, _ -> plotterActivity!!.prefs!!.let { prefsManager -> prefsManager.preferences.let { sharedPreferences -> sharedPreferences.edit().putBoolean("preferred_orientation", !prefsManager.isPreferredOrientation).apply() } }; plotterActivity?.let { activity -> activity.requestedOrientation = if (activity.prefs!!.isPreferredOrientation) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE } }))
            .setNegativeButton("No", null)
            .create()
        alertDialog.apply { (this as AlertDialog).setTitle("Are you sure?") }
        alertDialog.show()
        return
    }

    /**
     * Collapses the scale panel and its close button and clears mDialogVisible, so the next toggle
     * opens the panel.
     */
    private fun hidePanel() {
        longScaleFiller?.visibility = View.GONE
        closeButton?.visibility = View.GONE
        mDialogVisible = false
        return
    }

    /**
     * The header text and the arrow share this toggle, which relies on mDialogVisible matching the
     * panel's real visibility.
     */
    private fun togglePanel() {
        if(mDialogVisible) {
            hidePanel()
        } else {
            longScaleFiller?.visibility = View.VISIBLE
            closeButton?.visibility = View.VISIBLE
            mDialogVisible = true
        }
        return
    }

    var scaleName: String = ""
    /**
     * True while the scale panel is shown. Only hidePanel and togglePanel change it.
     */
    private var mDialogVisible = false
    private var plotterActivity: PlotterActivity? = null
    var scalePicker: LongScalePickerFragment? = null
    private var longScaleFiller: View? = null
    lateinit var setBaseScaleView: TextView
    private var closeButton: ImageView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view1: View = inflater.inflate(R.layout.fragment_plotter_settings, container, false)
        // Throws ClassCastException if the hosting context is not a PlotterActivity. Every later
        // !! on plotterActivity depends on this assignment.
        plotterActivity = context as PlotterActivity
        plotterActivity!!.settingsFragment = this
        scaleName = AudioDefaults.scaleNames[plotterActivity!!.prefs!!.scaleNamePlotter]
        scalePicker = LongScalePickerFragment.create(plotterActivity!!, false, true, false)
        setBaseScaleView = view1.findViewById<TextView>(R.id.setPlotterBaseScale)
        setBaseScaleView.setOnClickListener { togglePanel() }
        view1 .findViewById<ImageView>(R.id.down_arrow_scale_picker)?.setOnClickListener { togglePanel() }
        closeButton = view1 .findViewById<ImageView>(R.id.plotter_scale_fragment_close)
        closeButton?.setOnClickListener { hidePanel() }
        // Adds the picker to the plotter_long_scale_filler container through the child fragment
        // manager, so it lives inside this fragment.
        val childFragmentTransaction = this.childFragmentManager.beginTransaction()
        childFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        childFragmentTransaction.add(R.id.plotter_long_scale_filler, scalePicker!!)
        childFragmentTransaction.commit()
        longScaleFiller = view1 .findViewById<View>(R.id.plotter_long_scale_filler)
        // Starts with the panel collapsed, whatever visibility the layout itself declares.
        hidePanel()
        return view1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        return
    }

    override fun onViewCleanup() {
        return
    }

    override fun onStart() {
        super.onStart()
        // Besides storing its flag, the highlighter checkbox copies it into
        // PlotterActivity.highlightNotes.
        view?.findViewById<CheckBox>(ViewIds.rightSargamScaleCheckbox)?.setOnCheckedChangeListener { chkBoxView, _ -> plotterActivity!!.prefs.let { p -> p!!.preferences.edit().putBoolean("show_right_scale", chkBoxView.isChecked).apply() } }
        view?.findViewById<CheckBox>(ViewIds.highlighterOnOffCheckbox)?.setOnCheckedChangeListener { chkBoxView, _ -> plotterActivity!!.prefs!!.apply { preferences.edit().putBoolean("note_highlighter", chkBoxView.isChecked).apply() }; PlotterActivity.highlightNotes = chkBoxView.isChecked }

        // Fills the seekbars before their listeners exist, so this first fill writes nothing
        // through them.
        refreshSettingViews()

        requireView().findViewById<SeekBar>(ViewIds.micSensiSeekbar).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                requireView().findViewById<SeekBar>(ViewIds.micSensiSeekbar).progress = progress
                plotterActivity!!.prefs!!.apply {
                    // Progress 0 stores largeThreshold and progress 100 stores smallThreshold,
                    // with a linear step in between.
                    preferences.edit().putFloat("mic_sensitivity", PrefsManager.smallThreshold + (PrefsManager.largeThreshold - PrefsManager.smallThreshold) * (100 - progress) / 100).apply()
                }
                requireView().findViewById<TextView>(ViewIds.micSensiValue).text = progress.toString()
                return
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                return
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                return
            }
        })
        requireView().findViewById<SeekBar>(ViewIds.smoothnessSeekbar).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                requireView().findViewById<SeekBar>(ViewIds.smoothnessSeekbar).progress = progress
                plotterActivity!!.prefs!!.apply {
                    // Maps 0..100 back to 4..20 with rounding, e.g. 62 gives 4 + round(9.92) = 14.
                    // This matches the forward mapping in refreshSettingViews for that value.
                    preferences.edit().putInt("smooth_sensitivity_value", 4 + Math.round(progress * (20 - 4) / 100f)).apply()
                }
                // Shows the value read back from prefs rather than the one just computed.
                requireView().findViewById<TextView>(ViewIds.smoothnessValue).text = plotterActivity!!.prefs!!.smoothSensitivityValue.toString()
                return
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                return
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                return
            }
        })
        requireView().findViewById<SeekBar>(ViewIds.thicknessSeekbar).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                requireView().findViewById<SeekBar>(ViewIds.thicknessSeekbar).progress = progress
                // Reverses the mapping in refreshSettingViews: progress 50 gives 50 + 50*50/100 =
                // 75.
                val barHeight = 50 + progress * (100 - 50) / 100
                plotterActivity!!.prefs!!.preferences.edit().putInt("each_bar_height", barHeight).apply()
                requireView().findViewById<TextView>(ViewIds.barThicknessValue).text = barHeight.toString()
                // The bar height is also kept in PlotterActivity.sampleRate, which the restore
                // handler reads.
                PlotterActivity.sampleRate = barHeight
                // TemperedSpectrum.keyHeight is updated only when the activity has a scroller.
                if(plotterActivity!=null && plotterActivity!!.scroller!=null) {
                    TemperedSpectrum.keyHeight = barHeight
                    return
                }
                return
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                return
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                return
            }
        })
        // Only one orientation button gets the handler: the portrait one when the flag is false,
        // the landscape one when it is true.
        if(!plotterActivity!!.prefs!!.isPreferredOrientation) {
            requireView().findViewById<ImageButton>(ViewIds.orientation_btn_p)
        } else {
            requireView().findViewById<ImageButton>(ViewIds.orientation_btn_l)
        }.let { button ->
            button.setClickWithEffect {
                showResetDialog()
                return@setClickWithEffect
            }
        }
        // Writes six defaults, then refreshes the views. Since the listeners are attached by now,
        // the refresh fires any listener whose view changes. For example, bar height 75 becomes
        // progress 50 and is written back as 75, and smoothness 14 becomes 62 and is written back
        // as 14.
        requireView().findViewById<Button>(ViewIds.restoreToDefaultsBtn).let { button ->
            button.setClickWithEffect {
                plotterActivity!!.let { activity ->
                    activity.prefs!!.apply {
                        preferences.edit().putInt("smooth_sensitivity_value", 14).apply()
                        preferences.edit().putInt("scale_name_plotter", 0).apply()
                        preferences.edit().putInt("each_bar_height", 75).apply()
                        preferences.edit().putBoolean("note_highlighter", PrefsManager.defaultOn).apply()
                        preferences.edit().putBoolean("show_right_scale", PrefsManager.defaultOnAlias).apply()
                        preferences.edit().putFloat("mic_sensitivity", 1.5E06f).apply()
                    }
                }
                refreshSettingViews()
                // keyHeight takes PlotterActivity.sampleRate, the bar height last set by the
                // thickness listener. It is updated only when the activity has a scroller.
                if(plotterActivity!=null && plotterActivity!!.scroller!=null) {
                    TemperedSpectrum.keyHeight = PlotterActivity.sampleRate
                    return@setClickWithEffect
                }
                return@setClickWithEffect
            }
        }
        return
    }
}
