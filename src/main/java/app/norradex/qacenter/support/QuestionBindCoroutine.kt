/*
 * Binds one question row of SetListAdapter. It loads the question by id on the Default dispatcher
 * and stores it in the shared questionRef. It then switches to the main thread to fill the header,
 * the difficulty or given notes, and the status icon. Any failure along the way is caught and
 * printed.
 */
package app.norradex.qacenter.support

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.db.Question
import app.flags.ViewIds
import app.generator.NotationHelper
import app.generator.QuestionGenerator
import app.model.AnswerState
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuestionBindCoroutine(
    private val adapter: SetListAdapter,
    private val questionRef: Ref.ObjectRef<Question?>,
    private val headerView: TextView,
    private val index: Int,
    private val difficultyView: TextView,
    private val notesView: TextView,
    private val holder: SetListAdapter.SetViewHolder,
) {
    private suspend fun exec() {
        try {
            // The database read runs off the main thread; questionData[index] must be in range and
            // convert to an Int id, or the catch below ends the bind.
            val database = AllDatabase.getDatabase(headerView.context)
            val db = database.questionDao()
            // the loaded question is shared with the item's click handler
            questionRef.element = db.findById(adapter.questionData[index].toInt())
            withContext(Dispatchers.Main){
                val item = questionRef.element
                headerView.text = "Question Number - ${item?.questionNumber}"
                // A non-negative difficulty shows its name; a negative one switches the row to
                // showing given notes; a null difficulty leaves both views untouched.
                val d = item?.difficulty
                if(d != null){
                    if(d >= 0){
                        difficultyView.text = QuestionGenerator.difficultyName(d)
                    } else {
                        val hints = item?.questionNotes
                        val nums = item?.fixedNoteIndices
                        // The notes view is revealed only when both notes and fixed indices exist
                        // and the index list is non-empty.
                        if(hints != null && nums != null && nums.isNotEmpty()){
                            notesView.visibility = View.VISIBLE
                            difficultyView.text = "Given:"
                            val hintList = mutableListOf<String>()
                            for(h in hints.indices){
                                // Only audio questions collect hints, keeping notes whose position
                                // is a fixed index: notes [a, b, c] with indices [0, 2] give [a,
                                // c]. For other questions the list stays empty, and a null
                                // isAudioQuestion throws.
                                if(item?.isAudioQuestion!!){
                                    if(item?.fixedNoteIndices?.indexOf(h) == -1)
                                        continue
                                    hintList.add(hints[h])
                                }
                            }
                            // Landing and its noteNames must be non-null here, or the exception
                            // falls through to the catch.
                            NotationHelper.setNoteText(
                                holder.view.context,
                                adapter.landing!!.noteNames!!,
                                null,
                                hintList.toTypedArray(),
                                notesView,
                                false,
                                null
                            )
                        }
                    }
                }
                // Any answerState other than CORRECT, INCORRECT or SKIP, including null, gets the
                // fourth drawable.
                val icon = when(item?.answerState) {
                    AnswerState.CORRECT.code -> R.drawable.rectangle_16_copy_2
                    AnswerState.INCORRECT.code -> R.drawable.rectangle_16_copy
                    AnswerState.SKIP.code -> R.drawable.rectangle_16_copy_4
                    else -> R.drawable.rectangle_16_copy_3
                }
                holder.view.findViewById<ImageView>(ViewIds.tag_image_view).setImageResource(icon)
            }
        }catch (error : Throwable){
            // Errors thrown inside the main-thread block reach this catch too, because withContext
            // rethrows them here.
            println(error.printStackTrace())
        }
    }

    /**
     * Binding starts on construction, on GlobalScope, so it is not cancelled when the holder is
     * recycled.
     */
    init { GlobalScope.launch(Dispatchers.Default) { exec() } }
}
