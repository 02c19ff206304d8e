/*
 * Queries graphDao twice for one guess type and day, with the flag true then false, and returns
 * both counts as a pair.
 */
package app.generator

import android.content.Context

import com.pelrevel.saatsurveer.db.AllDatabase

import app.model.GuessType

class DailyChartFetcher(
    val ctx: Context,
    val qsType: GuessType,
    val month: Int,
    val year: Int,
    val date: Int
) {
    suspend operator fun invoke(): Pair<Int, Int> {
        // The DAO gets date, month, year in that order, unlike the constructor, and a null count
        // becomes 0.
        val totalSwarCount =
            AllDatabase.get(ctx).graphDao()
                .getCountByDate(qsType, date, month, year, true) ?: 0
        val totalGamakCount =
            AllDatabase.get(ctx).graphDao()
                .getCountByDate(qsType, date, month, year, false) ?: 0
        return Pair(totalSwarCount, totalGamakCount)
    }
}
