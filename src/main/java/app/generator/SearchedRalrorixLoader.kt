/*
 * Runs a caller-built raw SQLite query through the ralrorix DAO's getRaagasByRawQuery and returns
 * its result untyped as Any?.
 */
package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase
import androidx.sqlite.db.SupportSQLiteQuery

internal class SearchedRalrorixLoader(private val context: Context, private val query: SupportSQLiteQuery) {
    suspend fun run(): Any? {
        val ralrorixDao = AllDatabase.get(context).ralrorixDao()
        return ralrorixDao.getRaagasByRawQuery(query)
    }
}
