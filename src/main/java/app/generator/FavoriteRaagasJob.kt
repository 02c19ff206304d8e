/*
 * Loads favourite markers from the database, collects their raaga IDs, and returns the raagas
 * matching those IDs.
 */
package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase

class FavoriteRaagasJob (private val context: Context) {
    suspend fun getFavoriteRaagas() = AllDatabase.getInstance(context).favMarkerDao().getAllFavs(true, true).map { it.marker.raagID  }.let { idList->
        AllDatabase.getInstance(context).ragaDao().findByIds(idList)
    }

}
