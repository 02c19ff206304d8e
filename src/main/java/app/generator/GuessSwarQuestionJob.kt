/*
 * Waits for the coroutine jobs that fill a shared list of question sets, sorts that list in place
 * by set number, then hands it to the question generator to build the requested number of
 * questions.
 */
package app.generator

import android.content.Context
import app.analytics.db.QSet
import app.model.GuessType
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlin.jvm.internal.Ref

class GuessSwarQuestionJob (private val firstSwarListRef: Ref.ObjectRef<List<Job>>,
private val retSwarListRef: Ref.ObjectRef<MutableList<QSet>>,
private val context: Context,
private val questionCount: Int,
private val questionConfig: GuessType?) {

    suspend fun run(): MutableList<QuestionChoices> {
               // wait until the jobs filling the question sets are done
               firstSwarListRef.element.joinAll()
                // Sorting is skipped for empty or single-element lists, because they are already
                // in order.
                if (retSwarListRef.element.size > 1) {
                    retSwarListRef.element.sortWith(SwarQuestionComparator())
                }

        return QuestionGenerator.buildQuestions(context, questionCount, retSwarListRef.element, questionConfig)
    }

    class SwarQuestionComparator() :Comparator<QSet> {
        override fun compare(o1: QSet, o2: QSet): Int {
            return compareValues(o1.setNo, o2.setNo)
        }
    }
}
