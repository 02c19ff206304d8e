/*
 * Waits for the pending jobs, then sorts the shared question list by ascending levelNo before
 * handing it to QuestionGenerator.addRelativeQuestions.
 */
package app.generator

import android.content.Context
import app.analytics.db.QSet
import app.model.GuessType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

object RelativeNoteQuestionJob {

    suspend operator fun invoke(deferedList: Ref.ObjectRef<List<Deferred<Any?>>>, questions: Ref.ObjectRef<MutableList<QSet>>,
                                cntext: Context, baseNote: Int, guessType: GuessType) = GlobalScope.async {
            // Both lists are read from their Ref holders when the coroutine runs, and the sort is
            // done in place, so the caller's list is reordered.
            deferedList.element.awaitAll()
            if (questions.element.size > 1)
                questions.element.sortWith(QuestionOrderComparator())
            QuestionGenerator.addRelativeQuestions(cntext, baseNote, questions.element, guessType)
    }
    class QuestionOrderComparator : Comparator<QSet> {
        override fun compare(a: QSet, b: QSet): Int {
            return compareValues(a.levelNo, b.levelNo)
        }
    }
}
