package app.norradex.qacenter.support

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.db.QSet
import app.flags.ViewIds
import app.generator.FetchBlockerDailyDataJob
import app.generator.LevelResetJob
import app.generator.SargamHolder
import app.generator.UserAnalyticsIncrementRetake
import app.model.ActionType
import app.synolin.ui.GuessSwarAudioAFragment
import app.synolin.ui.GuessSwarAudioQFragment
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding
import com.pelrevel.saatsurveer.activities.norradex.relativeNotesFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * One row per level: progress bar and counts, retake and regenerate, and, while expanded, the
 * level's question list. Opening a level or a question of a level whose previous level is not done
 * is "level jumping": free a few times a day, then only after a rewarded ad or with the purchase.
 */
class LevelAdapter : RecyclerView.Adapter<LevelAdapter.LevelViewHolder>() {

    @JvmField var levels: List<QSet> = listOf()
    @JvmField var expandStates: Array<Boolean> = arrayOf()
    @JvmField var activity: norraDexLanding? = null
    @JvmField var context: Context? = null
    @JvmField var recyclerView: RecyclerView? = null
    /** true when the ear trainer is purchased */
    @JvmField var javaClass2Flag = false
    /** 1 = relative notes list, 2 = a guess-from-12-notes list */
    var fragmentType = 1
    var autoScrollEnabled = false
    /** the usage group counted for level jumping on this list */
    var actionType: ActionType = ActionType.ET_LEVELJUMPING_RELATIVE
    val blockerType: ActionType get() = actionType

    fun setBlockerType(type: ActionType) {
        actionType = type
    }

    fun setLevelsData(levels: List<QSet>, states: Array<Boolean>) {
        this.levels = levels
        expandStates = states
        notifyDataSetChanged()
    }

