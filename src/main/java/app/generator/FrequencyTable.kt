package app.generator

object FrequencyTable {
    private var referencePitch: Float = 440f // reference pitch of the 'A' note

    var frequencies = arrayOf<Float>()
    @JvmStatic
    fun setTuning(tuning: Float) {
        // Tunings outside the open range 420 to 460 are ignored. This includes 420 and 460
        // themselves, and it leaves both referencePitch and frequencies unchanged.
        if (tuning > 420 && tuning < 460) {
            referencePitch = tuning
            val f: Float = tuning
            // fill static variables in the table
            val tuning5th: MutableList<Float> = arrayListOf()
            val tuning_sub5th: MutableList<Float> = arrayListOf()
            if (f > 420 && f < 460) {
                // Index 0 sits 69 semitones below the reference, so entry 69 equals the tuning. At
                // 440, entry 0 is about 8.18 Hz and entry 81 is 880.
                var nFreqrelativeIndex = -69.0
                // Each sub5th entry is half a semitone below the main entry at the same index.
                var sub5threlativeIndex = nFreqrelativeIndex - 0.5
                for (i in 0 until 94) {
                    // equal temperament: one semitone per index step, relative to the reference pitch
                    tuning5th.add((f * Math.pow(2.0, nFreqrelativeIndex / 12.0)).toFloat()) // 2^(n/12)
                    tuning_sub5th.add((f * Math.pow(2.0, sub5threlativeIndex / 12.0)).toFloat()) // 2^(n/12)
                    nFreqrelativeIndex += 1
                    sub5threlativeIndex += 1
                }
            }
            val frequencies_sub5th = tuning_sub5th .toTypedArray()
            frequencies = tuning5th .toTypedArray()
        }
    }
}
