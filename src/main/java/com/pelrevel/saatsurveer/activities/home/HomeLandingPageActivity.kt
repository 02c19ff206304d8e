/*
 * Runs the app's home screen: it restores the saved notation, shows a slide-down notation picker
 * and a five-row module list, builds the navigation drawer, and checks for app updates. onCreate
 * sets the static appContext first, reads the purchase flag, and then either shows the emulator
 * blocker or calls initialize and setupDrawer. Many methods dereference appContext with !!, so
 * they rely on onCreate having run. A notation choice travels from GlobalNotationPickerFragment's
 * callback into updateNotation, which writes AudioDefaults.currentNotation and the
 * "globalNotationEnum" preference that initialize reads back. onResume resets launch state and
 * handles interstitial timing, opening the drawer once on first run, and the rating dialog.
 */
package com.pelrevel.saatsurveer.activities.home

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentTransaction
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding
import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticCenterLanding
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterLanding
import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import com.mikepenz.materialdrawer.model.SwitchDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.descriptionRes
import com.mikepenz.materialdrawer.model.interfaces.descriptionText
import com.mikepenz.materialdrawer.model.interfaces.iconDrawable
import com.mikepenz.materialdrawer.model.interfaces.nameRes
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import app.flags.Flags
import app.generator.AudioDefaults
import app.generator.EncryptedPrefs
import app.generator.LogUsageCoroutine
import app.generator.NotationHelper
import app.generator.PrefsManager
import app.generator.RunInitializerCoroutine
import app.generator.SargamHolder
import app.generator.SoundHolder
import app.generator.SoundProducer
import app.generator.TimeFromRecentAdCoroutine
import app.generator.runInitializer
import app.home.dialogs.AcceptanceFragment
import app.home.dialogs.ActionClickListener
import app.home.dialogs.AppUpdateListener
import app.home.dialogs.DialogCancelListener
import app.home.dialogs.DialogClickListener
import app.home.dialogs.DialogDismissListener
import app.home.dialogs.DialogRetryClickListener
import app.home.dialogs.DrawerWorkContinuation
import app.home.dialogs.GlobalNotationPickerFragment
import app.home.dialogs.KeyDismissListener
import app.home.dialogs.MakePurchaseFragment
import app.home.dialogs.NoOpCallbacks
import app.home.dialogs.PlayStoreRedirectListener
import app.home.dialogs.RatingPrompt
import app.main.core.helpers.setClickWithEffect
import app.model.ActionType
import app.model.TuningSystem
import jp.kshoji.javax.sound.midi.impl.SequencerImpl
import org.staccato.StaccatoParser
import sargam.app.core.ui.home.HomeStartup

import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit

class HomeLandingPageActivity : AppCompatActivity() {
    /**
     * Time of the last back press that showed the exit toast; a second press within
     * backPressIntervalMs of it closes the screen.
     */
    private var lastBackPressTime: Long = 0
    private val backPressIntervalMs = 2000
    /**
     * Stops a second module row click from starting another activity before the first one opens;
     * it is set by a row click and cleared in every onResume.
     */
    private var isLaunching: Boolean = false
    /**
     * Tracks whether the notation panel is open; toggleNotationPanel flips it and onBackPressed
     * reads it to collapse the panel before exiting.
     */
    private var isNotationExpanded = false
    /**
     * Counts onResume calls since creation; the rating dialog logic runs only once this exceeds 2,
     * so from the third resume onward.
     */
    private var resumeCount = 0
    /**
     * Comes from the "JavaClass5" boolean in SoundHolder.cachedInstance; when true no interstitial
     * is created, loaded or shown.
     */
    private var isPremium = false
    private var hasPurchased = false
    /**
     * Stays true from onCreate until any module row is tapped, so the first onResume after launch
     * never shows an interstitial; an ad can appear only when returning from a module.
     */
    private var isStartupPending = true
    var drawerSlider: MaterialDrawerSliderView? = null
    /**
     * Holds setupDrawer's return value (the instruction-medium flag, true for English) and chooses
     * English or Hindi rating dialog texts; it is assigned only in onCreate.
     */
    private var isEnglishLanguage = true
    private var drawerLayout: DrawerLayout? = null
    /**
     * Created in checkForUpdates; onResume queries it again through a safe call, so a null manager
     * simply skips the update check.
     */
    @JvmField var appUpdateManager: AppUpdateManager? = null
    /**
     * Registered only for flexible updates, so the snackbar appears once the download finishes; it
     * is unregistered after the snackbar, on a failed launch, on a non-OK result and in onDestroy.
     */
    private var installStateListener: InstallStateUpdatedListener? = null
    /**
     * Purchase-blocking overlay; onBackPressed hides it and clears pendingOverlay before handling
     * the press as usual.
     */
    @JvmField var payBlockerVw: View? = null
    var pendingOverlay: MakePurchaseFragment? = null
    var hindiSwitchItem: SwitchDrawerItem? = null
    private lateinit var notationSelectedTextView: TextView
    /**
     * Created only for non-premium users, so for premium users it stays null and every ?. ad call
     * does nothing.
     */
    private var interstitialAd: InterstitialAd? = null
    private val backgroundTask: Job? = null
    private var openCloseIndicator: ImageView? = null
    /**
     * Same object as this, assigned in onCreate and passed to NotationHelper.openUrl from the
     * drawer listener.
     */
    private var homeActivity: HomeLandingPageActivity? = null
    /**
     * Built in initialize as a 300 ms top slide aimed only at the notation holder, then reused by
     * each toggleNotationPanel call.
     */
    private var sceneTransition: Transition? = null

