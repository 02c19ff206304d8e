/*
 * Runs two quizzes of the ear trainer end to end through EarTrainerDriver: each starts the engine
 * and the landing, opens a section's first level, answers question 1 right and question 2 wrong,
 * then checks the result texts, the stored Question and EveryNoteAnalytics rows and the day's
 * MonthlyGraphEntries counts. The relative-notes test goes on to the level row's counts and the
 * progress screen's month totals and per-swar accuracy. Every database check goes through stored,
 * which polls until the app's coroutines have written the expected rows, so the order of answers
 * matters to what each check waits for.
 */
package com.pelrevel.saatsurveer.activities.norradex

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.db.Question
import app.generator.NotationHelper
import app.model.AnswerState
import app.model.TuningSystem
import com.google.android.material.tabs.TabLayout
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.act
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.answer
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.expand
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.openQuestion
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.openTile
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.page
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.question
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.rows
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.stored
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.tap
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.text
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.waitFor
import com.pelrevel.saatsurveer.activities.norradex.qacenter.QuestionFragment
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Quizzes of the ear trainer, from its landing as Home's row 3 starts it, and the progress they leave. */
@RunWith(RobolectricTestRunner::class)
class EarTrainerQuizTest {
    /**
     * The driver is a shared object, so its screen is torn down after each test before the next
     * start builds a new one.
     */
    @After
    fun close() = EarTrainerDriver.close()

    /**
     * Verdict, score and unanswered count, in that order, as compared below, e.g. "Your answer was
     * correct", "10/100", "9".
     */
    private fun result(f: QuestionFragment) = listOf(R.id.rightWrongText, R.id.score_numbers_tv, R.id.unanswered_value).map { text(it, f.requireView()) }

    /** The rows an answer leaves: status, option order and chosen slot; one EveryNoteAnalytics row per note of the answer. */
    private fun assertStored(q: Question, slot: Int, right: Boolean) {
        // stored hands back every column as text, so the code is compared as a string.
        val status = if (right) AnswerState.CORRECT.code else AnswerState.INCORRECT.code
        // The predicate keeps polling until this answer's status and slot are written, not an
        // earlier state of the row.
        val row = stored("SELECT status, newAnsOrder, givenAnsIndex FROM Question WHERE id = ${q.id}") { it[0][0] == "$status" && it[0][2] == "$slot" }[0]
        // newAnsOrder is a JSON array whose position i holds the option index shown in slot i; it
        // must be a permutation, and the tapped slot maps to answerIndex exactly when the answer
        // was right, e.g. order [2,0,1], slot 0, answerIndex 2 is right.
        val order = JSONArray(row[1]).let { a -> List(a.length()) { a.getInt(it) } }
        assertEquals(q.options.indices.toList(), order.sorted())
        assertEquals(right, order[slot] == q.answerIndex)
        val answer = q.options[q.answerIndex]
        // One row per note of the stored answer, each as its value, "1" or "0" for right or wrong,
        // and scale "C"; the wait ends once the row count equals the answer's note count.
        val notes = stored("SELECT relativeVal, isCorrect, scale FROM EveryNoteAnalytics WHERE guessGroup = ${q.guessType} AND levelNo = ${q.level} AND questionNo = ${q.questionNumber}") { it.size == answer.size }
        assertEquals(answer.map { listOf(it, if (right) "1" else "0", "C") }, notes)
    }

    /** Today's answers of a guess group as the day's count holds them: wrong, then right. */
    private fun dayCount(group: Int) = Calendar.getInstance().let { c ->
        stored("SELECT isCorrect, countVal FROM MonthlyGraphEntries WHERE guessGroup = $group AND day = ${c[Calendar.DAY_OF_MONTH]} " +
            "AND month = ${c[Calendar.MONTH] + 1} AND year = ${c[Calendar.YEAR]} ORDER BY isCorrect") { it.sumOf { r -> r[1]!!.toInt() } == 2 }
    }

