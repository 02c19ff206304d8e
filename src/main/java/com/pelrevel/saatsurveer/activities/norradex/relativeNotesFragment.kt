/*
 * Shows the relative-note levels in a list and keeps a per-level Boolean array of checked states,
 * saved as JSON in the shared preference file under stateKey. onCreate loads the question list and
 * the auto-scroll setting, and starts a background row job. onCreateView builds the view only
 * once, then loads or seeds the checked states and hands them to the adapter. onPause writes the
 * states back. onStart works out a starting Sa position from the stored base scale and gives the
 * questions to the host activity. A purchase blocker can be laid over the list from the action
 * bar.
 */
package com.pelrevel.saatsurveer.activities.norradex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.synolin.ui.HideRelativeNotesViewAction
import app.norradex.qacenter.support.LevelAdapter
import app.home.dialogs.MakePurchaseFragment
import app.analytics.db.QSet
import app.model.ActionType
import app.generator.BooleanArrayTypeToken
import app.generator.SargamHolder
import app.generator.SoundProducer
import app.generator.QuestionGenerator
import app.generator.AudioDefaults
import app.generator.RowStoreJob
import app.midi.MidiEventRouter
import app.model.GuessType
import com.google.gson.Gson
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class relativeNotesFragment : Fragment() {
  /*
* relative notes is same as highest note, except visible options are different
* */

  private val stateKey = "RNFragStates"
  /**
   * Cached for the fragment's lifetime: onCreateView inflates only while this is null, and
   * onDestroyView detaches it so the same view can be returned again.
   */
  private var rootView: View? = null
  private var blockerFragment: MakePurchaseFragment? = null
  /**
   * Container for the purchase fragment, which showCancellableBlocker makes visible.
   */
  @JvmField var blocker: View? = null

  private lateinit var etActivity: norraDexLanding
  private var adapter: LevelAdapter? = null
  private var levelList: RecyclerView? = null
  private var trainerQuestions: List<QSet>? = null



  /**
   * Read from "autoScrollLL" in onCreate and again in onResume; the current value is the default
   * when the key is absent.
   */
  private var autoScroll = false

  // loaded from storage when the view is created, saved back to storage on pause

  private var checkedStates: Array<Boolean>? = null
  private var container: ViewGroup? = null


  /**
   * The blocker fragment is created and committed only on the first call; later calls only show
   * the container again. Visibility is switched on Main because onOptionsItemSelected calls this
   * from a GlobalScope coroutine.
   */
  suspend fun showCancellableBlocker() {

    if (blockerFragment == null) {
      blockerFragment = MakePurchaseFragment.newInstance(ActionType.ET_LEVELJUMPING_RELATIVE, true, HideRelativeNotesViewAction(this), true)
      childFragmentManager.beginTransaction()
          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .replace(R.id.guess_rel_blocker, blockerFragment!!)
          .commit()
    }

    withContext(Dispatchers.Main) {
      blocker?.visibility = View.VISIBLE
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)

    // The host activity must be an norraDexLanding, or this cast throws.
    etActivity = context as norraDexLanding

    trainerQuestions = QuestionGenerator.relativeQuestions

    // Runs on Dispatchers.Default in GlobalScope, so it is not tied to this fragment's lifecycle,
    // and nothing here waits for it.
    GlobalScope.launch(Dispatchers.Default) { RowStoreJob(etActivity, GuessType.GUESS_RELATIVE_NOTE.code).run() }


    val userPrefs = etActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)

    autoScroll = userPrefs.getBoolean("autoScrollLL", autoScroll)

    adapter = LevelAdapter()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.action_bar_setting, menu)

    // Menu item 0 is made visible only when the host's featureEnabled is false.
    if (!etActivity.featureEnabled) {
      menu.getItem(0).isVisible = true
    }
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

    setHasOptionsMenu(true)
    // Adapter setup and state loading therefore happen once per fragment instance, not on every
    // view recreation.
    if (rootView == null) {

      this.container = container

      // Inflate the layout for this fragment
      rootView = inflater.inflate(R.layout.fragment_highest_note, container, false)

      blocker = rootView!!.findViewById(R.id.guess_rel_blocker)

      levelList = rootView!!.findViewById(R.id.relativeNotesLevelList)

      levelList!!.layoutManager = LinearLayoutManager(context)
      adapter!!.fragmentType = 1
      adapter!!.setBlockerType(ActionType.ET_LEVELJUMPING_RELATIVE)

      levelList?.setHasFixedSize(true)

      levelList?.adapter = adapter


      // With no questions, checkedStates stays null, so onPause saves nothing.
      if (trainerQuestions != null) {

        val q = trainerQuestions!!

        val grayedOut = Array(q.size) {
          false
        }

        // Gson returns null for a null string, which leads into the seeding branch below.
        var preStateString = etActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString(stateKey, null)

        checkedStates = Gson().fromJson(
            preStateString,
            BooleanArrayTypeToken().type
        )

        // A missing or empty stored array is replaced by one false entry per question (12
        // questions give 12 falses), and that array is saved straight away.
        if (checkedStates == null || checkedStates!!.isEmpty()) {

          checkedStates = grayedOut

          val sharedPrefs = etActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)

          val editor = sharedPrefs.edit()

          val stateJson = Gson().toJson(grayedOut)

          editor.putString(stateKey, stateJson)

          editor.apply()
        }


        // onPause serialises whatever checkedStates holds when it runs.
        adapter?.setLevelsData(q, checkedStates!!)


        if (autoScroll) {
          // Scrolls to the host's selectedIndex.
          levelList!!.layoutManager?.smoothScrollToPosition(levelList, null, etActivity.selectedIndex)
        }

      }
    }

    return rootView
  }

  override fun onPause() {
    super.onPause()

    // save checked states

    if (checkedStates == null) {
      // do nothing
    } else {
      val sharedPrefs = etActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)

      val editor = sharedPrefs.edit()

      val stateJson = Gson().toJson(checkedStates!!)

      editor.putString(stateKey, stateJson)

      editor.apply()
    }
  }


  override fun onResume() {
    super.onResume()

    val userPrefs = etActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)

    // Refreshes only the host's current note row, and only when both adHelper and noteIndex are
    // set.
    autoScroll = userPrefs.getBoolean("autoScrollLL", autoScroll)
    val adGiver = etActivity.adHelper
    val noteIdx = etActivity.noteIndex
    if (adGiver != null && noteIdx != null) {
      adGiver.notifyItemChanged(noteIdx)
    }
  }

  override fun onStart() {
    super.onStart()

    val preferences = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
    var baseScale = preferences.getString("setBaseScale", "C")
    // "C" is used when nothing is stored; an unknown stored scale gives index -1.
    val saPosition = SoundProducer.getBaseSaPosition(AudioDefaults.scaleNames.indexOf(baseScale))

    val editor = requireContext().getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).edit()
    // Stored under "relativeSaStarting" before the base octave is set from the same position and
    // scale index.
    editor.putInt("relativeSaStarting", saPosition)
    editor.apply()

    SoundProducer.setBaseOctave(saPosition, AudioDefaults.scaleNames.indexOf(baseScale))

    // Clears any MIDI listener that another screen registered.
    MidiEventRouter.listener = null


    val landing = etActivity
    if (trainerQuestions != null) {
      // Gives the host this screen's questions and resets its lastPosition to 1.
      landing.noteList = trainerQuestions!!
      landing.lastPosition = 1
    }
    else{
      // Only logs; the host's list is left unchanged.
      System.out.println("Some functions ran too quick")
    }
  }


  override fun onDestroyView() {
    if (rootView != null) {
      val parent = rootView?.parent
      if (parent != null) {
        (parent as ViewGroup).endViewTransition(rootView)
        println("*onDestroyView - relativeNotesFragment ${System.currentTimeMillis()}* ")
        parent.removeView(rootView)
      }
    }
    super.onDestroyView()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id = item.itemId
    if (id == R.id.ab_buy) {
      // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so the blocker code
      // starts off the main thread.
      GlobalScope.launch {
        showCancellableBlocker()
      }

    }
    if (id == R.id.ab_settings) {

      val tutorialArgs = Bundle()

      // Tells the settings screen that it was opened for ear training.
      tutorialArgs.putBoolean("isSettingsForET", true)
      findNavController().navigate(R.id.action_relativeNotesFragment_to_earTrainingSettingsFragment, tutorialArgs)
    }
    // Both handled items still fall through, so the result always comes from the superclass.
    return super.onOptionsItemSelected(item)
  }


}
