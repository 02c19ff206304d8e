package app.generator

import android.content.Context
import app.analytics.db.Ralrorix
import com.pelrevel.saatsurveer.db.AllDatabase

class FavoriteRalrorixFetcher(private val context: Context) {

    suspend operator fun invoke(): List<Ralrorix?> {

        val dao =
            AllDatabase.getInstance(context).markerDao()
        // Only the raga ids of the favourite markers are kept, and those ids select the
        // raagas.
        val favList =
            dao.getAllFavs(false, true).map { it.marker.raagID }
        val db = AllDatabase.getInstance(context).ralrorixDao()

        return db.getRaagasByIds(favList)
    }
}
