/*
 * Sums, over the rows returned for a guess type and month, each row's hundredPCCount divided by
 * its qsetNumbers size.
 */
package app.generator

import android.content.Context

import com.pelrevel.saatsurveer.db.AllDatabase

import app.model.GuessType

class HundredPercentCountFetcher(
    val ctx: Context,
    val qsType: GuessType,
    val month: Int,
    val year: Int
) {
    suspend operator fun invoke(): Int {
        val answeredLevelTotal =
            AllDatabase.get(ctx)
                .levelSplAnalyticsDao()
                .getHundredPCEachCount(qsType, month, year)

        // Integer division truncates, so 7 over 3 sets adds 2, and a null list yields 0.
        return answeredLevelTotal?.map { it.hundredPCCount / it.qsetNumbers.size }?.sum() ?: 0
    }
}
