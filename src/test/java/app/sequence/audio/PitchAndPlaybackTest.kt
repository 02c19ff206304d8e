package app.sequence.audio

import android.media.AudioTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/** The pitch plotter's sound: the microphone's pitch (PitchDetector) and the playback of a recording (AudioPlayer). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PitchAndPlaybackTest.ShortSamplesAudioTrack::class])
class PitchAndPlaybackTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Robolectric's AudioTrack drops the 16-bit samples AudioPlayer writes; this one keeps them. */
    @Implements(AudioTrack::class)
    class ShortSamplesAudioTrack : ShadowAudioTrack() {
        @Implementation
        protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int {
            synchronized(played) { for (i in offset until offset + size) played.add(data[i]) }
            return size
        }
    }

    companion object {
        val played = ArrayList<Short>()
    }

    @Test
    fun toneFromTheMicrophoneIsHeardAsItsSemitonesAboveA0() {
        // frames of 2048 samples: 4 of silence, 6 of 440 Hz (A4), 6 of 880 Hz (A5), then silence
        val readings = ArrayList<Float>()
        lateinit var detector: PitchDetector
        var sample = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // the pitch published for the frame before this one
                synchronized(readings) { readings.add(detector.pitch) }
                val hz = when (sample / 2048) { in 4..9 -> 440.0; in 10..15 -> 880.0; else -> 0.0 }
                for (i in 0 until size) data[offset + i] = (8000 * sin(2 * PI * hz * sample++ / 44100)).toInt().toShort()
                return size
            }
        })
        detector = PitchDetector(app)
        detector.start(false, false)
        val until = System.currentTimeMillis() + 10000
        while (synchronized(readings) { readings.size } < 17 && System.currentTimeMillis() < until) Thread.sleep(10)
        detector.stop()
        val r = synchronized(readings) { readings.subList(1, 17).toList() }
        assertTrue(r.toString(), r.subList(0, 4).all { it == -1f })
        assertEquals(r.toString(), 48f, r[9], 0.3f)
        assertEquals(r.toString(), 60f, r[15], 0.3f)
        // a jump of more than 7 semitones shows from its second frame
        assertTrue(r.toString(), r.zipWithNext().none { (a, b) -> abs(a - 48) < 1 && abs(b - 60) < 1 })
    }

    @Test
    fun recordingPlaysThroughTheAudioTrackFromTheChosenMoment() {
        // a one-second recording as the plotter saves it: 16-bit big-endian samples at 44100 Hz
        val samples = ShortArray(44100) { (it % 1000 - 500).toShort() }
        val file = File(app.applicationInfo.dataDir + "/files/take.7rec")
        file.parentFile!!.mkdirs()
        DataOutputStream(FileOutputStream(file)).use { out -> samples.forEach { out.writeShort(it.toInt()) } }
        val player = AudioPlayer(app)
        player.setFileName("take")
        assertEquals(1000L, player.durationMillis)
        player.playbackThread = player.PlaybackThread(500)
        player.playbackThread.start()
        player.playbackThread.join(10000)
        assertEquals(samples.drop(22050), synchronized(played) { played.toList() })
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, player.audioTrack.playState)
    }
}
