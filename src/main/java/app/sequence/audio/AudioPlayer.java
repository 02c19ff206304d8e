/*
 * Plays raw mono 16-bit PCM recordings from the app's files directory through a streaming
 * AudioTrack that the constructor builds once. getDurationMillis and each PlaybackThread build the
 * same path from fileName, so setFileName must be called before either of them to take effect. A
 * PlaybackThread seeks to a start time and feeds the track block by block until the file ends or
 * playing is cleared, then stops the track and closes its streams.
 */
package app.sequence.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class AudioPlayer {


    public AudioTrack audioTrack;
    public Context context;
    public String fileName = "recsample.pcm";
    public PlaybackThread playbackThread;
    /**
     * Samples per write block, which is 0.1 s at 44100 Hz; the track's buffer of 4410 * 4 bytes
     * holds two such blocks of 2-byte samples.
     */
    public int bufferSize = 4410;
    public int sampleRate = 44100;

    public long getDurationMillis() {
        File file = new File(this.context.getApplicationInfo().dataDir + "/files/" + this.fileName);
        if (!file.exists()) {
            return 0;
        }
        // Two bytes per sample at 44100 Hz: an 88200-byte file holds 44100 samples, giving 1000
        // ms.
        return (long) (file.length() / 2.0f / 44100.0f * 1000.0f);
    }


    /**
     * A null name falls back to the default recording; any other name gets .7rec appended, so
     * callers pass it without an extension.
     */
    public void setFileName(String fileName) {
        if (fileName == null) {
            this.fileName = "recsample" + ".pcm";
            return;
        }
        this.fileName = fileName + ".7rec";
    }

    public class PlaybackThread extends Thread {
        public BufferedInputStream bis;
        public DataInputStream dis;
        public File file;
        public InputStream is;
        /**
         * Cleared from another thread to stop playback after the current block; volatile so the
         * loop sees the change.
         */
        public volatile boolean playing = true;
        public short[] readBuffer;
        public long startSample;

        public PlaybackThread(long startMillis) {
            // Converts the start time to a sample index, e.g. 500 ms becomes 22050, which run
            // later skips as 44100 bytes.
            this.startSample = (long) (startMillis / 1000.0f * AudioPlayer.this.sampleRate);
            this.readBuffer = new short[AudioPlayer.this.bufferSize];
        }

        @Override
        public void run() {
            this.file = new File(AudioPlayer.this.context.getApplicationInfo().dataDir + "/files/" + AudioPlayer.this.fileName);
            if (!this.file.exists()) {
                System.out.println("Error: Can't start playback, audio file not found.");
                return;
            }
            if (this.startSample < 0) {
                this.startSample = 0;
            }
            long sampleCount = this.file.length() / 2;
            // A start at or past the last sample returns before the track is played; this includes
            // any start in an empty file, where sampleCount - 1 is -1.
            if (this.startSample > sampleCount - 1) {
                return;
            }
            try {
                this.is = new FileInputStream(this.file);
                this.is.skip(this.startSample * 2);
                this.bis = new BufferedInputStream(this.is);
                this.dis = new DataInputStream(this.bis);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            AudioPlayer.this.audioTrack.play();
            while (this.playing) {
                System.currentTimeMillis();
                try {
                    // available on the buffered stream drops to zero at end of file, which ends
                    // playback.
                    if (dis.available() <= 0) {
                        break;
                    }
                    int count;
                    for (count = 0; dis.available() > 0 && count < readBuffer.length; count++) {
                        // readShort reads big-endian, the byte order DataOutputStream.writeShort
                        // uses when PitchDetector records.
                        readBuffer[count] = dis.readShort();
                    }
                    // Only the count samples actually read are written, so the last partial block
                    // is not padded.
                    AudioPlayer.this.audioTrack.write(this.readBuffer, 0, count);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }

            // Reached at end of file, when the flag is cleared, or after a read error, so the
            // track is stopped in every one of these cases.
            AudioPlayer.this.audioTrack.stop();

            try {
                dis.close();
                bis.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AudioPlayer(Context context) {
        this.context = context;
        // Format 2 is 16-bit PCM and mode 1 streams data as it is written; the same track is
        // reused for every playback.
        this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, 1, 2, this.bufferSize * 4, 1);
    }

}