    private var notationFragment: GlobalNotationPickerFragment? = null
    private lateinit var globNotationFragHolder: View


    /**
     * Completion listener passed to MobileAds.initialize; on API 26 and above it deletes the
     * "offline_notification_channel" channel. It reads the static appContext, which onCreate
     * assigns before initializing ads.
     */
    object OfflineChannelCleaner : OnInitializationCompleteListener {
        override fun onInitializationComplete(notificationChannels: InitializationStatus?) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val notificationManager = appContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.deleteNotificationChannel("offline_notification_channel")
            }
        }
    }

    companion object {
        /**
         * Static handle to the latest created home activity, set in onCreate; preference reads,
         * emails, store intents and ad timing in this class all go through it.
         */
        var appContext: Context? = null
    }

    /**
     * Position of the chosen notation in TuningSystem.values(), used as the picker's default index
     * and as the index for updateNotation.
     */
    private var selectedNotationIndex = 2
    /**
     * Raw notation code read from "globalNotationEnum" (default 2); initialize turns it into a
     * position with TuningSystem.companion.fromCode, and updateNotation turns the position back
     * into a code with values()[position].code.
     */
    private var savedNotationIndex = 2
    /**
     * Emulator blocking applies only when Flags.emulatorAllowed is false.
     */
    private val emulatorCheckEnabled = !Flags.emulatorAllowed
    /**
     * Written to SargamHolder.PREF_FILE in initialize and on every resume, before this activity
     * reads its shared preferences.
     */
    private val prefName = "sargamSharedPref"

    private var modulesListView: ListView? = null

    /**
     * Shows one row per module from four parallel resource arrays indexed by row position.
     * getCount uses titleIds.size, so all four arrays must keep the same length and order, or
     * getView will read past the end of a shorter one.
     */
    class ModuleAdapter internal constructor(private val activity: HomeLandingPageActivity) : BaseAdapter() {
        private val iconIds = arrayOf(
            R.drawable.tuner_launcher,
            R.drawable.pitch_plotter_launcher,
            R.drawable.keyboard_instruments_launcher,
            R.drawable.ear_trainer_launcher,
            R.drawable.ralrorix_launcher
        )

        private val titleIds = arrayOf(
            R.string.module_1_title_text,
            R.string.module_2_title_text,
            R.string.module_3_title_text,
            R.string.module_4_title_text,
            R.string.module_5_title_text
        )

        private val descriptionIds = arrayOf(
            R.string.module_1_description_text,
            R.string.module_2_description_text,
            R.string.module_3_description_text,
            R.string.module_4_description_text,
            R.string.module_5_description_text
        )

        /**
         * Used in place of descriptionIds when PrefsManager reports a non-English instruction
         * medium.
         */
        private val descriptionIdsHi = arrayOf(
            R.string.module_1_description_text_hi,
            R.string.module_2_description_text_hi,
            R.string.module_3_description_text_hi,
            R.string.module_4_description_text_hi,
            R.string.module_5_description_text_hi
        )

        override fun getCount(): Int = titleIds.size

        /**
         * The item is just its position; click routing in getView works from position, not from
         * this value.
         */
        override fun getItem(i: Int): Int = i

        override fun getItemId(i: Int): Long = i.toLong()

        /**
         * Reuses convertView when the list passes one in and otherwise inflates a new row. The
         * language is re-read on every call, so notifyDataSetChanged after the drawer switch is
         * enough to swap the description texts.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            val rowView = convertView ?: View.inflate(activity, R.layout.fragment_global_module_item, null)

            val isEnglishLanguage = PrefsManager.getInstance(activity)!!.isInstructionMedium()
            // Rows alternate backgrounds: positions 0, 2 and 4 get bg_tuner_combo, and 1 and 3 get
            // bg_tuner_2_combo.
            val backgroundId = if(position % 2 == 0) R.drawable.bg_tuner_combo else R.drawable.bg_tuner_2_combo
            rowView.findViewById<View>(R.id.module_item_constraint_layout)?.setBackgroundResource(backgroundId)
            rowView.findViewById<TextView>(R.id.module_item_description)?.setText((if(isEnglishLanguage) descriptionIds else descriptionIdsHi)[position])
            rowView.findViewById<TextView>(R.id.module_item_title)?.setText(titleIds[position])
            rowView.findViewById<ImageView>(R.id.module_image_view)?.setBackgroundResource(iconIds[position])

            // The click listener is set again each time a row is rebound, so on a recycled row it
            // always routes the current position.
            rowView.setClickWithEffect {
                // The first tap sets isLaunching, so later taps do nothing until onResume clears
                // the flag after returning from the started screen.
                if (!activity.isLaunching) {
                    activity.isLaunching = true

                    if (!activity.isPremium) {
                        // Starts loading a fresh interstitial while the module runs, so one can be
                        // ready when onResume checks isLoaded on return.
                        activity.interstitialAd?.loadAd(AdRequest.Builder().build())
                    }
                    activity.pendingOverlay = null

                    // Positions 0, 1, 3 and 4 map to explicit screens; position 2 falls through to
                    // else and opens AllInstruments.
                    activity.startActivity(when (position) {
                        0 -> Intent(activity, FreqSoundLanding::class.java)

                        1 -> Intent(activity, PlotterActivity::class.java)

                        3 -> Intent(activity, norraDexLanding::class.java)

                        // The ralrorix screen depends on the current notation: Hindustani notations
                        // open RalrorixCenterLanding, Carnatic ones open CarnaticCenterLanding. Any
                        // other notation shows a hint and still opens RalrorixCenterLanding.
                        4 -> {
                            // Reads the notation code that updateNotation stored in
                            // AudioDefaults.currentNotation.
                            if (NotationHelper.isHindustaniSystem(AudioDefaults.currentNotation)) {
                                Intent(activity, RalrorixCenterLanding::class.java)
                            } else if (NotationHelper.isCarnaticSystem(AudioDefaults.currentNotation)) {
                                Intent(activity, CarnaticCenterLanding::class.java)
                            } else {
                                Toast.makeText(activity, "For better understanding of Raagas information, please select one of Hindustani OR Carnatic notation types (on first page top)", Toast.LENGTH_LONG).show()
                                Intent(activity, RalrorixCenterLanding::class.java)
                            }
                        }

                        else -> Intent(activity, AllInstruments::class.java)
                    })
                }
                // Cleared on every tap, even one ignored by the isLaunching guard, which allows
                // interstitials in later onResume calls.
                activity.isStartupPending = false
            }
            return rowView
        }
    }

    /**
     * Fetches update information asynchronously. If an update is available, a flexible update is
     * preferred, with its install listener registered first, and an immediate update is the
     * fallback. Both flows use request code 530, which onActivityResult checks.
     */
    fun checkForUpdates() {
        this.appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
        // Waits for the DOWNLOADED status, then asks the user to restart through
        // showUpdateSnackbar.
        this.installStateListener = InstallStateUpdatedListener { installState ->
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar()
            }
        }
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Registered before the flow starts so download progress is observed from the
                    // beginning.
                    appUpdateManager!!.registerListener(installStateListener!!)
                    try {
                        appUpdateManager!!.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this@HomeLandingPageActivity, 530)
                    } catch (ex: IntentSender.SendIntentException) {
                        ex.printStackTrace()
                        // If the update screen cannot be launched, the listener would otherwise
                        // stay registered with nothing to report.
                        unregisterUpdateListener()
                    }
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startImmediateUpdate(appUpdateInfo)
                }
            }
        }
    }

    /**
     * Starts a full-screen immediate update with the same request code 530; a launch failure is
     * only printed.
     */
    fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager!!.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 530)
        } catch (ex: IntentSender.SendIntentException) {
            ex.printStackTrace()
        }
    }

    /**
     * An indefinite snackbar stays until the user acts; ActionClickListener handles the restart
     * action. The install listener is removed right away because the download it was waiting for
     * has finished.
     */
    fun showUpdateSnackbar() {
        val snackbar = Snackbar.make(
            findViewById<View>(android.R.id.content),
            getString(R.string.update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(R.string.update_restart, ActionClickListener(this))
        snackbar.setActionTextColor(resources.getColor(R.color.update_white))
        snackbar.show()
        unregisterUpdateListener()
    }

    fun unregisterUpdateListener() {
        if (appUpdateManager != null && installStateListener != null) {
            // Does nothing when either the manager or the listener is missing.
            appUpdateManager?.unregisterListener(installStateListener ?: return)
        }
    }

    /**
     * beginDelayedTransition must run before the visibility change so the Slide animates the
     * holder in or out. The arrow indicator turns 180 degrees while open and returns to 0 when
     * closed.
     */
    fun toggleNotationPanel() {
        val rootLayout = window.decorView.rootView as ViewGroup
        TransitionManager.beginDelayedTransition(rootLayout, sceneTransition)

        if (isNotationExpanded) {
            // GONE also frees the holder's layout space when closed; initialize starts it as
            // INVISIBLE.
            globNotationFragHolder.visibility = View.GONE
            openCloseIndicator?.rotation = 0f
        }
        else {
            globNotationFragHolder.visibility = View.VISIBLE
            openCloseIndicator?.rotation = 180f
        }

        isNotationExpanded = !isNotationExpanded
    }

    @Suppress("unused")
    fun setGlobNotationFragHolder(view: View) {
        globNotationFragHolder = view
    }

    @Suppress("unused")
    fun setPayBlockerVw(view: View?) {
        payBlockerVw = view
    }

    /**
     * Checks Build fields for common emulator signatures. Because && binds tighter than ||, the
     * BRAND and DEVICE "generic" tests together form a single condition.
     */
    private fun isEmulator(): Boolean {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic")
                && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT
    }

    /**
     * Sets up the home screen in a fixed order. It stops sounds, makes sure the encrypted
     * preference cache exists, points SargamHolder at this preference file and starts sound
     * initialization in the background. It then wires the notation panel, adds the picker
     * fragment, attaches the module list and applies the saved notation, and finally starts
     * HomeStartup and shows the terms dialog if needed.
     */
    fun initialize() {
        SoundProducer.stopAll()

        // The cache is created only once. onCreate reads "JavaClass5" before this runs, so on the
        // very first creation that read gets null and treats the user as not premium.
        if (SoundHolder.cachedInstance == null) {
            SoundHolder.cachedInstance = EncryptedPrefs(appContext!!)
        }
        SargamHolder.PREF_FILE = prefName

        val application = applicationContext

        try {
            GlobalScope.launch(Dispatchers.Default) { runInitializer(application) }
        } catch (ex: Exception) {
            Toast.makeText(application, "Error loading sounds. Some features may not work. To run app without issues, please re-install the application", Toast.LENGTH_LONG).show()
        }

        // Runs a second initializer on the Default dispatcher, separately from runInitializer
        // above.
        GlobalScope.launch(Dispatchers.Default) { RunInitializerCoroutine(application)() }

        openCloseIndicator = findViewById(R.id.open_close_indicator)
        globNotationFragHolder = findViewById(R.id.home_global_notation_holder)
        // Tapping the notation summary opens or closes the picker panel.
        findViewById<View>(R.id.global_visual_representation_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toggleNotationPanel()
            }
        })

        // Starts collapsed; INVISIBLE keeps the holder in the layout so the fragment can be added
        // to it before the first open.
        globNotationFragHolder.visibility = View.INVISIBLE
        isNotationExpanded = false

        sceneTransition = Slide(Gravity.TOP)
        sceneTransition!!.setDuration(300)
        sceneTransition!!.addTarget(R.id.home_global_notation_holder)

        // Restores the saved notation code (default 2) into AudioDefaults before any module reads
        // it, then turns it into a picker position.
        val globalNotationPref = appContext!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        savedNotationIndex = globalNotationPref.getInt("globalNotationEnum", 2)
        AudioDefaults.currentNotation = savedNotationIndex
        selectedNotationIndex = TuningSystem.companion.fromCode(savedNotationIndex)
        notationSelectedTextView = findViewById(R.id.sargam_globl_radio_text_view)

        // Adapts the fragment's nullable position callback to updateNotation; a null position
        // would throw.
        val notationListener = { position: Int? -> updateNotation(position!!) }

        // The callback and default index are set before the fragment is added, so the picker
        // starts on the saved notation.
        notationFragment = GlobalNotationPickerFragment()
        notationFragment!!.onSelectionChanged = notationListener
        notationFragment!!.defaultIndex = selectedNotationIndex
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(R.id.home_global_notation_holder, notationFragment!!)
            .commit()

        modulesListView = findViewById(R.id.global_module_listView)
        modulesListView!!.adapter = ModuleAdapter(this)

        // commit is asynchronous, so this call needs labelResIds and fontResIds to be filled on
        // the fragment before it is attached. Besides setting the label and font, it writes the
        // same code back to preferences.
        updateNotation(selectedNotationIndex)

        // Passes the activity twice to HomeStartup.run, on a global coroutine not tied to the
        // activity lifecycle.
        GlobalScope.launch { HomeStartup.run(this@HomeLandingPageActivity, this@HomeLandingPageActivity) }
        // The "TNC_PP_BOOL" flag is only read here; while it is false, each initialize shows the
        // non-cancelable acceptance dialog again.
        val sharedPreference = appContext!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        val tncAccepted = sharedPreference.getBoolean("TNC_PP_BOOL", false)
        if(!tncAccepted) {
            val dialogFragment = AcceptanceFragment()
            dialogFragment.isCancelable = false
            dialogFragment.show(supportFragmentManager, "AcceptanceFrag")
        }
    }

    /**
     * Builds the drawer items and attaches them to the slider, with a click listener that routes
     * by item identifier. Returns the instruction-medium flag read here, where true means English
     * as in ModuleAdapter.
     */
    fun setupDrawer(): Boolean {
        val itemAbout = PrimaryDrawerItem().apply {
            nameRes = R.string.drawer_item_about
            isSelectable = false
            identifier = 15L
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, R.drawable.svg_about)
        }
        val itemTutorial = PrimaryDrawerItem().apply {
            nameRes = R.string.drawer_item_replayintro
            isSelectable = false
            identifier = 17L
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, R.drawable.svg_replay_intro_img)
        }
        val itemGuide = PrimaryDrawerItem().apply {
            nameRes = R.string.drawer_item_yttuts
            isSelectable = false
            identifier = 5551L
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, R.drawable.svg_guide)
        }
        val itemRate = PrimaryDrawerItem().apply {
            nameRes = R.string.drawer_item_rateapp
            descriptionRes = R.string.drawer_item_rateapp_descrp
            isSelectable = false
            identifier = 31L
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, R.drawable.fav_star_icon_selected)
        }
        val itemPurchase = PrimaryDrawerItem().apply {
            nameRes = R.string.drawer_item_mkpurchase
            descriptionRes = R.string.drawer_item_mkpurchase_descrp
            isSelectable = false
            identifier = 41L
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, R.drawable.svg_purchase)
        }
        val itemShare = PrimaryDrawerItem().apply {
            nameRes = R.string.drawer_item_share
            descriptionRes = R.string.drawer_item_share_descrp
            isSelectable = false
            identifier = 43L
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, R.drawable.svg_share)
        }

        val languagePrefs = PrefsManager.getInstance(this)
        val instructionLanguage = languagePrefs!!.isInstructionMedium()

        drawerSlider = findViewById(R.id.slider)

        // The switch is checked when the medium is not English; its listener stores the opposite
        // of isChecked, so on means Hindi.
        hindiSwitchItem = SwitchDrawerItem().apply {
            nameRes = R.string.drawer_item_instructionLang
            level = 1
            identifier = 2029L
            isSelectable = false
            isChecked = !instructionLanguage
            descriptionRes = R.string.drawer_item_instructionLang_descrp_hi
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, R.drawable.svg_hindi_kadwa)
        }

        // Identifiers 5011 to 5016 and 5001 to 5006 are what the drawer click listener maps to
        // tutorial links.
        val hindiSubsHi = listOf(
            makeSub(5011, R.string.drawer_item_whatuses_hi),
            makeSub(5012, R.string.drawer_tuts_pitch_hi),
            makeSub(5013, R.string.drawer_tuts_keyboard_hi),
            makeSub(5014, R.string.drawer_tuts_et_hi),
            makeSub(5015, R.string.drawer_tuts_raagas_hi),
            makeSub(5016, R.string.drawer_tuts_purchase_related_hi)
        )

        val hindiSubItemsHi = ExpandableDrawerItem().apply {
            nameRes = R.string.drawer_item_tutsguide_hi
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, R.drawable.svg_guide)
            identifier = 58L
            descriptionText = getString(R.string.drawer_item_tutsguide_descrp_hi)
            isSelectable = false
            withArrowColor(-1)
            withSubItems(*hindiSubsHi.toTypedArray())
        }

        val tutorialSubs = listOf(
            makeSub(5001, R.string.drawer_item_whatuses),
            makeSub(5002, R.string.drawer_tuts_pitch),
            makeSub(5003, R.string.drawer_tuts_keyboard),
            makeSub(5004, R.string.drawer_tuts_et),
            makeSub(5005, R.string.drawer_tuts_raagas),
            makeSub(5006, R.string.drawer_tuts_purchase_related)
        )

        val tutorialGuide = ExpandableDrawerItem().apply {
            nameRes = R.string.drawer_item_tutsguide
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, R.drawable.svg_guide)
            identifier = 59L
            descriptionText = getString(R.string.drawer_item_tutsguide_descrp)
            isSelectable = false
            withArrowColor(-1)
            withSubItems(*tutorialSubs.toTypedArray())
        }

        val getInTouchParent = ExpandableDrawerItem().apply {
            nameRes = R.string.drawer_get_in_touch
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, R.drawable.svg_email)
            identifier = 19L
            isSelectable = false
            withArrowColor(-1)
        }
        // Identifiers 2002 to 2004 start the feedback, support and business emails in the click
        // listener.
        val gitSubItems = listOf(
            makeSub(2002, R.string.drawer_git_forfeedback, R.drawable.svg_feedback),
            makeSub(2003, R.string.drawer_git_forsupport, R.drawable.svg_support_customers),
            makeSub(2004, R.string.drawer_git_forbiz, R.drawable.svg_tieup)
        )
        getInTouchParent.withSubItems(*gitSubItems.toTypedArray())

        val collabs = ExpandableDrawerItem().apply {
            nameRes = R.string.drawer_item_collab
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, R.drawable.svg_associates)
            identifier = 119L
            withArrowColor(-1)
            isSelectable = false
        }
        val collabSubs = listOf(
            makeSub(2101, R.string.drawer_item_associate, R.drawable.svg_youtube_associates),
            makeSub(2102, R.string.drawer_item_supporters, R.drawable.svg_business_center)
        )
        collabs.withSubItems(*collabSubs.toTypedArray())

        // hindiSwitchItem was just assigned above, so this throw is reached only if that
        // assignment is removed.
        val changeLangRdobtn = hindiSwitchItem ?: throw NullPointerException()
        // Stores the new medium, then refreshes the drawer and the module list;
        // ModuleAdapter.getView re-reads the preference, so the row descriptions switch language
        // at once.
        changeLangRdobtn.onCheckedChangeListener = object : OnCheckedChangeListener {
            override fun onCheckedChanged(drawerItem: IDrawerItem<*>, buttonView: CompoundButton, isChecked: Boolean) {
                languagePrefs!!.preferences.edit().putBoolean("instruction_medium", !isChecked).apply()
                drawerSlider?.adapter?.notifyDataSetChanged()
                (modulesListView?.adapter as ModuleAdapter).notifyDataSetChanged()
            }
        }

        // Sets the drawer order: about, divider, intro replay, guide, get in touch, rate, divider,
        // purchase, share and the language switch.
        drawerSlider?.itemAdapter?.add(itemAbout, DividerDrawerItem(), itemTutorial, itemGuide, getInTouchParent, itemRate, DividerDrawerItem(), itemPurchase, itemShare, changeLangRdobtn)

        // Secondary items are looked up by identifier for emails or links, and primary items for
        // screens, store, video, share or purchase; every path returns false.
        drawerSlider?.onDrawerItemClickListener = fun(v: View?, drawerItem: IDrawerItem<*>, position: Int): Boolean {
            println("$v, $drawerItem, $position")
            println("FIXED ID: ${drawerItem.identifier}")
            if(drawerItem is SecondaryDrawerItem) {
                val snackbarIntent: String? = when (drawerItem.identifier) {
                    2002L -> {
                        // Device maker, model, SDK level and kernel version are joined with <br/>
                        // because the email body is written as HTML.
                        val infoForFeedback = (
                            Build.MANUFACTURER + " " + Build.MODEL + " <br/>Android: " + Build.VERSION.SDK_INT + "<br/>Version: " + System.getProperty("os.version") + "<br/>"
                                )
                        NotationHelper.sendEmail(appContext!!,
                            "Feedback for app 7SurVeer",
                            ("I have been using your application for __ days/months now and have found that it can have an improvement in a particular area.<br/><br/>" +
                                    "My feedback can be classified as <br/>a) Feature request <br/>b) Technical Bug <br/> c) Correction in Raagas <br/>d) Some appreciation <br/><br/>" +
                                    "Details:<br/><br/><br/><br/> " + infoForFeedback)
                        )

                        return false
                    }

                    2003L -> {
                        val infoForSupport = (
                                Build.MANUFACTURER + " " + Build.MODEL + " <br/>Android: " + Build.VERSION.SDK_INT + "<br/>Version: "
                                        + System.getProperty("os.version") + "<br/>"
                                )

                        NotationHelper.sendEmail(appContext!!,
                            "Need support, after making a purchase within 7SurVeer",
                            "\n<br/><br/>I am a paid customer of <b>7SurVeer</b> and wish to raise a support ticket. " +
                                    "I have made a purchase using the Google/Gmail account ID: ______  <br/><br/> Specifics of my request are as follows: <br/><br/><br/><br/> " + infoForSupport

                        )

                        return false
                    }

                    2004L -> {
                        NotationHelper.sendEmail(appContext!!,
                            "Regarding a business proposal, where we can work together.",
                            "\n<br/><br/>I think we can collaborate for enhancing features within <b>7SurVeer</b>. I have a business proposition in one of the area of music.<br/><br/><br/>My expertise is: <br/> a) I can make Midi recording of popular songs in languages __, __ and __ <br/> b) I work in recording studio and can provide you high quality (less size/lightweight) instrument samples. <br/> c) I am a classical music expert and can contribute to its content like Raagas information and Bandish in form of midi files. <br/> d) I support your cause and would like to fund your initiative.<br/>")

                        return false
                    }

                    5001L -> "https://links.example/en-general"
                    5002L -> "https://links.example/en-pitch"
                    5003L -> "https://links.example/en-keyboard"
                    5004L -> "https://links.example/en-norradex"
                    5005L -> "https://links.example/en-ralrorix"
                    5006L -> "https://links.example/en-purchase"

                    5011L -> "https://links.example/hi-general"
                    5012L -> "https://links.example/hi-pitch"
                    5013L -> "https://links.example/hi-keyboard"
                    5014L -> "https://links.example/hi-norradex"
                    5015L -> "https://links.example/hi-ralrorix"
                    5016L -> "https://links.example/hi-purchase"

                    else -> null
                }
                // Ids with no mapping give null, so nothing is opened.
                if(snackbarIntent != null) {
                    NotationHelper.openUrl(snackbarIntent, homeActivity!!)
                }
            } else if(drawerItem is PrimaryDrawerItem) {
                when(drawerItem.identifier) {
                    15L -> {
                        // Assigns the activity's own intent property before starting the about
                        // screen.
                        intent = Intent(this@HomeLandingPageActivity, AboutLikeSettingsActivity::class.java)
                        startActivity(intent)
                    }
                    17L -> {
                        startActivity(Intent(this@HomeLandingPageActivity, TheIntroActivity::class.java))
                    }
                    31L -> {
                        val appPackageName = appContext!!.packageName
                        try {
                            appContext!!.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$appPackageName")))
                        } catch (anfe: ActivityNotFoundException) {
                            appContext!!.startActivity(Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appContext!!.packageName)))
                        }
                        return false
                    }
                    37L -> {
                        return false
                    }
                    // Targets the YouTube app package. If queryIntentActivities finds no activity,
                    // for example when the app is not installed, the channel opens as a URL
                    // through NotationHelper instead.
                    5551L -> {
                        val channelIntent = Intent(Intent.ACTION_VIEW)
                        channelIntent.data = Uri.parse("https://videos.example/channel/tutorials")
                        channelIntent.setPackage("com.google.android.youtube")
                        val packageManager = this@HomeLandingPageActivity.packageManager
                        val infos = packageManager.queryIntentActivities(channelIntent, 0)
                        if (infos.size <= 0) {
                            NotationHelper.openUrl("https://videos.example/channel/tutorials", homeActivity!!)
                            return false
                        }
                        startActivity(channelIntent)
                    }
                    // Shares plain text containing the store link built from this package name.
                    43L -> {
                        val appGooglePlayUrl = "https://play.google.com/store/apps/details?id=" + appContext!!.packageName
                        val sendIntent = Intent(Intent.ACTION_SEND)
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "This is an interesting app (from music-app.example) for melodic music learning: $appGooglePlayUrl \nTry it out!")
                        startActivity(Intent(sendIntent))
                        return false
                    }
                    41L -> {
                        // The purchase work runs as an extension on this activity on the Default
                        // dispatcher, off the main thread.
                        GlobalScope.launch(Dispatchers.Default) { this@HomeLandingPageActivity.DrawerWorkContinuation() }
                        return false
                    }
                }
            }
            return false
        }
        return instructionLanguage
    }

    /**
     * Builds a non-selectable second-level drawer entry; its identifier is what the click listener
     * matches, and yellow_dot is the default icon.
     */
    private fun makeSub(id: Long, title: Int, icon: Int = R.drawable.yellow_dot): SecondaryDrawerItem {
        return SecondaryDrawerItem().apply {
            nameRes = title
            level = 2
            iconDrawable = ContextCompat.getDrawable(this@HomeLandingPageActivity, icon)
            identifier = id
            isSelectable = false
        }
    }

    fun setupAds() {
        // The ad unit id comes from NotationHelper.decodeBase64Repeated applied to a constant and
        // must be set before the first loadAd.
        interstitialAd?.adUnitId = NotationHelper.decodeBase64Repeated("VjFSS1JtUkdiRmxSYm1STlYwVkplRmRYYTNkbFJUVkZVMVJPVDJWdFkzcFVNRkpxVGtVNVZWTlVVazlsYlhONVZFaHdSazB3TlhGV1dHUlBWa1pXTmxRd1VtNVFVVDA5")
        interstitialAd?.loadAd(AdRequest.Builder().build())
        // Reloading after each close keeps a loaded ad ready for the next onResume check.
        interstitialAd?.adListener = object : AdListener() {
            override fun onAdClosed() {
                interstitialAd?.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Hiding the purchase blocker does not use up the press, which continues into the when below.
     * After that, exactly one action runs, in this order of priority: close the open drawer,
     * collapse the notation panel, exit on a quick second press, or warn. Example: a warning at
     * 10000 ms followed by a press at 11500 exits, since 10000 + 2000 > 11500; a press at 12500
     * only warns again.
     */
    override fun onBackPressed() {
        if (payBlockerVw?.visibility == View.VISIBLE) {
            payBlockerVw?.visibility = View.GONE
            pendingOverlay = null
        }
        when {
            drawerLayout?.isDrawerOpen(drawerSlider as View) == true -> drawerLayout?.closeDrawer(drawerSlider as View, true)
            isNotationExpanded -> {
                toggleNotationPanel()
                // toggleNotationPanel has already flipped the flag to false; this keeps it false.
                isNotationExpanded = false
            }
            lastBackPressTime + backPressIntervalMs > System.currentTimeMillis() -> {
                super.onBackPressed()
                finish()
                return
            }
            else -> {
                Toast.makeText(applicationContext, "Click one more time to close the app", Toast.LENGTH_SHORT).show()
                lastBackPressTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * The theme is set before super.onCreate so it applies to the inflated layout. appContext is
     * assigned before anything that reads it, including OfflineChannelCleaner and initialize. Any
     * exception in the rest of setup is only printed, leaving the screen partly set up.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        setContentView(R.layout.home_landing_page_activity)
        appContext = this
        homeActivity = this
        isStartupPending = true

        val emulatorBlockerView = findViewById<View>(R.id.emulator_block)

        try {
            val purchased = SoundHolder.cachedInstance?.getBoolean("JavaClass5", false) ?: false
            isPremium = purchased
            hasPurchased = purchased
            payBlockerVw = findViewById(R.id.home_buy_blocker)
            if (!isPremium) {
                MobileAds.initialize(this, OfflineChannelCleaner)
                interstitialAd = InterstitialAd(this)
            }

            // On a detected emulator with blocking enabled, initialize and setupDrawer are
            // skipped, so drawerLayout stays null and drawer calls elsewhere become safe-call
            // no-ops.
            if(isEmulator() && emulatorCheckEnabled) {
                emulatorBlockerView.visibility = View.VISIBLE
            } else {
                drawerLayout = findViewById(R.id.root)
                initialize()
                isEnglishLanguage = setupDrawer()
                emulatorBlockerView.visibility = View.GONE
                if (!isPremium) setupAds()
            }

            // Runs whether or not the emulator blocker is shown.
            checkForUpdates()
            RatingPrompt.onLaunch(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Any options menu item toggles the end-side drawer; closing it also clears pendingOverlay.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (drawerLayout?.isDrawerVisible(GravityCompat.END) == true) {
            drawerLayout?.closeDrawer(GravityCompat.END)
            pendingOverlay = null
        } else {
            drawerLayout?.openDrawer(GravityCompat.END)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Returning from a module re-enables module row clicks.
        isLaunching = false
        SargamHolder.PREF_FILE = prefName
        // Detaches the shared audio settings listener from the sequencer, if one exists, and
        // clears any transpose left over from another screen.
        SoundProducer.synth?.let { (it as SequencerImpl).removeMetaEventListener(SoundProducer.audioSettings) }
        StaccatoParser.transpose = 0

        // An ad is considered only for non-premium users, after a module has been opened, and when
        // an interstitial has finished loading.
        if (!isPremium && !isStartupPending && interstitialAd?.isLoaded == true) {
            GlobalScope.launch(Dispatchers.Main) {
                val context = appContext!!
                // The elapsed-time lookup runs on the Default dispatcher while the Main coroutine
                // awaits it, so the ad is shown on the main thread.
                val elapsed = GlobalScope.async(Dispatchers.Default) {
                    TimeFromRecentAdCoroutine(context, ActionType.HOME_PAGE_ADS)()
                }.await()
                // A null result counts as 57000 ms and passes. Example: 40000 ms since the last
                // home ad skips showing; 60000 ms shows the ad and logs it as HOME_PAGE_ADS.
                if ((elapsed ?: 57000L) > 55000) {
                    interstitialAd?.show()
                    val shownContext = appContext!!
                    GlobalScope.launch(Dispatchers.Default) {
                        LogUsageCoroutine(shownContext, ActionType.HOME_PAGE_ADS, true)()
                    }
                }
            }
        }

        var sharedPreference = appContext!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        // Opens the drawer automatically only once; the flag is written only when a drawer layout
        // exists, so an emulator-blocked run does not use it up.
        if (!sharedPreference.getBoolean("SHOWN_DRAWER_BOOL", false)) {
            val layout = drawerLayout
            if (layout != null) {
                layout.openDrawer(GravityCompat.END)
                sharedPreference = appContext!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
                val editor = sharedPreference.edit()
                editor.putBoolean("SHOWN_DRAWER_BOOL", true)
                editor.apply()
            }
        }

        resumeCount += 1
        // With resumeCount counting from 1, this is first true on the third resume.
        if (resumeCount > 2) {
            RatingPrompt.config = if (isEnglishLanguage) RatingPrompt.Config(3, 10).apply {
                titleId = R.string.rating_dialog_title_en
                messageId = R.string.rating_dialog_message_en
                noButtonId = R.string.empty_string
                // cancelMode 2 makes the dialog non-cancelable without a key listener, as the when
                // below shows.
                cancelMode = 2
            }
            else RatingPrompt.Config(3, 10).apply {
                titleId = R.string.rating_dialog_title_hi
                messageId = R.string.rating_dialog_message_hi
                noButtonId = R.string.empty_string
                cancelMode = 2
            }

            val shouldAsk = !RatingPrompt.optOut && shouldAskRating()
            if (shouldAsk) {
                // Reloads the ask count from "max_ask_times" so the limit holds across restarts.
                RatingPrompt.askCount = RatingPrompt.prefs.getInt("max_ask_times", 0)
                val builder = AlertDialog.Builder(this)
                // A new dialog is built only when no live one is referenced; the WeakReference
                // lets a dismissed dialog be collected without blocking the next one.
                if(RatingPrompt.dialogRef == null || RatingPrompt.dialogRef?.get() == null) {
                    // A resource id of 0 in the config falls back to the default rta strings.
                    val title = if (RatingPrompt.config.titleId == 0) R.string.rta_dialog_title else RatingPrompt.config.titleId
                    val message = if (RatingPrompt.config.messageId == 0) R.string.rta_dialog_message else RatingPrompt.config.messageId
                    val cancelStr = if (RatingPrompt.config.cancelButtonId == 0) R.string.rta_dialog_cancel else RatingPrompt.config.cancelButtonId
                    val noThanksStr = if (RatingPrompt.config.noButtonId == 0) R.string.rta_dialog_no else RatingPrompt.config.noButtonId
                    val rateStr = if (RatingPrompt.config.yesButtonId == 0) R.string.rta_dialog_ok else RatingPrompt.config.yesButtonId
                    builder.setTitle(title)
                    builder.setMessage(message)
                    // Mode 1 also adds a key listener, 0 allows cancel, 2 blocks cancel; any other
                    // value leaves the builder's default.
                    when (RatingPrompt.config.cancelMode) {
                        1 -> { // non-cancelable
                            builder.setCancelable(false)
                            builder.setOnKeyListener(KeyDismissListener())
                        }
                        0 -> builder.setCancelable(true)
                        2 -> builder.setCancelable(false)
                    }
                    builder.setPositiveButton(rateStr, PlayStoreRedirectListener(this))
                    builder.setNeutralButton(cancelStr, DialogClickListener(this))
                    builder.setNegativeButton(noThanksStr, DialogRetryClickListener(this))
                    builder.setOnCancelListener(DialogCancelListener(this))
                    builder.setOnDismissListener(DialogDismissListener())
                    RatingPrompt.dialogRef = WeakReference(builder.show())
                }
                // The count rises on each qualifying resume, even when a live dialog already
                // exists. Once it reaches 3, for example from a stored 2, setOptOut stops future
                // prompts.
                RatingPrompt.askCount++
                RatingPrompt.prefs.edit().putInt("max_ask_times", RatingPrompt.askCount).apply()
                if(RatingPrompt.askCount >= 3) {
                    RatingPrompt.setOptOut(this, true)
                }
            }
            // The callback is replaced on every resume past the second, whether or not the dialog
            // was shown.
            RatingPrompt.callback = NoOpCallbacks()
        }
        // Re-checks update state on each resume and hands the result to AppUpdateListener.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener(AppUpdateListener(this))
        RatingPrompt.refresh()
    }

    /**
     * Returns true only when launchTimes has reached criteriaLaunchTimes and both the install date
     * and the last ask-later date are at least criteriaInstallDays old. Example: 10 days gives
     * 864000000 ms, so an install only 9 days old returns false.
     */
    private fun shouldAskRating (): Boolean {
        if (RatingPrompt.launchTimes < RatingPrompt.config.criteriaLaunchTimes) {
            return false
        }
        val interval = TimeUnit.DAYS.toMillis(RatingPrompt.config.criteriaInstallDays.toLong())
        val newInstall = (Date().time - RatingPrompt.installDate.time) >= interval
        return newInstall && (Date().time - RatingPrompt.askLaterDate.time) >= interval
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 530 is the update flow's request code; any result other than OK means no download is
        // coming, so the listener is removed.
        if(requestCode == 530 && resultCode != RESULT_OK) {
            unregisterUpdateListener()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.drawer_toolbar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        backgroundTask?.cancel()
        // Removes the install listener so it does not outlive the activity.
        unregisterUpdateListener()
    }

    override fun onPause() {
        super.onPause()
        // Stops all playback whenever the home screen leaves the foreground.
        SoundProducer.stopAll()
    }

    /**
     * position indexes three parallel sequences: the fragment's labelResIds and fontResIds and
     * TuningSystem.values(). An out-of-range position, or a missing fragment or array, throws. The
     * code of the chosen TuningSystem is stored both in AudioDefaults and under
     * "globalNotationEnum", which initialize reads back on the next start.
     */
    fun updateNotation(position: Int) {
        val labelRawId = notationFragment?.labelResIds?.get(position) ?: throw NullPointerException()
        val label = getString(labelRawId)
        notationSelectedTextView.text = label
        AudioDefaults.currentNotation = TuningSystem.values()[position].code

        val sharedPreferences = appContext!!.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt("globalNotationEnum", AudioDefaults.currentNotation)
        editor.apply()

        // Each notation label is shown in the font at the same position, so the two arrays must
        // stay aligned.
        val typeFace = ResourcesCompat.getFont(appContext!!, (notationFragment?.fontResIds ?: throw NullPointerException())[position])
        notationSelectedTextView.typeface = typeFace
    }
}
