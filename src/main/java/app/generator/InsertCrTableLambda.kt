/*
 * Inserts a raga list and then a melakarta list through their DAOs, reading both DAOs and lists
 * from Ref.ObjectRef holders only when invoked.
 */
package app.generator

import app.analytics.db.Melakarta
import app.analytics.db.MelakartaDao
import app.analytics.db.Raga
import app.analytics.db.RagaDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class InsertCrTableLambda(private val ragaDaoRef: Ref.ObjectRef<RagaDao>, private val ragaListRef: Ref.ObjectRef<List<Raga>>, private val crDaoRef: Ref.ObjectRef<MelakartaDao>, private val crListRef: Ref.ObjectRef<List<Melakarta>>) : suspend (CoroutineScope) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope) {
		try {
			ragaDaoRef.element.insertAll(ragaListRef.element)
		} catch (e: Exception) {
			e.printStackTrace()
			// If the raga insert fails, the melakarta insert is skipped; a melakarta failure is
			// only printed.
			return
		}
		try {
			crDaoRef.element.insertAll(crListRef.element)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

}
