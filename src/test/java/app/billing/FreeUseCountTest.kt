package app.billing

import app.generator.EncryptedPrefs
import app.generator.FetchBlockerDailyDataJob
import app.generator.LogUsageCoroutine
import app.generator.SoundHolder
import app.model.ActionType
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The daily free-use count (BlockerGroup rows) that the modules hold against their limit of 3 for unpaid users. */
@RunWith(RobolectricTestRunner::class)
class FreeUseCountTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firstDayCountsOneThenTodaysUsesReachTheLimit() = runBlocking {
        SoundHolder.cachedInstance = EncryptedPrefs(app)
        val search = ActionType.RAGAC_SEARCH
        val count = { runBlocking { FetchBlockerDailyDataJob(app, search, false).run() } }
        repeat(3) { LogUsageCoroutine(app, search, false)() }
        // a new user's first day: read as one use, whatever was used
        assertEquals(1, count())

        // 8 uses in all, the first a day old: this read ends the first-day grace ...
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        AllDatabase.get(app).openHelper.writableDatabase.execSQL(
            "INSERT INTO BlockerGroup(happenedCount, maxLimit, isDailyLimit, isBlocking, createdDate, blockerGrp, year, month, day) VALUES(?,0,1,0,?,?,?,?,?)",
            arrayOf<Any>(5, yesterday.timeInMillis, search.code, yesterday[Calendar.YEAR], yesterday[Calendar.MONTH] + 1, yesterday[Calendar.DAY_OF_MONTH]))
        assertEquals(1, count())
        // ... and from then on today's uses count: 3, the limit of a free user
        assertEquals(3, count())
        LogUsageCoroutine(app, search, false)()
        assertEquals(4, count())
    }
}
