/*
 * Binds one row per question id and gives each row its text views, an optional delayed scroll and
 * a click action. Each bind reads the owning norraDexLanding from the row's context and the
 * LevelAdapter from recyclerView. navigateToQuestion records the last viewed question in the
 * background. It also stores the row and tab indexes on the landing and navigates with the
 * question in the bundle. Those stored indexes are what a later bind compares against to decide
 * whether to scroll.
 */
package app.norradex.qacenter.support

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.flags.ViewIds
import app.analytics.db.QSet
import app.analytics.db.Question
import app.generator.SaveLastViewedQCoroutine
import app.main.core.helpers.setClickWithEffect
import app.model.GuessType
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class SetListAdapter(val questionData: List<Long>,
                     var recyclerView: RecyclerView?,
                     var headerSet: QSet?,
                     var footerSet: QSet?,
                     @JvmField
                     var levelIndex: Int
) :
    RecyclerView.Adapter<SetListAdapter.SetViewHolder>() {

    /**
     * Passed to navigate as the destination id in navigateToQuestion; it starts at -1.
     */
    var selectedPosition = -1
    @JvmField
    var landing: norraDexLanding? = null
    @JvmField
    var attachedRecyclerView: RecyclerView? = null

    companion object {
        /**
         * Returns early while the question is still unloaded. After that check, guessType, level
         * and questionNumber must be non-null, guessType must map to a GuessType, and landing must
         * be set, or a !! throws.
         */
        fun navigateToQuestion(
            adapter: SetListAdapter,
            holder: SetViewHolder,
            question: Question?,
            args: Bundle,
            tabIndex: Int
        ) {
            if (question == null) {
                println("Shouldn't happen. User clicked faster than DB loading")
                return
            }
            val rowIndex = adapter.levelIndex
            val saveTask = SaveLastViewedQCoroutine(
                adapter.landing as Context,
                GuessType.companion.fromCode(question.guessType!!)!!,
                question.level!!,
                question.questionNumber!!
            )
            // The save runs in GlobalScope on the Default dispatcher, so navigation does not wait
            // for it and it is not tied to the view's lifetime.
            GlobalScope.launch(Dispatchers.Default) { saveTask.run() }

            val landing = adapter.landing!!
            // A later bind of the row at levelIndex and position tabIndex matches these values,
            // which is what triggers the auto-scroll.
            landing.selectedIndex = rowIndex
            landing.tabIndex = tabIndex
            args.putSerializable("questionObj", question)
            holder.view.findNavController().navigate(
                adapter.selectedPosition,
                args)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflate the layout
        val headerView = inflater.inflate(R.layout.set_list_recycler, parent, false)
        return SetViewHolder(headerView)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // This is kept apart from the constructor's recyclerView, and onBindViewHolder reads only
        // that one.
        attachedRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: SetViewHolder, position: Int) {
        val questionView = Ref.ObjectRef<TextView>()
        questionView.element = holder.view.findViewById<TextView>(ViewIds.question_text_list)
        val difficultyView = Ref.ObjectRef<TextView>()
        difficultyView.element = holder.view.findViewById<TextView>(
            ViewIds.set_item_difficulty
        )
        val listOfNotes = Ref.ObjectRef<TextView>()
        listOfNotes.element = holder.view.findViewById<TextView>(ViewIds.given_note_names)

        // Filled in by the bind coroutine once the question is loaded from the DB
        val dbQuestion = Ref.ObjectRef<Question?>()
        // The click action receives this same Ref, so it sees the question only once it has been
        // filled in.
        dbQuestion.element = null

        QuestionBindCoroutine(this, dbQuestion, questionView.element, position, difficultyView.element,
            listOfNotes.element, holder)

        // The cast throws if recyclerView is null or its adapter is not a LevelAdapter.
        val levelAdapter = recyclerView?.adapter as LevelAdapter
        // Rows must be inflated inside an norraDexLanding activity.
        val currentLanding = holder.view.context as norraDexLanding
        // This is overwritten on every bind, and it is the landing that navigateToQuestion later
        // reads.
        landing = currentLanding
        // Example: with levelIndex 2 and a landing holding selectedIndex 2 and tabIndex 3, only
        // the bind of position 3 schedules a scroll, and only when autoScrollEnabled is true.
        if (levelAdapter.autoScrollEnabled && currentLanding.selectedIndex == levelIndex &&
            position == currentLanding.tabIndex) {
            // Handler() uses the calling thread's Looper, and binding runs on the main thread, so
            // ScrollRunnable runs there 100 ms later.
            val handler = Handler()
            handler.postDelayed(ScrollRunnable(this), 100)
        }

        holder.view.setClickWithEffect(action = SaveSettingsAction(this,
            levelAdapter,
            dbQuestion,
            holder,
            position)::invoke)
    }

    override fun getItemCount(): Int {
        // headerSet and footerSet add no rows; the count is just the number of ids.
        return questionData.size
    }

    class SetViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    }

}
