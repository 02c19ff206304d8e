/*
 * Declares the Room database as an abstract class whose DAO getters Room implements. It adds alias
 * methods that forward to those getters and keeps one lazily built instance per process. Callers
 * get that instance through getInstance or one of its three aliases, then call a getter; each
 * alias returns whatever its matching abstract getter returns.
 */
package com.pelrevel.saatsurveer.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.analytics.db.BlockerGroupDao
import app.analytics.db.FavMarkerDao
import app.analytics.db.InstrumentSoundQueries
import app.analytics.db.LevelSplAnalyticsDao
import app.analytics.db.MelakartaDao
import app.analytics.db.QSetDao
import app.analytics.db.QuestionDao
import app.analytics.db.RagaDao
import app.analytics.db.RalrorixDao
import app.analytics.db.LastLeftDao
import app.analytics.db.RalrorixMarker
import app.analytics.db.Trackable

/**
 * The app's Room database (schema in AllDatabase_Impl). One instance per process.
 */
abstract class AllDatabase : RoomDatabase() {
    abstract fun blockerGroupDao(): BlockerGroupDao
    abstract fun melakartaDao(): MelakartaDao
    abstract fun ragaDao(): RagaDao
    abstract fun everyNoteAnalyticsDao(): Trackable
    abstract fun favMarkerDao(): FavMarkerDao
    abstract fun questionDao(): QuestionDao
    abstract fun lastLeftDao(): LastLeftDao
    abstract fun ralrorixDao(): RalrorixDao
    abstract fun levelSplAnalyticsDao(): LevelSplAnalyticsDao
    abstract fun monthlyGraphDao(): RalrorixMarker
    abstract fun qSetDao(): QSetDao
    abstract fun instrumentSoundDao(): InstrumentSoundQueries

    // Other names the callers use for the same DAOs.
    fun quizMarker() = questionDao()
    fun qsetDao() = qSetDao()
    fun crDao() = melakartaDao()
    fun allDao() = lastLeftDao()
    fun graphDao() = monthlyGraphDao()
    fun levelSplAnalytics() = levelSplAnalyticsDao()
    fun everyNoteAnalytics() = everyNoteAnalyticsDao()
    fun markerDao() = favMarkerDao()
    fun getFavDao() = favMarkerDao()
    fun getIdbyquerySearch() = ralrorixDao()

    companion object {
        // Volatile so that a thread reading instance outside the lock sees a reference another
        // thread has fully published.
        @Volatile
        private var instance: AllDatabase? = null

        // Double-checked: the first read skips the lock once the database exists. The second read,
        // inside synchronized, keeps two threads that both saw null from each building a database.
        fun getInstance(context: Context): AllDatabase = instance ?: synchronized(this) {
            // The application context is passed so that the singleton holds no activity.
            instance ?: Room.databaseBuilder(context.applicationContext, AllDatabase::class.java, "all_database")
                .build().also { instance = it }
        }

        fun get(context: Context) = getInstance(context)
        fun getDatabase(context: Context) = getInstance(context)
        fun getDB(context: Context) = getInstance(context)
    }
}
