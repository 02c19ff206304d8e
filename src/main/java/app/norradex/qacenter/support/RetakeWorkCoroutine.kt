/*
 * Waits for pending work, then refreshes a level row. Completion counts are recomputed in the
 * background, the retake control is hidden and the row is redrawn.
 */
package app.norradex.qacenter.support

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.db.QSet
import app.flags.ViewIds
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun retakeWork(
    work: Deferred<*>,
    adapter: LevelAdapter,
    holder: LevelAdapter.LevelViewHolder,
    levelVal: QSet, position: Int
) {
    // wait for the pending work before refreshing the level
    work.await()
    val view = holder.view
    // The row is redrawn without waiting for this counts task to finish.
    GlobalScope.launch(Dispatchers.Default) {
        SetCompletionCountsCoroutine(levelVal, view).run()
    }
    val retakeLevelLayout: ConstraintLayout =
        holder.view.findViewById(ViewIds.retake_level)
    retakeLevelLayout.visibility = View.GONE
    adapter.notifyItemChanged(position)
}
