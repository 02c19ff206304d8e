package app.generator

import app.model.ActionType
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The free-use limits: a day's uses as LogUsageCoroutine counts them and the modules read them back. */
@RunWith(RobolectricTestRunner::class)
class UsageLimitTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun todaysUsesReachTheFreeLimitOnceTheFirstUseGraceIsOver() = runBlocking {
        val search = ActionType.RAGAC_SEARCH
        repeat(3) { LogUsageCoroutine(app, search, false)() }
        assertEquals(3, FetchBgTotalCoroutine(app, search)())
        assertEquals(0, FetchBgTotalCoroutine(app, ActionType.RAGAC_FAV)())
        // while the first-use grace lasts the module reads 1 use: still free (the limit is 3)
        assertEquals(1, FetchBlockerDailyDataJob(app, search, false).run())
        // the loudness warning reads today's count itself
        assertEquals(3, FetchBlockerDailyDataJob(app, search, true).run())
        // the grace ends after 8 uses once the first is a day old; from then on today's count is read
        repeat(5) { LogUsageCoroutine(app, search, false)() }
        assertEquals(1, FetchBlockerDailyDataJob(app, search, false).run())
        AllDatabase.getInstance(app).openHelper.writableDatabase.execSQL("UPDATE BlockerGroup SET createdDate = createdDate - 86400000")
        assertEquals(1, FetchBlockerDailyDataJob(app, search, false).run())
        assertEquals(8, FetchBlockerDailyDataJob(app, search, false).run())
    }

    @Test
    fun anAdShownIsTimedFromItsLog() = runBlocking {
        // no ad yet: the home screen's 55 s spacing is long past
        assertTrue(TimeFromRecentAdCoroutine(app, ActionType.HOME_PAGE_ADS)() > 55_000)
        LogUsageCoroutine(app, ActionType.HOME_PAGE_ADS, true)()
        assertTrue(TimeFromRecentAdCoroutine(app, ActionType.HOME_PAGE_ADS)() < 55_000)
    }
}
