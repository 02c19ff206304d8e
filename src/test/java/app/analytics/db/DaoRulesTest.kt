/*
 * Checks on an in-memory AllDatabase that a second save for the same key replaces the row rather
 * than adding one. This holds for favourites keyed by raga and side, and for resume points keyed
 * by guess group. Each test writes through a DAO and reads back through its query methods.
 */
package app.analytics.db

import androidx.room.Room
import app.model.AnswerState
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The DAO rules that the raga centres' favourites and the ear trainer's resume point rest on. */
@RunWith(RobolectricTestRunner::class)
class DaoRulesTest {
    /**
     * In memory, so every test instance starts empty; main-thread queries are allowed because
     * runBlocking calls the DAOs on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AllDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun favouriteUpsertKeepsOneRowPerRagaAndSide() = runBlocking {
        val favs = db.favMarkerDao()
        favs.saveFav(FavMarker("Yaman", 7, true, false))
        favs.saveFav(FavMarker("Mohanam", 7, true, true))
        assertEquals(listOf("Yaman"), favs.getAllFavs(false, true).map { it.rname })
        favs.saveFav(FavMarker("Yaman", 7, false, false))
        // Saving Yaman again with its third field false empties this query, so the second save
        // replaced the first row instead of adding one.
        assertTrue(favs.getAllFavs(false, true).isEmpty())
        assertEquals(listOf("Mohanam"), favs.getAllFavs(true, true).map { it.rname })
    }

    @Test
    fun lastLeftUpsertKeepsOneRowPerGroupAndStage() = runBlocking {
        val lastLeft = db.lastLeftDao()
        lastLeft.insert(LastLeft(GuessType.GUESS_SWAR_AQ, 2, 5, AnswerState.SKIP))
        lastLeft.insert(LastLeft(GuessType.GUESS_SWAR_AQ, 3, 1, AnswerState.SKIP))
        // findById takes the group's code, so both inserts share one key and the later level 3,
        // set 1 is what remains.
        val row = lastLeft.findById(GuessType.GUESS_SWAR_AQ.code)!!
        assertEquals(3, row.levelNo)
        assertEquals(1, row.setNo)
        assertEquals(null, lastLeft.findById(GuessType.GUESS_SWAR_AA.code))
    }
}
