/*
 * Fetches ralrorix DAO entries for a time slot, passed to getRaagasByLevel as the level, and
 * returns the result untyped.
 */
package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase

internal class TimeRalrorixLoader(private val context: Context, private val timeSlot: Int) {
    suspend fun run(): Any? {
        val ralrorixDao = AllDatabase.get(context).ralrorixDao()
        return ralrorixDao.getRaagasByLevel(timeSlot)
    }
}
