/*
 * Loads the Ralrorix rows for one exam id through a suspending DAO call, in the order
 * getRaagasByOrder returns them.
 */
package app.generator

import android.content.Context
import app.analytics.db.Ralrorix
import com.pelrevel.saatsurveer.db.AllDatabase

class ExamRalrorixFetcher(private val context: Context, private val examId: Int) {

    suspend operator fun invoke(): List<Ralrorix?> {
        val dao =
            AllDatabase.getInstance(context).ralrorixDao()
        return dao.getRaagasByOrder(examId)
    }
}
