/*
 * Shows the levels of the audio note-guessing questions in a list, with one saved true/false flag
 * per level. onCreate takes the question list, starts a background RowStoreJob, reads the
 * auto-scroll preference and builds the adapter. onCreateView inflates the layout once and caches
 * it, wires the RecyclerView, then calls restoreState to load the flags from shared preferences
 * into the adapter. onPause writes the flags back as JSON under the same key.
 * showCancellableBlocker adds a purchase fragment over the list and shows it.
 */
package app.synolin.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.db.QSet
import app.home.dialogs.MakePurchaseFragment
import app.norradex.qacenter.support.LevelAdapter
import app.generator.BooleanArrayTypeToken
import app.generator.QuestionGenerator
import app.generator.RowStoreJob
import app.generator.SargamHolder
import app.midi.MidiEventRouter
import app.model.ActionType
import app.model.GuessType
import com.google.gson.Gson
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuessSwarAudioQFragment : Fragment() {

    /**
     * Read from the "autoScrollLL" preference in onCreate and onResume; when true the list scrolls
     * to etActivity.selectedIndex.
     */
    private var autoScroll: Boolean = false
    private var rootView: View? = null
    private var levelList: RecyclerView? = null
    @JvmField
    var blockerView: View? = null
    private var levelAdapter: LevelAdapter? = null
    private var questions: List<QSet>? = null
    private val prefsKey = "QAFragStates"
    /**
     * One flag per level, in the order of questions, stored as a JSON array under prefsKey.
     */
    private var answers: Array<Boolean>? = null
    private lateinit var etActivity: norraDexLanding
    private lateinit var layoutInflater: LayoutInflater
    private var container: ViewGroup? = null
    var blockerFragment: MakePurchaseFragment? = null

    // Loads the saved per-level states, or stores an all-false array when none exist
    private fun restoreState() {
        try {
            // With no question list nothing is loaded and the adapter gets no data.
            val questionList = questions ?: return
            // Sized to the question list, so 12 questions give 12 false entries.
            val bools = Array(questionList.size) {false}

            var savedAnswers = etActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).getString(prefsKey, null)
            // When nothing is stored the string is null, Gson returns null, and the check below
            // replaces it with the default array.
            answers = Gson().fromJson(savedAnswers, BooleanArrayTypeToken().type)

            if (answers == null || answers!!.isEmpty()) {
                answers = bools
                // store an all-false array
                var editor = etActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).edit()
                var json = Gson().toJson(bools)
                editor.putString(prefsKey, json)
                editor.apply()
            }

            // answers is non-null here because the branch above fills it when empty.
            levelAdapter?.setLevelsData(questionList, answers!!)

            if (autoScroll) {
                levelList?.layoutManager?.smoothScrollToPosition(levelList, null, etActivity.selectedIndex)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be norraDexLanding, or this cast throws.
        etActivity = context as norraDexLanding
        questions = QuestionGenerator.noteQuestions
        // Launched in GlobalScope and not awaited, so it keeps running on the IO pool independent
        // of this fragment's lifecycle.
        GlobalScope.launch(Dispatchers.IO) { RowStoreJob(etActivity, GuessType.GUESS_SWAR_AQ.code).run() }

        val pref = etActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        autoScroll = pref.getBoolean("autoScrollLL", autoScroll)

        // Created here rather than in onCreateView so the cached view and its adapter stay paired
        // across view re-creation.
        levelAdapter = LevelAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A cached view is returned as is, so inflation, adapter wiring and restoreState are
        // skipped on later calls.
        if (rootView != null)
            return rootView
        try {
            layoutInflater = inflater
            this.container = container
            rootView = inflater.inflate(R.layout.fragment_guessswar_audioq, container, false)
            blockerView = rootView!!.findViewById(R.id.guess_aq_blocker)
            levelList = rootView!!.findViewById(R.id.audioQuestionsLevelList)
            levelList?.layoutManager = LinearLayoutManager(context)
            levelAdapter!!.fragmentType = 2
            levelAdapter!!.setBlockerType(ActionType.ET_LEVELJUMPING_AQ)
            levelList?.setHasFixedSize(true)
            levelList?.adapter = levelAdapter

            // Must follow the adapter and list setup above, since restoreState feeds levelAdapter
            // and scrolls levelList.
            restoreState()

            if (autoScroll)
                levelList?.layoutManager?.smoothScrollToPosition(levelList, null, etActivity.selectedIndex)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Nothing is written when restoreState never set answers, so a stored value is not
        // overwritten with null.
        var saveAnswers = answers
        if (saveAnswers != null) {
            var editor = etActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE).edit()
            var json = Gson().toJson(saveAnswers)
            editor.putString(prefsKey, json)
            editor.apply()
        }
    }

    override fun onResume() {
        super.onResume()
        val pref = etActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        autoScroll = pref.getBoolean("autoScrollLL", autoScroll)
    }

    override fun onStart() {
        super.onStart()
        // Clears whatever listener MidiEventRouter held when this fragment starts.
        MidiEventRouter.listener = null
    }

    /**
     * The purchase fragment is created and added only on the first call and reused after that; the
     * visibility change is switched to the main thread because this suspend function may run
     * elsewhere.
     */
    suspend fun showCancellableBlocker() {

        if (blockerFragment == null) {
            blockerFragment = MakePurchaseFragment.newInstance(ActionType.ET_LEVELJUMPING_AQ, backPressEnabled = true, backCallback = HideSecondaryViewAction(this), showMore2moro = true)
            childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(
                R.id.guess_aq_blocker,
                blockerFragment!!
            ).commit()
        }

        withContext(Dispatchers.Main) {
            blockerView?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // The root view is cached and returned again by onCreateView, so it is detached from its
        // old parent first; endViewTransition releases it from any pending transition so
        // removeView takes effect.
        if (rootView != null && rootView!!.parent != null) {
            (rootView!!.parent as ViewGroup).endViewTransition(rootView!!)
            println("*onDestroyView - GuessSwarAudioQFragment ${System.currentTimeMillis()}* ")
            (rootView!!.parent as ViewGroup).removeView(rootView!!)
        }
        super.onDestroyView()
    }
}
