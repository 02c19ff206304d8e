/*
 * Shows the swar question levels in a list, with a checked state for each level, and keeps those
 * states as a JSON boolean array in shared preferences. onCreate takes the levels from
 * QuestionGenerator, starts a background RowStoreJob for this guess type, reads the autoScroll
 * flag and builds the adapter. onCreateView builds the view once, and restoreSelections loads or
 * seeds the states and hands them to the adapter. onPause writes the states back, and
 * showCancellableBlocker places a purchase fragment in the blocker container.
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
import app.norradex.qacenter.support.LevelAdapter
import app.generator.BooleanArrayTypeToken
import app.generator.QuestionGenerator
import app.generator.RowStoreJob
import app.generator.SargamHolder
import app.home.dialogs.MakePurchaseFragment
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

class GuessSwarAudioAFragment : Fragment() {
    
    private var rootView: View? = null
    private var levelList: RecyclerView? = null
    private var levels: List<QSet>? = null
    /**
     * Holds the array passed to the adapter in restoreSelections; onPause serializes whatever this
     * field holds at that moment.
     */
    private var checkedStates: Array<Boolean>? = null
    /**
     * Shared-preferences key whose value is the JSON array of checked states.
     */
    private val stateKey = "AAFragStates"
    
    private lateinit var activity: norraDexLanding
    private var adapter: LevelAdapter? =null
    var container: ViewGroup? = null
    var autoScroll = false
    
    /**
     * Returns at once if levels is null. When the key is missing, fromJson gets null and yields
     * null, so an all-false array sized to levels is stored instead: with 5 levels it saves
     * [false,false,false,false,false].
     */
    private fun restoreSelections() {
        try {
            var levels = levels ?: return
            var checkStates = Array(levels.size) { false }
            var prefs = activity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
            var json = prefs.getString(stateKey, null)
            checkedStates = Gson().fromJson(json, BooleanArrayTypeToken().type)
            if (checkedStates == null || checkedStates!!.isEmpty()) {
                checkedStates = checkStates
                with (prefs.edit()) {
                    putString(stateKey, Gson().toJson(checkStates))
                    apply()
                }
            }
            adapter?.setLevelsData(levels, checkedStates!!)
            // Scrolls the list to the activity's selectedIndex only when the autoScroll preference
            // is on.
            if (autoScroll) {
                val layoutManager =  levelList?.layoutManager
                layoutManager?.smoothScrollToPosition(levelList, null, activity.selectedIndex)
            }
        }catch (ex:Exception) { ex.printStackTrace() }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be norraDexLanding; any other host throws here.
        activity = context as norraDexLanding
        levels =  QuestionGenerator.swarQuestions
       var dbHandle = GuessType.GUESS_SWAR_AA.code
        // records this guess type in the background
        GlobalScope.launch(Dispatchers.Default) { RowStoreJob(activity, dbHandle).run() }
        var prefs = activity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        // The default passed is the current field value, so it is false on first creation if the
        // key is absent.
        autoScroll = prefs.getBoolean("autoScrollLL", autoScroll)
        adapter = LevelAdapter()
    }
    
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // The view is inflated only when rootView is null; later calls return the same view,
            // so the adapter setup and state loading run once per fragment instance.
            try{
                this.container = container
                rootView = inflater.inflate(R.layout.fragment_guessswar_audioa, container, false)
                blocker = rootView!!.findViewById(R.id.guess_aa_blocker)
                levelList = rootView!!.findViewById(R.id.audioOptionsLevelList)
                levelList?.layoutManager = LinearLayoutManager(context)
                // The adapter is configured before it is attached to the list and before
                // restoreSelections gives it data.
                adapter!!.fragmentType = 2
                adapter!!.setBlockerType(ActionType.ET_LEVELJUMPING_AA)
                levelList?.setHasFixedSize(true)
                levelList?.adapter = adapter
                restoreSelections()
                if (autoScroll) {
                    val layoutManager =  levelList?.layoutManager
                    layoutManager?.smoothScrollToPosition(levelList, null, activity.selectedIndex )
                }
            }catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        
        return rootView
    }
    
    override fun onPause() {
        super.onPause()
        // Saves nothing if restoreSelections never set the states; apply writes the change in the
        // background.
        checkedStates?.let {
            var prefs = activity.getSharedPreferences( SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
            with (prefs.edit()) {
                putString(stateKey, Gson().toJson(checkedStates))
                apply()
            }
        }
    }
    
    override fun onResume() {
        super.onResume()
        var prefs = activity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        // Reloads the flag on every resume; it is only read where the list scrolls, in
        // restoreSelections and onCreateView.
        autoScroll = prefs.getBoolean("autoScrollLL", autoScroll)
    }
    
    override fun onStart() {
        super.onStart()
        // Clears the MIDI router's listener each time this fragment starts.
        MidiEventRouter.listener = null
    }
    /**
     * Created on the first showCancellableBlocker call and kept, so the purchase fragment is added
     * only once.
     */
    var cancellableBlocker: MakePurchaseFragment? = null
    @JvmField var blocker: View? = null
    /**
     * The child fragment transaction runs on the caller's dispatcher and commit is asynchronous;
     * only the visibility change is moved to Dispatchers.Main.
     */
    suspend fun showCancellableBlocker() {
            if (cancellableBlocker == null) {
                cancellableBlocker = MakePurchaseFragment.newInstance(ActionType.ET_LEVELJUMPING_AA,
                        true, HideMainViewAction(this), true)
                var trn = childFragmentManager.beginTransaction()
                trn.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                trn.add(R.id.guess_aa_blocker, cancellableBlocker!!)
                trn.commit()
            }
        withContext (Dispatchers.Main){
            blocker?.visibility = View.VISIBLE
        }
    }
    
    /**
     * Detaches the kept rootView from its old parent, ending any running transition first, so
     * onCreateView can return the same view for a new container.
     */
    override fun onDestroyView() {
        if (rootView != null) {
            if (rootView!!.parent != null) {
                (rootView!!.parent as ViewGroup).endViewTransition(rootView!!)
                var cs = "*onDestroyView - GuessSwarAudioAFragment " + System.currentTimeMillis()  + "* "
                println(cs)
                (rootView!!.parent as ViewGroup).removeView(rootView)
            }
        }
        super.onDestroyView()
    }
}
