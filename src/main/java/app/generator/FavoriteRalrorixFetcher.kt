package app.generator

import android.content.Context
import com.pelrevel.saatsurveer.db.AllDatabase

class FavoriteRalrorixFetcher(private val context: Context) {

    suspend operator fun invoke(): List<RalrorixModel?> {

        val dao =
            AllDatabase.getInstance(context).markerDao()
        // Only the question ids of the favourite markers are kept, and those ids select the
        // raagas.
        val favList =
            dao.getAllFavs(false).map { it.marker.questionId }
        val db = AllDatabase.getInstance(context).ralrorixDao()

        return db.getRaagasByIds(favList)
    }
}
