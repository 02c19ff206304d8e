/*
 * Sums graphDao counts over one month for a guess type, once with the flag true and once false,
 * and returns both as a pair.
 */
package app.generator

import android.content.Context

import com.pelrevel.saatsurveer.db.AllDatabase

import app.model.GuessType

class MonthlyChartFetcher(
    val ctx: Context,
    val qsType: GuessType,
    val month: Int,
    val year: Int
) {
    suspend operator fun invoke() : Pair<Int, Int> {
        // A null sum becomes 0, so a month with neither gives Pair(0, 0).
        val totalSwarCount =
            AllDatabase.get(ctx).graphDao().getCountSumByMonth(qsType, month, year, true) ?: 0
        val totalGamakCount =
            AllDatabase.get(ctx).graphDao().getCountSumByMonth(qsType, month, year, false) ?: 0
        return Pair(totalSwarCount, totalGamakCount)
    }
}
