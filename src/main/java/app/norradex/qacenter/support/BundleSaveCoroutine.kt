/*
 * Loads the question whose id is held in levelRef and opens it in the holder's fragment. The
 * database is reached through the context of a view in the fragment. The loaded question goes into
 * args under "questionObj". The destination is then chosen from the GuessType that levelId maps
 * to. Any failure is printed and stops navigation.
 */
package app.norradex.qacenter.support

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.flags.ViewIds
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlin.jvm.internal.Ref

class BundleSaveCoroutine(
    private val holder: ViewCreated9Holder,
    private val levelRef: Ref.LongRef,
    private val args: Bundle,
    private val levelId: Int
) {
    suspend fun run() {
        try {
            // requireView throws if the fragment has no view, and the catch below absorbs that.
            val context = (holder.fragment.requireView()
                .findViewById<ConstraintLayout>(ViewIds.forward_click_container).context)
            val db = AllDatabase.getDB(context).questionDao()
            // toInt keeps only the low 32 bits of the stored Long id.
            val question = db.findById(levelRef.element.toInt())
            args.putSerializable("questionObj", question)

            holder.fragment.run {
                // fromCode must map levelId to a GuessType, or the !! throws and the catch skips
                // navigation.
                val destId = getNavActionId(GuessType.companion.fromCode(levelId)!!)
                navigateToQuestion(
                    destId,
                    requireView().findViewById<ConstraintLayout>(ViewIds.back_click_container),
                    true,
                    args
                )
            }
        } catch (e: Throwable) {
            println(e.printStackTrace())
        }
    }
}
