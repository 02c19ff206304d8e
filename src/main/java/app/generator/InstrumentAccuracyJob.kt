/*
 * Computes per-instrument accuracy over a date range for one GuessType. It queries correct and
 * incorrect attempt counts separately, merges them by instrument name, and returns name-to-ratio
 * pairs sorted from most to least accurate.
 */
package app.generator

import android.content.Context
import app.analytics.db.EveryNoteAnalyticsDaoImpl
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase

object InstrumentAccuracyJob {
    class InstrumentAccuracyComparator : Comparator<Pair<String, Float>> {
        override fun compare(a: Pair<String, Float>, b: Pair<String, Float>): Int {
            // Comparing b before a gives descending order, so the highest accuracy comes first.
            return compareValues(b.second, a.second)
        }
    }

    suspend fun dataForInstrumentAccuracy(cntext: Context, filter: GuessType,  startDate: Int , endDate: Int): List<Pair<String, Float>> {
        val right = (AllDatabase.getInstance(cntext).everyNoteAnalyticsDao() as EveryNoteAnalyticsDaoImpl).countByInstrument(filter, startDate, endDate, true)
        val wrong = (AllDatabase.getInstance(cntext).everyNoteAnalyticsDao() as EveryNoteAnalyticsDaoImpl).countByInstrument(filter, startDate, endDate, false)
        val rightNames = right?.map { it.instrument }
        val wrongNames = wrong?.map { it.instrument }
        val rightMinusWrong = ArrayList<Pair<String, Float>>()
        // If either count query yields null, the result is an empty list.
        if (rightNames != null && wrongNames != null) {
            rightNames.union(wrongNames).toTypedArray().forEach { name ->
                val rightCount = right?.firstOrNull{ it.instrument == name}
                val wrongCount = wrong?.firstOrNull{ it.instrument == name}
                val rightValue = rightCount?.count ?: 0
                val wrongValue = wrongCount?.count ?: 0
                val attemptsWithInstrument = rightValue + wrongValue
                if (attemptsWithInstrument != 0)
                    // Accuracy is right over all attempts, e.g. 3 right and 1 wrong gives 0.75; a
                    // name with zero attempts is skipped, which avoids division by zero.
                    rightMinusWrong.add(Pair(name, rightValue.toFloat() / attemptsWithInstrument))
            }
            if (rightMinusWrong.size > 1)
                rightMinusWrong.sortWith(InstrumentAccuracyComparator())
        }
        return rightMinusWrong.toList()
    }
}
