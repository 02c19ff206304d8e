/*
 * Inserts each given instrument sound record into the database one at a time, in list order, then
 * prints a marker line to the console.
 */
package app.generator

import android.content.Context
import app.analytics.db.InstrumentSounds
import com.pelrevel.saatsurveer.db.AllDatabase

class PopulateSfDaoJob (private val instruments:List<InstrumentSounds>,private val context: Context) {
    suspend fun run(){
        var index2=0
        while (index2 < instruments.size) {
            AllDatabase.getInstance(context).let {

                it.instrumentSoundDao().apply {
                   insertInstrument(instruments[index2])
                }
            }
            index2++
        }


        println("=== async for ends CALLED SEQUENCE === ")
    }
}
