/*
 * Hosts the ralrorix center screen. onCreate fixes portrait orientation, shows a loader layout,
 * and reads the saved notation into AudioDefaults and the shared notationNames array. It then
 * starts coroutines that load ralrorix data and build the landing in parallel on IO. The main
 * coroutine loads the saved instrument and, once the data load finishes, sets the base octave from
 * selectedRalrorix. Tab fragments and the info fragment are held in fields, and back presses pass
 * through settings and info fragment state before the default handling.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import app.generator.AudioDefaults
import app.generator.NotationHelper
import app.generator.SargamHolder
import app.generator.SoundHolder
import app.generator.SoundProducer
import app.home.dialogs.NetworkAndPermissionActivity
import app.ralrorix.ui.initRalrorixCenterLanding
import app.ralrorix.ui.loadRalrorixData
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.earTrainingSettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RalrorixCenterLanding : NetworkAndPermissionActivity() {

    /**
     * Read by onBackPressed; while it is null, each settings check yields null rather than true,
     * so all of them are skipped.
     */
    var settingsFragment: earTrainingSettingsFragment? = null
    /**
     * When true, back presses go to the info fragment's web view instead of closing the activity.
     */
    var showingInfo = false

    var isEnabled: Boolean = false
    /**
     * Set to this in onCreate before the coroutine starts, since the coroutine dereferences it
     * with !!.
     */
    var context: RalrorixCenterLanding? = null
    var tabIndex: Int = 0

    var syllabusTab: RalrorixCenterSyllabusTabFragment? = null
    var timingTab: RalrorixCenterTimingTabFragment? = null
    var thaatsTab: RalrorixCenterThaatsTabFragment? = null
    var searchTab: RalrorixCenterSearchTabFragment? = null
    var favTab: RalrorixCenterFavTabFragment? = null
    var infoFragment: RalrorixInfoHSFragment? = null
    var loaderView: View? = null
    var selectedRalrorix: String? = null
    var pendingTitle: String? = null
    var defaultInstrument = ""
    /**
     * Copied into SargamHolder.PREF_FILE at the start of onCreate, so each preference read in this
     * class opens this file.
     */
    val prefName = "sargamETSharedPref"
    var currentTitle = ""
    val lastTabIndexKey = "LAST_RALRORIX_CENTER_TAB_INDX"
    /**
     * The SupervisorJob stops a failure in one child, such as the async load, from cancelling the
     * scope or its sibling coroutines; with no dispatcher given, the outer launch runs on
     * Dispatchers.Default.
     */
    private val landingScope = CoroutineScope(SupervisorJob())

    companion object {
        // Shared across instances and rewritten on each onCreate from the saved notation setting.
        var notationNames: Array<String> = arrayOf()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before any preference lookup, because both the read below and the one in the
        // coroutine open the file named by SargamHolder.PREF_FILE.
        SargamHolder.PREF_FILE = prefName
        context = this

        // Falls back to false when SoundHolder has no cached instance or the key is absent.
        isEnabled = SoundHolder.cachedInstance?.getBoolean("JavaClass3", false) ?: false
        pendingCheck = isEnabled

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        setContentView(R.layout.activity_ralrorix_center_loader)
        var prefs = context!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)

        // Falls back to AudioDefaults.defaultNotationEnum when nothing is saved; the same value is
        // then passed to getAllNoteNames.
        AudioDefaults.notationEnum = prefs.getInt("hindustaniNotationEnum", AudioDefaults.defaultNotationEnum)
        notationNames = NotationHelper.getAllNoteNames(AudioDefaults.notationEnum)

        // Ralrorix data loading and landing setup both run on IO. The landing coroutine waits for
        // the load to finish before it sets up the tabs.
        landingScope.launch {
            // Uses async rather than launch, so both this coroutine and initRalrorixCenterLanding
            // can wait on the same Deferred.
            val loadRalrorixDataJob = landingScope.async(Dispatchers.IO) {
                loadRalrorixData()
            }
            // Launched directly in landingScope rather than as a child of the outer coroutine, so
            // it runs independently of it.
            landingScope.launch(Dispatchers.IO) {
                initRalrorixCenterLanding(loadRalrorixDataJob)
            }

            // These locals shadow the fields of the same name; the fields are not changed here.
            val defaultInstrument = SoundProducer.defaultInstrument
            val prefs = context!!.getSharedPreferences(
                SargamHolder.PREF_FILE,
                Context.MODE_PRIVATE
            )
            val instrument = prefs.getString("ralrorixSetInstrument", defaultInstrument)!!
            // The instrument loads while the data load is still running, before the await below.
            SoundProducer.loadInstrument(context!!, instrument, false)

            // selectedRalrorix is read by the load, so it is awaited first.
            // indexOf gives -1 when selectedRalrorix is null or not found in noteNames, and that -1
            // is passed to both arguments.
            loadRalrorixDataJob.await()
            SoundProducer.setBaseOctave(
                SoundProducer.getBaseSaPosition(
                    AudioDefaults.noteNames.indexOf(
                        selectedRalrorix
                    )
                ),
                AudioDefaults.noteNames.indexOf(selectedRalrorix)
            )

            // Together with the log in onCreate, this timestamp shows how long after onCreate
            // returns the setup finishes.
            println(">=>=> ${System.currentTimeMillis()} initRalrorixCenterLanding")
        }

        println(">=>=> ${System.currentTimeMillis()} oncreate")
    }

    override fun onDestroy() {
        // Cancels every coroutine in landingScope, so a load that is still running does not
        // outlive the activity.
        landingScope.cancel()
        super.onDestroy()
    }

    /**
     * The checks run in order, so one back press closes only the innermost open element: the
     * expandable list, then the scale picker, then the notation picker during a transition, then
     * the info web view, and only then the activity.
     */
    override fun onBackPressed() {
        if (settingsFragment?.expandableListVisible == true) {
            settingsFragment?.hideExpandableList()
        } else if (settingsFragment?.scalePickerVisible == true) {
            settingsFragment?.hideScalePicker()
        } else if (settingsFragment?.transitionInProgress == true) {
            settingsFragment?.toggleNotationPicker(true)
        } else if (showingInfo) {
            // Steps back through the web page history first, and hides the web view only when
            // there is no history left.
            if (infoFragment?.ralrorixDataHolder != null && infoFragment?.ralrorixDataHolder?.webView!!.canGoBack()) {
                infoFragment?.ralrorixDataHolder?.webView?.goBack()
            } else {
                infoFragment?.hideWebView()
            }
        } else super.onBackPressed()
    }

    /**
     * Lets the info fragment hand itself to the activity, so onBackPressed can reach its web view.
     */
    fun registerInfoFragment(x: RalrorixInfoHSFragment) {
        infoFragment = x
    }

    fun setHRalrorixPagerLoader(y: View) {
        loaderView = y

    }
}
