package app.norradex.qacenter.support

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.flags.ViewIds
import app.analytics.db.QuestionDaoImpl
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlin.jvm.internal.Ref

/**
 * Coroutine that loads the question whose id [fragmentRef] holds, stores it in
 * [args] and navigates to it using the guess type given by [levelIndex]. The
 * body runs inside a single try/catch; exceptions are printed via
 * `printStackTrace()` and then `Unit` is printed.
 */
class ForwardClickCoroutine(
    private val outer: ForwardClickOuter,
    private val fragmentRef: Ref.LongRef,
    private val args: Bundle,
    private val levelIndex: Int
) {
    suspend fun run() {
        // Any failure in lookup, cast or navigation is logged and swallowed, so no navigation
        // happens.
        try {
            val id = ViewIds.forward_click_container
            val guessGroup = outer.fragment.requireView().findViewById<ConstraintLayout>(id)
            val ctx = guessGroup.context
            val db = AllDatabase.getInstance(ctx)
            val dao = db.questionDao() as QuestionDaoImpl
            // The Long id is narrowed to Int.
            val questionFromDB = dao.findById(fragmentRef.element.toInt())
            args.putSerializable("questionObj", questionFromDB)
            val fragment = outer.fragment
            val bundle = args
            // Throws if levelIndex matches no GuessType, caught below.
            val navActionId = fragment.getNavActionId(GuessType.companion.fromCode(levelIndex)!!)
            fragment.navigateToQuestion(navActionId, fragment.requireView().findViewById<ConstraintLayout>(ViewIds.forward_click_container), false, bundle)
        } catch (e: Throwable) {
            e.printStackTrace()
            println(Unit)
        }
    }
}
