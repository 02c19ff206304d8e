/*
 * Scores each scale by its share of correct answers within a guess type and index range, querying
 * correct and incorrect counts separately and joining them by scale name.
 */
package app.generator

import android.content.Context
import app.analytics.db.EveryNoteAnalyticsDaoImpl
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.CoroutineScope

internal class ScaleAccuracyLambda(private val context: Context, private val filter: GuessType, private val rangeStart: Int, private val rangeEnd: Int) : suspend (CoroutineScope) -> List<Pair<String, Float>> {
	override suspend operator fun invoke(scope: CoroutineScope): List<Pair<String, Float>> {
		val scaleDao = AllDatabase.getInstance(context).everyNoteAnalyticsDao() as EveryNoteAnalyticsDaoImpl
		val correctScale = scaleDao.countByScale(filter, rangeStart, rangeEnd, true)
		val incorrectScale = scaleDao.countByScale(filter, rangeStart, rangeEnd, false)
		val correctNotes = correctScale?.map { it.scale }
		val incorrectNotes = incorrectScale?.map { it.scale }
		val scaleScores = mutableListOf<Pair<String, Float>>()
		// If either query returns null, the result is empty; a scale seen in only one query counts
		// 0 on the other side, so 3 correct and 1 incorrect give 0.75.
		if (correctNotes != null && incorrectNotes != null) {
			(correctNotes + incorrectNotes).toSet().toTypedArray().forEach { scale ->
				val correctCount = correctScale?.find { it.scale == scale }
				val incorrectCount = incorrectScale?.find { it.scale == scale }
				val cc = correctCount?.countS ?: 0
				val ic = incorrectCount?.countS ?: 0
				val totalCount = cc + ic
				// Scales with a zero total are left out rather than divided by zero.
				if (totalCount != 0) {
					val percentage = cc / totalCount.toFloat()
					scaleScores.add(Pair(scale, percentage))
				}
			}
			if (scaleScores.size > 1) {
				scaleScores.sortWith(ScoreComparator())
			}
		}
		return scaleScores.toList()
	}

	/**
	 * comparator sorting score so that scale with highest score comes top in list
	 */
	private class ScoreComparator : Comparator<Pair<String, Float>> {
		/**
		 * The arguments are swapped in compareValues, so higher scores sort first and equal scores
		 * compare as 0.
		 */
		override fun compare(o1: Pair<String, Float>, o2: Pair<String, Float>): Int {
			return compareValues(o2.second, o1.second)
		}
	}
}
