/*
 * Runs a caller-built SupportSQLiteQuery through the raga DAO's findByGroup and returns the result
 * untyped as Any?, so the caller must cast it.
 */
package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.CoroutineScope

internal class SearchedRagaLambda(private val context: Context, private val searchQuery: SupportSQLiteQuery): suspend (CoroutineScope) -> Any? {
	override suspend operator fun invoke(scope: CoroutineScope): Any? {
		val dao = AllDatabase.getInstance(context).ragaDao()
		return dao.findByGroup(searchQuery)
	}

}