    @Test
    fun relativeNotesQuestionsAnsweredRightAndWrongAreScoredStoredAndShownInProgress() {
        // Starts online with the engine initialised, then opens the relative-notes section from
        // the landing.
        EarTrainerDriver.start()
        openTile(R.id.high_low_note_section)
        page<relativeNotesFragment>()
        val list = { act.findViewById<RecyclerView>(R.id.relativeNotesLevelList) }
        // The section lists eight levels, each expanded into ten numbered questions.
        assertEquals((1..8).map { "Level $it" }, rows(list, 8).map { text(R.id.level_text_view, it) })
        val questions = expand(list, 8, 0)
        assertEquals((1..10).map { "Question Number - $it" }, questions.map { text(R.id.question_text_list, it) })

        var f = openQuestion(questions, 0)
        val first = question(f)
        assertEquals(first.questionText, text(R.id.questionText, f.requireView()))
        val right = answer(f, true)
        // One right answer moves the score to 10/100 and leaves nine unanswered; the wait is on
        // the score text changing.
        assertEquals(listOf("Your answer was correct", "10/100", "9"), waitFor("the score") { result(f).takeIf { it[1] == "10/100" } })
        assertStored(first, right, true)

        // forward to question 2, answered wrong: the score stays, one fewer unanswered
        tap(f.requireView().at(R.id.forward_click_container))
        // Forward replaces the page, so the new fragment is awaited by its question number and a
        // created view.
        f = waitFor("question 2") { page<QuestionFragment>().takeIf { question(it).questionNumber == 2 && it.view != null } }
        val second = question(f)
        val wrong = answer(f, false)
        // A wrong answer keeps the score and only lowers the unanswered count to 8.
        assertEquals(listOf("Your answer was wrong", "10/100", "8"), waitFor("the score") { result(f).takeIf { it[2] == "8" } })
        assertStored(second, wrong, false)
        // Ordered by isCorrect, so the wrong row ("0", count 1) comes before the right one ("1",
        // count 1); the helper waits until the counts sum to 2.
        assertEquals(listOf(listOf("0", "1"), listOf("1", "1")), dayCount(first.guessType))

        // back to question 1: shown as answered, not answerable again
        tap(f.requireView().at(R.id.back_click_container))
        f = waitFor("question 1") { page<QuestionFragment>().takeIf { question(it).questionNumber == 1 && it.view != null } }
        // The earlier answer's verdict is shown again when the question is revisited.
        assertEquals("Your answer was correct", text(R.id.rightWrongText, f.requireView()))

        // the level's row counts both answers
        act.onBackPressed()
        page<relativeNotesFragment>()
        val counts = listOf(R.id.correct_score_text, R.id.incorrect_score_text_view, R.id.not_attempted_score_text_view, R.id.level_score_text_view)
        // One right, one wrong, eight untouched of ten; 50.00% matches one right of the two
        // answered.
        assertEquals(listOf("1/10", "1/10", "8/10", "Score: 50.00%"),
            waitFor("the level's counts") { counts.map { text(it, rows(list, 8)[0]) }.takeIf { it[0] == "1/10" && it[1] == "1/10" } })

        // progress: the month's totals, a bar per day and the accuracy of each swar answered
        act.onBackPressed()
        openTile(R.id.score_and_analysis)
        page<progressAndAnalysisFragment>()
        waitFor("the month's totals") { listOf(text(R.id.correct_text_view), text(R.id.incorrect_text_view)).takeIf { it == listOf("Correct: 1", "Wrong: 1") } }
        // The chart holds one bar per day of the current month, e.g. 30 for a 30-day month.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), act.findViewById<ViewGroup>(R.id.monthly_bar_chart)!!.childCount)
        val codes = NotationHelper.getAllNoteNames(TuningSystem.HINDUSTANI_SYSTEM_1.code).toList()
        // Each answer's first note is placed by its index among the Hindustani names modulo 12,
        // with 100 for right and 0 for wrong.
        val answered = listOf(first.options[first.answerIndex][0] to 100, second.options[second.answerIndex][0] to 0).groupBy { codes.indexOf(it.first) % 12 }
        // Each of the twelve swars shows the mean of its answers, e.g. both answers on one swar
        // give (100 + 0) / 2 = 50%, and swars never answered show 0%.
        val expected = (0 until 12).map { s -> answered[s]?.let { "${it.sumOf { a -> a.second } / it.size}%" } ?: "0%" }
        val values = listOf(R.id.paa_absRel_row1_note1_value_txt, R.id.paa_absRel_row1_note2_value_txt, R.id.paa_absRel_row1_note3_value_txt,
            R.id.paa_absRel_row1_note4_value_txt, R.id.paa_absRel_row1_note5_value_txt, R.id.paa_absRel_row1_note6_value_txt,
            R.id.paa_absRel_row2_note1_value_txt, R.id.paa_absRel_row2_note2_value_txt, R.id.paa_absRel_row2_note3_value_txt,
            R.id.paa_absRel_row2_note4_value_txt, R.id.paa_absRel_row2_note5_value_txt, R.id.paa_absRel_row2_note6_value_txt)
        // The twelve value views follow the two rows of six on the screen, in swar order.
        assertEquals(expected, waitFor("the swars' accuracy") { values.map { text(it) }.takeIf { it == expected } })
    }

    @Test
    fun guessFrom12NotesTabsListTheirLevelsAndAnAudioQuestionIsAnsweredRightAndWrong() {
        EarTrainerDriver.start()
        openTile(R.id.guess_12_note_section)
        page<GuessFrom12NotesFragment>()
        // The tab layout is polled until both tabs exist.
        val tabs = waitFor("the two tabs") { act.findViewById<TabLayout>(R.id.guess_swar_tab_layout)?.takeIf { it.tabCount == 2 } }
        assertEquals(listOf("Audio Questions", "Audio Answers"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        tap(tabs.getTabAt(1)!!.view)
        // The second tab's list is shown only after its tab is tapped, with four levels; the first
        // tab's list has six.
        rows({ act.findViewById<RecyclerView>(R.id.audioOptionsLevelList) }, 4)
        tap(tabs.getTabAt(0)!!.view)
        val list = { act.findViewById<RecyclerView>(R.id.audioQuestionsLevelList) }
        val questions = expand(list, 6, 0)

        var f = openQuestion(questions, 0)
        val first = question(f)
        // The question shows one visible audio marker, tagged audioQIdx0 to audioQIdx9, per note
        // the question plays.
        assertEquals(first.questionNotes.size, (1..10).count { f.requireView().findViewWithTag<View>("audioQIdx${it - 1}")?.isShown == true })
        val right = answer(f, true)
        assertEquals(listOf("Your answer was correct", "10/100", "9"), waitFor("the score") { result(f).takeIf { it[1] == "10/100" } })
        assertStored(first, right, true)

        tap(f.requireView().at(R.id.forward_click_container))
        f = waitFor("question 2") { page<QuestionFragment>().takeIf { question(it).questionNumber == 2 && it.view != null } }
        val second = question(f)
        val wrong = answer(f, false)
        assertEquals(listOf("Your answer was wrong", "10/100", "8"), waitFor("the score") { result(f).takeIf { it[2] == "8" } })
        assertStored(second, wrong, false)
        // The same day counts as the first test: one wrong, then one right.
        assertEquals(listOf(listOf("0", "1"), listOf("1", "1")), dayCount(first.guessType))
    }
}
