/*
 * Holds shared instrument lookup state: a name-to-record map, parallel name and icon arrays, and
 * two display-name orderings filled from the database. primaryOrder and secondaryOrder stay empty
 * until fillOrderedInstruments completes.
 */
package app.generator

import android.content.Context
import app.analytics.db.InstrumentSounds
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TableOps {
    val instrumentMap= hashMapOf<String,InstrumentSounds>()
    var primaryOrder: List<String> = mutableListOf()
    var secondaryOrder: List<String> = mutableListOf()

     /**
      * instrumentNames and instrumentIcons are matched by position. Reordering one without the
      * other pairs a name with a different icon.
      * Mouth_Organ has no art of its own.
      */
     val instrumentNames = arrayOf("Sitar", "Violin", "Santoor", "Banjo","Guitar","Xylophone","Marimba", "Oboe", "Flute",  "Mouth_Organ", "Woodblock",  "Piano")
     val instrumentIcons = arrayOf(R.drawable.sitar, R.drawable.violin, R.drawable.santoor,
        R.drawable.banjo,  R.drawable.guitar, R.drawable.xylophone, R.drawable.marimba, R.drawable.oboe,
        R.drawable.flute,  R.drawable.default_filler, R.drawable.woodblock,R.drawable.piano)

    suspend fun fillOrderedInstruments(context: Context){
        // The queries run on the IO dispatcher, and the caller suspends until both lists are
        // assigned.
        withContext(Dispatchers.IO) {
            FillOrderedInstrumentsJob(context).run()
        }
    }

    private class FillOrderedInstrumentsJob(private val context: Context){

        suspend fun run(){
            println("=== CALLED SEQUENCE === ")
            // The true flag fills the primary list and false fills the secondary one. Each call
            // replaces the previous list rather than appending to it.
            primaryOrder=AllDatabase.getInstance(context).instrumentSoundDao().listDisplayNames(true).toMutableList()
            secondaryOrder=AllDatabase.getInstance(context).instrumentSoundDao().listDisplayNames(false).toMutableList()
        }

    }


}
