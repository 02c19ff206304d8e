/*
 * Looks up entries in the ralrorix DAO that match the given thaat string and returns the result
 * untyped.
 */
package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase

internal class ThaatRalrorixLoader(private val context: Context, private val thaat: String) {
    suspend fun run(): Any? {
        val ralrorixDao = AllDatabase.get(context).ralrorixDao()
        return ralrorixDao.getRaagasByThaat(thaat)
    }
}
