/*
 * Prepares the landing screen's data and UI at startup. If the question table is empty, all
 * questions are generated from the raw JSON cache; otherwise three question and option sets are
 * loaded in parallel. Then, on the main thread, the home layout, the nav controller and its
 * destination listener are set up. Last, the saved instrument is loaded. An exception at any step
 * skips everything after it and is only printed.
 */
package app.synolin.ui

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.raw.repository.RawRepository
import app.analytics.db.QuestionDao
import app.analytics.db.QuestionDaoImpl
import app.analytics.db.QuestionRowCallable
import app.generator.AudioOptionSetLambda
import app.generator.AudioQuestionSetLoader
import app.generator.QuestionGenerator
import app.generator.RelativeQuestionSetLoader
import app.generator.SargamHolder
import app.generator.SoundProducer
import app.model.GuessType
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding
import com.pelrevel.saatsurveer.activities.norradex.relativeNotesFragment
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class InitDbWorkContinuation(private val landing: norraDexLanding) {

    suspend fun invoke() {
        try {
            /**
             * Check whether a question is already stored in the database
             */
            val activity = landing.instance!!
            val questionDao: QuestionDao = AllDatabase.getDatabase(activity).questionDao()
            // The cast gives access to the database that CoroutinesRoom.execute needs; any other
            // QuestionDao implementation throws ClassCastException and the catch skips all setup.
            val questionDaoImpl = questionDao as QuestionDaoImpl
            // The query reads at most one row, ordered by id, so it only tests whether any
            // question exists.
            val questionRowCallable = QuestionRowCallable(
                questionDaoImpl,
                androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM question ORDER BY id LIMIT 1", 0)
            )
            val execute = androidx.room.CoroutinesRoom.execute(
                questionDaoImpl.database,
                false,
                questionRowCallable
            )

            // A null result is taken to mean the table has no questions yet.
            if (execute == null) {
                //load data by init generating modules
                val appContext = landing.applicationContext
                // cacheSatJson runs first because generateAllQuestions reads
                // RawRepository.levelCache.
                RawRepository.cacheSatJson(appContext)
                @Suppress("UNCHECKED_CAST")
                QuestionGenerator.generateAllQuestions(RawRepository.levelCache as HashMap<GuessType, Any?>, appContext)

            } else {
                val appContext = landing.applicationContext
                // The three loaders run concurrently; awaitAll rethrows the first failure into the
                // catch below.
                listOf(
                    GlobalScope.async { RelativeQuestionSetLoader(appContext)() },
                    GlobalScope.async { AudioOptionSetLambda(appContext)(this) },
                    GlobalScope.async { AudioQuestionSetLoader(appContext)() }
                ).awaitAll()

            }
            // setContentView and navigation setup touch views, so they run on the main thread.
            withContext(Dispatchers.Main) {
                landing.setContentView(R.layout.ear_trainer_home)

                // Initialize relativeNotes only if it hasn't been done yet
                if (landing.relativeNotes == null) {
                    // The existing fragment is kept when this runs again.
                    landing.relativeNotes = relativeNotesFragment()
                }

                /**
                 * Continue on navigation
                 */
                val controller: NavController =
                    Navigation.findNavController(landing.instance!!, R.id.nav_host_fragment)
                landing.navController = controller
                val navController: NavController? = landing.navController
                if (navController != null) {
                    val destinationChange: NavController.OnDestinationChangedListener =
                        landing.destinationListener
                    navController.addOnDestinationChangedListener(destinationChange)
                }
            }

            val applicationContext = landing.applicationContext
            val defaultInstrument = SoundProducer.defaultInstrument
            // Preferences file named by SargamHolder.PREF_FILE. Without a stored "setInstrument", the
            // default instrument is loaded.
            val sharedPreferences = applicationContext.getSharedPreferences(
                SargamHolder.PREF_FILE, Context.MODE_PRIVATE
            )

            // getString returns defaultInstrument when "setInstrument" has never been saved.
            val instrument =
                sharedPreferences.getString("setInstrument", defaultInstrument)

            SoundProducer.loadInstrument(applicationContext, instrument, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
