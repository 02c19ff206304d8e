/*
 * Looks up, through the raaga DAO, the raagas whose melakarta matches the number given at
 * construction.
 */
package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase

class MelakartaRaagasJob (private val context: Context,
                         private val melakartaNumber:Int) {
    suspend fun getMelakartaWiseRaagas() = AllDatabase.getInstance(context).ragaDao().findByMelakartaId(melakartaNumber)

}