    class LevelViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        context = recyclerView.context
        activity = recyclerView.context as? norraDexLanding
        autoScrollEnabled = recyclerView.context.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
            .getBoolean("autoScrollLL", false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        return LevelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.level_list_item, parent, false))
    }

    override fun getItemCount(): Int = levels.size

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        val level = levels[position]
        val view = holder.view
        javaClass2Flag = activity?.featureEnabled ?: false
        view.findViewById<TextView>(ViewIds.level_text_view).text = "Level ${level.levelNo}"
        view.findViewById<TextView>(ViewIds.level_descrption_txt).text = level.levelShortDescription
        view.findViewById<TextView>(ViewIds.level_descrption_notes).text = level.levelLongDescription
        GlobalScope.launch(Dispatchers.Default) { SetCompletionCountsCoroutine(level, view).run() }

        // previous level and this level, as the row actions take them
        val previous = Ref.ObjectRef<QSet>().apply { element = levels.getOrNull(position - 1) }
        val current = Ref.ObjectRef<QSet>().apply { element = level }
        val setList = view.findViewById<RecyclerView>(ViewIds.set_item)
        if (expandStates[position]) {
            loadLevelDetails(this, view.context, level, holder, position)
        } else {
            setList.visibility = View.GONE
        }
        view.findViewById<View>(ViewIds.level_constraint_layout).setOnClickListener {
            // opening a row passes the level-jump gate
            if (!expandStates[position]) ScheduleLoadAction(this, previous, current, holder, position).invoke()
            ToggleItemAction(this, position).invoke()
        }
        view.findViewById<View>(ViewIds.regenerate_level).setOnClickListener {
            ReloadRecyclerAction(this, current, setList, previous, position, holder).invoke()
        }
        view.findViewById<View>(ViewIds.retake_level).setOnClickListener {
            val ctx = view.context
            GlobalScope.launch(Dispatchers.Main) {
                val reset = GlobalScope.async(Dispatchers.Default) {
                    LevelResetJob(ctx, level.guessGroup!!, level.levelNo!!)()
                    UserAnalyticsIncrementRetake(ctx, level.guessGroup!!, level.levelNo!!).invokeSuspend()
                }
                retakeWork(reset, this@LevelAdapter, holder, level, position)
            }
        }
    }

    /**
     * Deferred true when opening an unanswered question of thisLevel must pass the access dialog:
     * not purchased, a previous level not fully attempted (the first level has none), and today's
     * free uses spent.
     */
    fun checkAnswer(previousLevel: QSet?, thisLevel: QSet?, isLevel: Boolean): Deferred<Boolean> {
        val ctx = context!!
        return GlobalScope.async(Dispatchers.Default) {
            !javaClass2Flag && previousLevel != null && !checkAttemptedAll(previousLevel, ctx) &&
                applyRewardBlockers(previousLevel, thisLevel, isLevel).await()
        }
    }

    /**
     * Deferred true when today's free level jumps (3) of this list's usage group are spent, for a
     * level row (isLevel) or a question alike. A first-time user's grace period counts as 1 use.
     */
    fun applyRewardBlockers(previousLevel: QSet?, thisLevel: QSet?, isLevel: Boolean): Deferred<Boolean> {
        val ctx = context!!
        return GlobalScope.async(Dispatchers.Default) {
            FetchBlockerDailyDataJob(ctx, actionType, false).run() >= 3
        }
    }

    /**
     * Offers a rewarded ad or the purchase. After the reward a level row loads its questions;
     * then onDelay runs. Cancelling collapses a level row again.
     */
    fun showAccessDialog(isQuestion: Boolean, level: QSet?, holder: LevelViewHolder?, position: Int?, onDelay: () -> Unit) {
        val landing = activity ?: return
        val what = if (isQuestion) "question" else "level"
        AlertDialog.Builder(landing)
            .setTitle("Jump ahead")
            .setMessage("The previous level is not finished yet. Watch a short ad to open this $what, or buy the ear trainer to jump freely.")
            .setPositiveButton("Watch ad") { _, _ ->
                landing.showRewardedAd({
                    if (!isQuestion && holder != null && position != null) loadLevelDetails(this, landing, level, holder, position)
                    onDelay()
                }, null)
            }
            .setNeutralButton("Buy") { _, _ -> showPurchasePopup(landing) }
            .setNegativeButton("Cancel") { _, _ ->
                if (!isQuestion && position != null) {
                    expandStates[position] = false
                    notifyItemChanged(position)
                }
            }
            .show()
    }

    /**
     * Shows the purchase blocker of the list fragment that holds this adapter.
     */
    fun showPurchasePopup(context: Context) {
        val list = recyclerView ?: return
        val fragment = FragmentManager.findFragment<Fragment>(list)
        GlobalScope.launch(Dispatchers.Main) {
            when (fragment) {
                is relativeNotesFragment -> fragment.showCancellableBlocker()
                is GuessSwarAudioQFragment -> fragment.showCancellableBlocker()
                is GuessSwarAudioAFragment -> fragment.showCancellableBlocker()
            }
        }
    }

    companion object {
        /** Deferred true when the level before the one being opened is fully answered correctly. */
        @JvmStatic
        fun fetchLevelAsync(adapter: LevelAdapter, context: Context, previousLevel: QSet?): Deferred<Boolean> {
            return GlobalScope.async(Dispatchers.Default) { checkPastLevelFinished(previousLevel, context) }
        }

        /** Shows the level's question list in the row. */
        @JvmStatic
        fun loadLevelDetails(adapter: LevelAdapter, context: Context, level: QSet?, holder: LevelViewHolder, position: Int) {
            val questions = level?.questions ?: return
            GlobalScope.launch(Dispatchers.Main) {
                val setList = holder.view.findViewById<RecyclerView>(ViewIds.set_item)
                val listAdapter = SetListAdapter(questions, adapter.recyclerView, adapter.levels.getOrNull(position - 1), level, position)
                listAdapter.selectedPosition = if (adapter.fragmentType == 1) R.id.action_relativeNotesFragment_to_questionFragment
                else R.id.action_guessFrom12NotesFragment_to_questionFragment
                setList.layoutManager = LinearLayoutManager(context)
                setList.adapter = listAdapter
                setList.visibility = View.VISIBLE
            }
        }
    }
}
