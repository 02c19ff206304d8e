/*
 * Computes the share of correct answers for each note within a guess type and range, either by
 * absolute value or, when base is false, by relative value folded into basic swar names. Correct
 * and incorrect counts are queried separately, merged by note name into
 * correct/(correct+incorrect) scores, then laid out in the fixed order of a note-name list, with 0
 * for notes lacking data.
 */
package app.generator

import android.content.Context
import app.analytics.db.EveryNoteAnalyticsDaoImpl
import app.analytics.db.NoteCount
import app.model.GuessType
import app.model.TuningSystem
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.CoroutineScope

internal class UserNoteAccuracyLambda(private val base: Boolean, private val context: Context, private val filter: GuessType, private val rangeStart: Int, private val rangeEnd: Int) : suspend (CoroutineScope) -> List<Pair<String, Float>> {
	override suspend operator fun invoke(scope: CoroutineScope): List<Pair<String, Float>> {
		// provides accuracy for each swar
		val noteDao = AllDatabase.getInstance(context).everyNoteAnalyticsDao() as EveryNoteAnalyticsDaoImpl
		// relative values are stored as swar codes of three octaves ("rl", "r", "ru"): they count under their swar's name
		val perSwar = { counts: List<NoteCount>? -> if (base) counts else counts?.groupBy { NotationHelper.getBasicNoteNames(TuningSystem.HINDUSTANI_SYSTEM_5.code)[NotationHelper.getAllNoteNames(TuningSystem.HINDUSTANI_SYSTEM_1.code).indexOf(it.noteName) % 12] }?.map { (swar, c) -> NoteCount(c.sumOf { it.count }, swar) } }
		// base picks the absolute-value counts, which are used as they are; otherwise the relative
		// counts go through perSwar, where a name at index 14 of the full list maps to basic name
		// 2 and counts that share a name are summed.
		val correct = perSwar(if (base.not()) noteDao.countByRelativeVal(filter, rangeStart, rangeEnd, true) else noteDao.countByAbsoluteVal(filter, rangeStart, rangeEnd, true))
		val incorrect = perSwar(if (base.not()) noteDao.countByRelativeVal(filter, rangeStart, rangeEnd,false) else noteDao.countByAbsoluteVal(filter, rangeStart, rangeEnd,false))
		val correctNotes = correct?.map { it.noteName }
		val incorrectNotes = incorrect?.map { it.noteName }
		val scaleScores = mutableListOf<Pair<String, Float>>()
		if (correctNotes != null && incorrectNotes != null) {
			(correctNotes + incorrectNotes).toSet().toTypedArray().forEach { n ->
				val correctCount = correct?.find { it.noteName == n }
				val incorrectCount = incorrect?.find { it.noteName == n }
				val cc = correctCount?.count ?: 0
				val ic = incorrectCount?.count ?: 0
				val totalCount = cc + ic
				if (totalCount != 0) {
					val percentage = cc / totalCount.toFloat()
					scaleScores.add(Pair(n, percentage))
				}
			}
		}
		// The output follows this list: every name gets an entry, 0f where it had no answers or
		// either query returned null, and scored names outside the list are dropped.
		val swarNames = if (base) AudioDefaults.noteNames else NotationHelper.getBasicNoteNames(TuningSystem.HINDUSTANI_SYSTEM_5.code)
		val scoreSet = mutableListOf<Pair<String, Float>>()
		for (eachNote in swarNames) {
			val note =  scaleScores.firstOrNull { it.first == eachNote } ?: Pair(eachNote, 0f)
			scoreSet.add(note)
		}
		return scoreSet.toList()
	}

}
