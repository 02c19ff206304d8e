/*
 * Reads the stored retake and regen totals for one level group and month, returned as a Pair of
 * retake then regen.
 */
package app.generator

import android.content.Context
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase

class RetakeRegenFetcher(
    private val context: Context,
    private val levelGroup: GuessType,
    private val month: Int,
    private val year: Int
) {

    suspend fun fetch(): Pair<Int, Int> {

        val dao = AllDatabase.getInstance(context).levelSplAnalyticsDao()

        // A null result from either query is reported as 0.
        val retakeCount = dao.getRetakeCount(levelGroup, month, year) ?: 0
        val regenCount  = dao.getRegenCount(levelGroup, month, year)  ?: 0

        return Pair(retakeCount, regenCount)
    }
}
