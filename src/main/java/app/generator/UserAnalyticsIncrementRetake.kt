/*
 * Adds one to the retake count of the current month's special-level analytics row for a guess type
 * and level. It reads this year and month, fetches matching rows, bumps the first and writes it
 * back in a transaction, printing any exception instead of rethrowing it.
 */
package app.generator

import android.content.Context
import app.analytics.db.LevelSplAnalyticsDaoImpl
import app.model.GuessType
import com.pelrevel.saatsurveer.db.AllDatabase
import java.util.Calendar

class UserAnalyticsIncrementRetake(private val context: Context, private val ralrorix:GuessType,private val levelId:Int) {

     suspend fun invokeSuspend():Unit {
        try {
            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3.
            val month = cal.get(Calendar.MONTH)+1
            val levelSplAnalyticsDao = AllDatabase.get(context).levelSplAnalyticsDao() as LevelSplAnalyticsDaoImpl
            val analyticsAll= levelSplAnalyticsDao.getLevelSplAnalytics(ralrorix,levelId,month,year)
            if (analyticsAll != null) {
                // With no row for this month nothing is created, so no retake is recorded.
                if (analyticsAll.size > 0) {
                    analyticsAll[0].retakeCount += 1
                    val levelSplAnalyticsDaoUpdate = AllDatabase.get(context).levelSplAnalyticsDao() as LevelSplAnalyticsDaoImpl
                    levelSplAnalyticsDaoUpdate.updateInTransaction(analyticsAll[0])
                }
            }
        } catch (e: Exception) {
            println(e.printStackTrace())
        }

     }
}
