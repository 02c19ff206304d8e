/*
 * Returns the earliest month and year that the monthly graph DAO reports, or null when it reports
 * none.
 */
package app.generator

import android.content.Context
import app.analytics.db.LowestMonthYear
import com.pelrevel.saatsurveer.db.AllDatabase

class LowestMonthBoundsFetcher(private val context: Context) {

    suspend operator fun invoke(): LowestMonthYear? {

        return AllDatabase.getInstance(context).monthlyGraphDao()
            .getLowestMonthAndYear()
    }
}
