/*
 * Hosts the ear-training screens and keeps state that its fragments share: the list position and
 * tab to restore, helper fragments, note names and rewarded-ad handling. onCreate points
 * SargamHolder at this activity's preference file and starts database setup on a background
 * coroutine. It then loads the note names, resets the player and begins loading a rewarded ad. A
 * navigation listener logs screen views to Firebase Analytics. getReleventListFocus looks up the
 * last played question for a game type and stores where its level sits in the matching list.
 * showRewardedAd shows a loaded ad, runs a callback on reward and can chain a second ad.
 */
package com.pelrevel.saatsurveer.activities.norradex

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import app.analytics.db.QSet
import app.synolin.ui.GuessSwarAudioAFragment
import app.synolin.ui.GuessSwarAudioQFragment
import app.synolin.ui.InitDbWorkContinuation
import app.norradex.qacenter.support.LevelAdapter
import app.generator.AudioDefaults
import app.generator.LogUsageCoroutine
import app.generator.NotationHelper
import app.generator.PrefsManager
import app.generator.QuestionGenerator
import app.generator.SargamHolder
import app.generator.SoundHolder
import app.generator.SoundProducer
import app.home.dialogs.NetworkAndPermissionActivity
import app.model.ActionType
import app.model.GuessType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class norraDexLanding : NetworkAndPermissionActivity() {
    var settingsFragment: earTrainingSettingsFragment? = null

    private var rewardedAd: RewardedAd? = null

    var analytics: FirebaseAnalytics? = null
    /**
     * Reread on every onResume from SoundHolder's cached preferences.
     */
    var featureEnabled = false
    var adsDisabled = true
    var instance: norraDexLanding? = null
    @JvmField
    var noteIndex: Int? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads SargamHolder.PREF_FILE, such as the droneInstrument
        // getter. sharedPrefName is set at construction, so it is already available here.
        SargamHolder.PREF_FILE = sharedPrefName
        instance = this
        analytics = FirebaseAnalytics.getInstance(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        setContentView(R.layout.activity_ralrorix_center_loader)
        // onCreate does not wait for this database work; it continues while the work runs on
        // Dispatchers.Default.
        GlobalScope.launch(Dispatchers.Default) { InitDbWorkContinuation(this@norraDexLanding).invoke() }
        noteNames = NotationHelper.getAllNoteNames(AudioDefaults.notationSystem)
        SoundProducer.resetPlayer()
        initRewardedAd()
        // The !! throws if PrefsManager.getInstance returns null.
        adsDisabled = PrefsManager.getInstance(this)!!.isInstructionMedium()
    }


    /**
     * Back first closes the settings fragment's expandable list, then its scale picker, and only
     * leaves the screen when neither is showing.
     */
    override fun onBackPressed() {

        if (settingsFragment?.expandableListVisible == true) {

            settingsFragment?.hideExpandableList()
        } else if (settingsFragment?.scalePickerVisible == true) {
            settingsFragment?.hideScalePicker()
        } else {
            super.onBackPressed()
        }

    }



    var navController: NavController? = null

    /**
     * Skips the destination labelled fragment_question_center. For others, the cast throws if the
     * current destination is not a fragment destination.
     */
    val destinationListener = NavController.OnDestinationChangedListener { controller, destination, _ ->
        if (destination.label.toString() != "fragment_question_center") {
            var screenClass = (controller.currentDestination as FragmentNavigator.Destination).className
            analytics?.run {
                var screenName = destination.label.toString()

                val params= Bundle()

                // Only the part up to and including the first dot is removed: "app.ui.Foo" becomes
                // "ui.Foo".
                if(screenName.contains("."))
                    screenName= screenName.substring(screenName.indexOf(".")+1)
                if(screenClass.contains("."))
                  screenClass = screenClass.substring(screenClass.indexOf(".") + 1)
                params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)

                params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
                logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
            }
        }
    }

    /**
     * This field and tabIndex are written from a Dispatchers.Default coroutine in
     * getReleventListFocus.
     */
    var selectedIndex: Int = 0
    @JvmField
    var tabIndex: Int = 0
    var lastPosition: Int = -1
     /**
      * Returns immediately, before the lookup ends. If no saved question exists for
      * guessType.code, selectedIndex and tabIndex keep their previous values.
      */
     fun getReleventListFocus(context: Context, guessType: GuessType){
         GlobalScope.launch(Dispatchers.Default) {
             val dbAccessObject = AllDatabase.getInstance(context).allDao()
             val lastLeftQuestion = dbAccessObject.findById(guessType.code)

             if (lastLeftQuestion != null) {

                 val lastLeftLevel=lastLeftQuestion.levelNo
                 // Relative notes and audio questions have their own lists; every other type uses
                 // the audio-answer questions.
                 val list: List<QSet>? = when (guessType) {
                     GuessType.GUESS_RELATIVE_NOTE ->QuestionGenerator.relativeQuestions
                     GuessType.GUESS_SWAR_AQ->  QuestionGenerator.noteQuestions
                     else-> QuestionGenerator.swarQuestions

                 }
                 // first level in the list matching the last played level
                 var selectedIndex=0
                 // Example: levels [1, 2, 3] with last level 2 give index 1. A null list or no
                 // matching level leaves index 0.
                 if (list != null) {
                     for (index in list.indices) {
                         val levelNo = list[index].levelNo
                         if (levelNo != null && lastLeftLevel == levelNo) {
                             selectedIndex = index
                             break
                         }
                     }
                 }

                 this@norraDexLanding.selectedIndex=selectedIndex
                 // Tabs count from zero, so setNo 1 selects tab 0.
                 tabIndex=lastLeftQuestion.setNo-1

             }

         }

    }

    var noteList: List<QSet>? =
        null
    var lastGuess: String = ""
    var noteNames: Array<String> = arrayOf()
    var guessFrom12Helper: GuessSwarAudioQFragment? = null
    var higherLowerHelper: GuessSwarAudioAFragment? = null
    var relativeNotes: relativeNotesFragment? = null
    val sharedPrefName = "sargamETSharedPref"
    val tabPrefKey = "LAST_GUESS_TAB_INDEX"
    @JvmField
    var adHelper: LevelAdapter? = null
    /** 1 hides the drone volume and octave controls of a question */
    var screenMode = 0
    /**
     * Read fresh from the preference file on each access, and falls back to "Tanpura" when the key
     * is absent.
     */
    val droneInstrument: String?
        get() = getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString("setDroneInstrument", "Tanpura")

    /** Counts one use of a level-jumping group; viaAd marks a use reached through a rewarded ad. */
    suspend fun logUsageSystemic(actionType: ActionType, viaAd: Boolean) {
        LogUsageCoroutine(this, actionType, viaAd)()
    }


    override fun onDestroy() {
        super.onDestroy()

        // Only has an effect if navController was assigned.
        navController?.removeOnDestinationChangedListener(destinationListener)
    }


    override fun onResume() {
        super.onResume()


        // False when there is no cached instance or the key is missing.
        featureEnabled = SoundHolder.cachedInstance?.getBoolean("JavaClass2", false) ?: false

        // pendingCheck follows the latest featureEnabled value on each resume.
        pendingCheck = featureEnabled

    }

    override fun onStop() {
        // Stops all sounds before the activity leaves the screen.
        SoundProducer.stopAll()
        super.onStop()
    }


    /**
     * Creates a new RewardedAd, stores it in rewardedAd and starts loading. Loading is
     * asynchronous, so the returned ad may not be loaded yet. The load callbacks only print the
     * result.
     */
    fun initRewardedAd(): RewardedAd {


        rewardedAd = RewardedAd(
            this,
            NotationHelper.decodeBase64Repeated("VjFSS1JtUkdiRmxSYm1STlYwVkplRmRYYTNkbGF6bFZWVmhrVG1Gc1ZYbFVWVkp5VGxVNVZWVlliRTlXUmtWM1ZFaHdWbVZWTVhGVldIQlBWa1pGTVZSV1VtcFFVVDA5")
        )


        val adLoadCallback: RewardedAdLoadCallback =
            object : RewardedAdLoadCallback() {
                override fun onRewardedAdLoaded() {
                    System.out.println(" onRewardedAdLoaded")
                }

                override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
                    System.out.println(" onRewardedAdFailedToLoad $adError")
                }
            }

        rewardedAd?.let {
            val request = AdRequest.Builder()
                .build()

            it.loadAd(request, adLoadCallback)
        }
        return rewardedAd!!
    }


    /**
     * Shows the ad only if it is already loaded; otherwise it shows a toast. firstAction runs when
     * the user earns the reward. On close, a second ad is requested with secondAction as its first
     * action if a reward was earned. Example: with (a, b), earning the reward runs a. Closing then
     * calls showRewardedAd(b, null), which runs b only if that ad is loaded and rewarded.
     */
    fun showRewardedAd(
        firstAction: (() -> Unit)? = null,
        secondAction: (() -> Unit)? = null
    ) {
        rewardedAd?.let { ad ->
            if (ad.isLoaded) {
                // Records whether the reward was earned so that onRewardedAdClosed can decide
                // whether to chain secondAction.
                val actionValue = Ref.BooleanRef()
                actionValue.element = false

                val adCallback: RewardedAdCallback =
                    object : RewardedAdCallback() {
                        override fun onRewardedAdOpened() {
                            // Ad opened.
                        }

                        override fun onRewardedAdClosed() {


                            // Replaces an ad that no longer reports loaded with a fresh one that
                            // starts loading.
                            if (!ad.isLoaded) {

                                rewardedAd = initRewardedAd()
                            }

                            if (actionValue.element && secondAction != null) {
                                showRewardedAd(secondAction, null
                                )
                            }
                        }

                        override fun onUserEarnedReward(reward: RewardItem) {

                            firstAction?.invoke()
                            actionValue.element = true

                        }

                        override fun onRewardedAdFailedToShow(adError: AdError) {
                        }
                    }
                ad.show(this@norraDexLanding, adCallback)
                // Skips the toast once an ad has been shown.
                return
            }
        }

        // Reached when rewardedAd is null or has not finished loading.
        Toast.makeText(
            this,
            "The rewarded ad could not be loaded. Please ensure internet connectivity",
            Toast.LENGTH_LONG
        ).show()

    }


}
