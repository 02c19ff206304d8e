/*
 * Ensures today's rows exist for one guess type. If the DAO finds no entry for today's date with
 * result true, it inserts two composites, one marked true and one false. Each insert goes through
 * CoroutinesRoom.execute in a transaction on the DAO's database. Any exception is caught and
 * printed rather than passed to the caller.
 */
package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase
import app.model.GuessType
import app.analytics.db.GuessResultComposite
import app.analytics.db.InsertEntryTask
import app.analytics.db.MonthlyGraphDao
import androidx.room.CoroutinesRoom
import java.util.Calendar

internal class RowStoreJob(private val context: Context, private val groupId: Int) {
    suspend fun run() {
        try {
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]

            val greyDao = AllDatabase.get(context).monthlyGraphDao() as MonthlyGraphDao
            // An unknown groupId makes `!!` throw, and the catch below then ends the run with
            // nothing inserted.
            val type = GuessType.byCode[groupId]!!

            var data = greyDao.getEntriesByDateAndResult(type, day, month, year, true)

            if (data.isNullOrEmpty()) {
                val greenEntry = GuessResultComposite(type, day, month, year, true)
                CoroutinesRoom.execute(greyDao.__db, true, InsertEntryTask(greyDao, greenEntry))
                val greyEntry = GuessResultComposite(type, day, month, year, false)
                CoroutinesRoom.execute(greyDao.__db, true, InsertEntryTask(greyDao, greyEntry))
            }
        } catch (e: Exception) {
            println(e.printStackTrace())
        }
    }
}
