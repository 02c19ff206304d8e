/*
 * Inserts the given Ralrorix list through the dao, printing and swallowing any Exception so a
 * failed insert does not reach the caller.
 */
package app.generator

import app.analytics.db.Ralrorix
import app.analytics.db.RalrorixDao

class InsertHrTableCoroutine(private val dao: RalrorixDao,
                                            private val entities: List<Ralrorix>){
    suspend operator fun invoke(){
        try {
            dao.insertAll(entities)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
