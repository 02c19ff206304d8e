/*
 * Fetches every melakarta record from the database through its DAO.
 */
package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase

class MelakartaDetailsJob (private val context: Context) {
    suspend fun getAllMelakartaDetails()= AllDatabase.getInstance(context).melakartaDao().getAll()

}
