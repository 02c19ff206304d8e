// Stand-in for perfectTune's TuneThread (the library is not served): writes a sine of tuneFreq to an AudioTrack until stopped.
package com.karlotoy.perfectune.thread;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class TuneThread extends Thread {
    private static final int SAMPLE_RATE = 44100;
    private volatile double tuneFreq;
    private volatile boolean isRunning = true;

    public TuneThread() {
        setDaemon(true);
    }

    public double getTuneFreq() {
        return tuneFreq;
    }

    /** Takes effect from the next buffer on, so the tone can change while it plays. */
    public void setTuneFreq(double tuneFreq) {
        this.tuneFreq = tuneFreq;
    }

    public void stopTune() {
        isRunning = false;
    }

    @Override
    public void run() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // 16-bit little-endian mono samples
        byte[] buffer = new byte[bufferSize - bufferSize % 2];
        double phase = 0;
        track.play();
        while (isRunning) {
            double step = 2 * Math.PI * tuneFreq / SAMPLE_RATE;
            for (int i = 0; i < buffer.length; i += 2) {
                short sample = (short) (Math.sin(phase) * Short.MAX_VALUE);
                buffer[i] = (byte) sample;
                buffer[i + 1] = (byte) (sample >> 8);
                phase = (phase + step) % (2 * Math.PI);
            }
            track.write(buffer, 0, buffer.length);
        }
        track.stop();
        track.release();
    }
}
