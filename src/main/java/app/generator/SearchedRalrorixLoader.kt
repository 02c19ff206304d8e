package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase
import h.z.a.a

internal class SearchedRalrorixLoader(private val context: Context, private val query: a) {
    /**
     * Returns whatever the caller's raw query selects, untyped as Any?.
     */
    suspend fun run(): Any? {
        val ralrorixDao = AllDatabase.get(context).ralrorixDao()
        return ralrorixDao.getRaagasByRawQuery(query)
    }
}
