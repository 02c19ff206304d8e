/*
 * Builds the ear trainer's question sets from sat.json with firstRun, then checks what
 * QuestionGenerator produced and stored. The checks cover one set per level in each of the three
 * static lists, answers that follow each level's rules, and reloading and regenerating sets from
 * the database. firstRun caches the JSON into RawRepository.levelCache and passes that cache to
 * generateAllQuestions. questions() then fetches a set's question rows by id from the singleton
 * database. The @After hook closes the asset database.
 */
package app.generator

import app.analytics.db.QSet
import app.analytics.db.Question
import app.model.GuessType
import app.raw.repository.RawRepository
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ear trainer's questions, built from the shipped sat.json as the first run builds them (InitDbWorkContinuation). */
@RunWith(RobolectricTestRunner::class)
class QuestionGeneratorTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun firstRun() = runBlocking {
        RawRepository.cacheSatJson(app)
        @Suppress("UNCHECKED_CAST")
        QuestionGenerator.generateAllQuestions(RawRepository.levelCache as HashMap<GuessType, Any?>, app)
    }

    /**
     * Each stored id is turned into an Int row id, and a missing row fails the test through !!.
     */
    private fun questions(set: QSet): List<Question> = runBlocking {
        set.questions.map { AllDatabase.getInstance(app).questionDao().findById(it.toInt())!! }
    }

    /**
     * A group's cache entry is either a bare array of levels or an object holding them under
     * "levels"; both become a list of level objects.
     */
    private fun levels(group: GuessType) = (RawRepository.levelCache[group] as? JSONArray
        ?: (RawRepository.levelCache[group] as JSONObject).getJSONArray("levels")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun strings(a: JSONArray) = (0 until a.length()).map { a.getString(it) }

    @After
    fun closeAssets() { AssetDatabaseHelper.instance?.closeDatabase() }

    @Test
    fun everyLevelLandsInTheListItsScreenReadsAndLaterRunsLoadTheStoredSets() {
        firstRun()
        val built = listOf(QuestionGenerator.relativeQuestions!!, QuestionGenerator.noteQuestions!!, QuestionGenerator.swarQuestions!!)
        val groups = listOf(GuessType.GUESS_RELATIVE_NOTE, GuessType.GUESS_SWAR_AQ, GuessType.GUESS_SWAR_AA)
        // The asset has 8, 6 and 4 levels for the three groups.
        assertEquals(listOf(8, 6, 4), groups.map { levels(it).size })
        // Each list must hold exactly one set per level, in level order, tagged with its group:
        // for the first list, RELATIVE_NOTE levels 1 through 8.
        for (i in 0..2) assertEquals(groups.map { g -> (1..levels(g).size).map { g to it } }[i], built[i].map { it.guessGroup to it.levelNo })
        // a later run loads the stored sets into the same three lists
        QuestionGenerator.relativeQuestions = null; QuestionGenerator.noteQuestions = null; QuestionGenerator.swarQuestions = null
        // The loaders fill the three lists from stored sets, as a later run would.
        runBlocking { RelativeQuestionSetLoader(app)(); AudioQuestionSetLoader(app)(); AudioOptionSetLambda(app)(this) }
        val loaded = listOf(QuestionGenerator.relativeQuestions!!, QuestionGenerator.noteQuestions!!, QuestionGenerator.swarQuestions!!)
        for (i in 0..2) {
            assertTrue(loaded[i].all { it.guessGroup == groups[i] })
            // Reloaded lists must hold at least every built set's question ids; equality is not
            // required.
            assertTrue(loaded[i].map { it.questions }.containsAll(built[i].map { it.questions }))
        }
    }

    @Test
    fun relativeNoteAnswerIsTheHighestLowestOrSecondNoteOfItsOptions() {
        firstRun()
        val json = RawRepository.levelCache[GuessType.GUESS_RELATIVE_NOTE] as JSONObject
        val whole = strings(json.getJSONArray("whole"))
        val seven = strings(json.getJSONArray("sevenInThree"))
        for (set in QuestionGenerator.relativeQuestions!!) {
            val level = levels(GuessType.GUESS_RELATIVE_NOTE)[set.levelNo - 1]
            val emh = level.getJSONArray("EMH")
            val qs = questions(set)
            // Questions are ordered by difficulty, and EMH gives the count of each; EMH [2,3,1]
            // expects difficulties 1,1,2,2,2,3.
            assertEquals(set.toString(), listOf(1, 2, 3).flatMap { d -> List(emh.getInt(d - 1)) { d } }, qs.map { it.difficulty })
            for (q in qs) {
                assertEquals(level.getInt("options"), q.options.size)
                // Each option is a single note code; single() fails otherwise.
                val notes = q.options.map { it.single() }
                assertEquals(notes.size, notes.toSet().size)
                // easy: from the 7 swars, 2 to 4 apart; medium: from all 12, 1 to 2 apart; hard: neighbours
                val swars = if (q.difficulty == 1) seven else whole
                // Notes are sorted by their index in the difficulty's list, and gaps are the index
                // steps between neighbours; indexes 0, 3 and 5 give gaps 3 and 2, which easy
                // allows.
                val byPitch = notes.sortedBy { swars.indexOf(it) }
                val gaps = byPitch.zipWithNext { a, b -> swars.indexOf(b) - swars.indexOf(a) }
                val allowed = when (q.difficulty) { 1 -> 2..4; 2 -> 1..2; else -> 1..1 }
                assertTrue("$notes in $swars", notes.all { it in swars } && gaps.all { it in allowed })
                // groupEnum picks the answer from the sorted notes: 1 the highest, 2 the lowest, 3
                // the second highest, any other value the second lowest.
                val expected = when (level.getInt("groupEnum")) {
                    1 -> byPitch.last(); 2 -> byPitch.first(); 3 -> byPitch[byPitch.size - 2]; else -> byPitch[1]
                }
                // answerIndex points into the options in their stored order, not the sorted one.
                assertEquals(q.questionText + notes, expected, notes[q.answerIndex])
            }
        }
    }

    @Test
    fun swarSetAnswerIsThePlayedSwarsAndNoOtherOptionOffersThem() {
        firstRun()
        for ((group, sets) in listOf(GuessType.GUESS_SWAR_AQ to QuestionGenerator.noteQuestions!!,
                GuessType.GUESS_SWAR_AA to QuestionGenerator.swarQuestions!!)) {
            for (set in sets) {
                // Levels are matched by their "level" field here, not by position.
                val level = levels(group).single { it.getInt("level") == set.levelNo }
                val tested = strings(level.getJSONArray("swarsToTest"))
                val fillers = strings(level.getJSONArray("fillerSwars"))
                val qs = questions(set)
                assertEquals(level.getInt("sets"), qs.size)
                for (q in qs) {
                    val played = q.questionNotes.toList()
                    // The number of played swars is qAudioCount when present, otherwise
                    // noteInEchOption.
                    assertEquals(level.optInt("qAudioCount", level.getInt("noteInEchOption")), played.size)
                    assertTrue(played.toString(), tested.containsAll(played) && played.toSet().size == played.size)
                    assertEquals(level.getInt("optionsCount"), q.options.size)
                    val options = q.options.map { it.toList() }
                    assertTrue(options.toString(), options.all { o ->
                        o.size == level.getInt("noteInEchOption") && o.toSet().size == o.size && fillers.containsAll(o) })
                    // fixedNoteIndices pick the played swars that the answer leaves out, and the
                    // answer is the rest in played order; played [a,b,c] with index 1 fixed gives
                    // [a,c].
                    val skipped = q.fixedNoteIndices.map { played[it] }
                    val answer = played - skipped.toSet()
                    assertEquals(answer, options[q.answerIndex])
                    // no other option is the answer, nor holds a played swar that the answer leaves out
                    assertEquals(options.toString(), 1, options.count { it == answer })
                    assertTrue("$skipped in $options", options.none { o -> o.any { it in skipped } })
                }
            }
        }
    }

    @Test
    fun regeneratingALevelOnALaterRunRepointsItsSetAndRetiresTheOldQuestions() {
        firstRun()
        // Level 2 of GUESS_SWAR_AQ must have exactly one set after the first run.
        val old = QuestionGenerator.noteQuestions!!.single { it.levelNo == 2 }
        // a later run of the app starts with nothing cached and loads the stored sets
        RawRepository.levelCache.clear()
        // With the cache cleared, the loader has only the database to fill noteQuestions from.
        runBlocking { AudioQuestionSetLoader(app)() }
        val renewed = runBlocking { QuestionGenerator.reGenLevel_AQ(2, app) }.single()
        // The new set is level 2, set 2, with 10 question ids that share none with the old set.
        assertEquals(listOf(2, 2), listOf(renewed.levelNo, renewed.setNo))
        assertEquals(10, renewed.questions.size)
        assertTrue(renewed.questions.none { it in old.questions })
        // Only the new set is stored for the level, so the old set was replaced rather than
        // joined.
        val stored = runBlocking { AllDatabase.getInstance(app).qSetDao().getSetsByGroupAndLevel(GuessType.GUESS_SWAR_AQ.code, 2) }
        assertEquals(listOf(renewed.questions), stored.map { it.questions })
        // The old questions stay in the table but are disabled; the new ones are enabled and carry
        // level 2.
        assertTrue(questions(old).none { it.enabled })
        assertTrue(questions(renewed).all { it.enabled && it.level == 2 })
    }
}
