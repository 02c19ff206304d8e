/*
 * Turns numeric note values into tone names and passes them to the sound producer for playback.
 * This only happens when the requested scale base equals the producer's first scale name;
 * otherwise it logs the mismatch.
 */
package app.generator

import org.jfugue.theory.Note

class SoundFromInputJob  (private val scaleBase:String,private val alteredScaleList: Array<Int>,
private val baseOctave: Int,private val scaleName: String,private val noteLength: Int) {
    suspend fun run() {
        if (SoundProducer.scaleNames[0] ==scaleBase ) {
            val ret2: MutableList<String> = ArrayList<String>()
            for (i in alteredScaleList.indices) {
                val str: String = Note.getToneString(alteredScaleList[i].toByte())
                ret2.add(str)
            }
            println(ret2)
            SoundProducer.playThis(ret2, baseOctave.toInt(), scaleBase, scaleName, noteLength)
        } else {
            println("Incorrectly set scaleBase: ${scaleBase}, & alteredScaleList[0]: ${SoundProducer.scaleNames[0]}")
        }
    }
}
