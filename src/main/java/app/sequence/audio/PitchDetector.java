/*
 * Estimates the pitch of microphone input continuously on a background thread and publishes it as
 * a semitone value, with -1 meaning none. start opens the recorder and launches a RecordingThread.
 * Each pass of that thread reads 2048 samples into an 8192-sample ring and may append them to a
 * PCM file. It then runs a radix-2 FFT over the whole ring, scores bins by their harmonics,
 * refines results below 1000 Hz by autocorrelation and writes pitch under the write lock. stop
 * clears the running flag, waits for the thread to exit and then releases the recorder, so start
 * can be called again afterwards.
 */
package app.sequence.audio;

import android.content.Context;
import android.media.AudioRecord;

import app.generator.PrefsManager;

import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PitchDetector {
    /**
     * Ring of the most recent 8192 samples as floats; writeIndex is the next slot to fill and so
     * also the position of the oldest sample.
     */
    public float[] buffer;
    public int bufferSize = 8192;
    public Context context;
    public FftSetup fftSetup;
    /**
     * pitch is written under writeLock; readLock is the shared side of the same lock.
     */
    public final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    public final Lock readLock = readWriteLock.readLock();
    public final Lock writeLock = readWriteLock.writeLock();
    public boolean saveToFile = false;
    public PrefsManager settings;
    public int sampleRate = 44100;
    public RecordingThread recordingThread;
    public AudioRecord recorder;
    /**
     * Latest pitch in semitones above 27.5 Hz, or -1 when no steady pitch was found.
     */
    public float pitch = -1.0f;
    /**
     * Samples per recorder read; 8192 is a multiple of 2048, so writeIndex only ever lands on 0,
     * 2048, 4096 or 6144.
     */
    public int pollingSize = 2048;
    public int writeIndex = 0;

    /**
     * Calling start while the thread is still alive restarts recording but keeps that thread, so
     * the new append flag is ignored and the thread keeps its earlier saveToFile choice.
     */
    public void start(boolean saveToFile, boolean append) {
        this.saveToFile = saveToFile;
        if (this.recorder == null) {
            // Source 0 is the default mic, 16 is mono input and 2 is 16-bit PCM. The pollingSize *
            // 4 byte buffer holds 4096 samples, twice one read. The recorder is created here and
            // released in stop().
            this.recorder = new AudioRecord(0, this.sampleRate, 16, 2, this.pollingSize * 4);
        }
        this.recorder.startRecording();
        // A fresh ring and a reset pitch on each start, so samples from an earlier session are not
        // analysed again.
        this.buffer = new float[this.bufferSize];
        this.pitch = -1.0f;
        if (this.recordingThread == null || !this.recordingThread.isAlive()) {
            this.recordingThread = new RecordingThread(this.pollingSize, append);
            this.recordingThread.start();
        }
    }

    public void stop() {
        if (this.recordingThread != null) {
            // Set first so the loop exits after the read it is on.
            this.recordingThread.running = false;
        }
        if (this.recorder != null) {
            try {
                this.recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Waits for the thread to close its file, so a start right after this opens a new one.
        if (this.recordingThread != null) {
            try {
                this.recordingThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (this.recorder != null) {
            // Released only after the join, so the thread never reads from a released recorder;
            // setting it to null lets the next start build a new one.
            this.recorder.release();
            this.recorder = null;
        }
    }

    public PitchDetector(Context context) {
        this.context = context;
        this.settings = PrefsManager.getInstance(context);
        // The analysis size equals the ring size, which gives bins 44100 / 8192 ≈ 5.38 Hz wide.
        this.fftSetup = new FftSetup(this.bufferSize, this.sampleRate);
    }

    public class RecordingThread extends Thread {
        public boolean append;
        /**
         * Cleared by stop; volatile so this thread sees the change.
         */
        public volatile boolean running = true;
        public int readSize;
        public short[] pollingBuffer;

        public RecordingThread(int readSize, boolean append) {
            this.readSize = readSize;
            this.append = append;
            this.pollingBuffer = new short[readSize];
        }

        @Override
        public void run() {
            // Without append the previous recording is deleted, so the append-mode open below
            // starts an empty file.
            if (!this.append) {
                File file = new File(PitchDetector.this.context.getApplicationInfo().dataDir + "/files/recsample" + (PlotterActivity.notificationId + 3) + ".pcm");
                if (file.exists()) {
                    file.delete();
                }
            }
            // whether to record to a file is decided once per run
            boolean saveToFile = PitchDetector.this.saveToFile;
            FileOutputStream openFileOutput = null;
            BufferedOutputStream bufferedOutputStream = null;
            DataOutputStream dos = null;
            float hz = -1f;

            if (saveToFile) {
                try {
                    // Mode 32768 is MODE_APPEND, so with append set new samples follow the
                    // existing file; the name matches the path deleted above.
                    openFileOutput = PitchDetector.this.context.openFileOutput("recsample" + (PlotterActivity.notificationId + 3) + ".pcm", 32768);
                    bufferedOutputStream = new BufferedOutputStream(openFileOutput);
                    dos = new DataOutputStream(bufferedOutputStream);
                } catch (Exception e) {
                    System.out.println("Failed to open output io, storing to file has been disabled");
                }
                if (dos != null) {
                    try {
                        // one polling block of silence at the start
                        for (int n = 0; n < PitchDetector.this.pollingSize; n++) {
                            // 2048 zero samples make 4096 bytes, about 46 ms of silence at 44100
                            // Hz.
                            dos.writeShort(0);
                        }
                    } catch (Exception e) {
                        System.out.println(" dos.writeShort(pollingBuffer[i]) filed.");
                    }
                }
            }

            while (this.running) {
                if (PitchDetector.this.recorder != null) {
                    // Blocks until the recorder returns; the whole pollingBuffer is then copied
                    // into the ring.
                    PitchDetector.this.recorder.read(this.pollingBuffer, 0, this.readSize);
                    short[] dataArray = this.pollingBuffer;
                    for (int n = 0; n < dataArray.length; n++) {
                        PitchDetector.this.buffer[PitchDetector.this.writeIndex] = dataArray[n];
                        PitchDetector.this.writeIndex++;
                        // Wraps at 8192, so four reads fill the ring once.
                        if (PitchDetector.this.writeIndex >= PitchDetector.this.buffer.length) {
                            PitchDetector.this.writeIndex = 0;
                        }
                    }
                    if (saveToFile && dos != null) {
                        try {
                            for (int n = 0; n < this.pollingBuffer.length; n++) {
                                // Raw shorts in big-endian order, the format AudioPlayer reads
                                // back.
                                dos.writeShort(this.pollingBuffer[n]);
                            }
                        } catch (Exception e) {
                            System.out.println(" dos.writeShort(pollingBuffer[i]) filed.");
                        }
                    }

                    // analyze: copy the ring buffer in order, oldest sample first
                    FftSetup fftSetup = PitchDetector.this.fftSetup;
                    int length = PitchDetector.this.buffer.length;
                    float[] frame = new float[length];
                    // Since length equals the ring size, this branch runs only when writeIndex is
                    // 0; otherwise two copies are made, e.g. writeIndex 2048 puts
                    // buffer[2048..8191] at frame[0..6143] and buffer[0..2047] after it.
                    if (length <= PitchDetector.this.buffer.length - PitchDetector.this.writeIndex) {
                        System.arraycopy(PitchDetector.this.buffer, PitchDetector.this.writeIndex, frame, 0, length);
                    } else {
                        System.arraycopy(PitchDetector.this.buffer, PitchDetector.this.writeIndex, frame, 0, PitchDetector.this.buffer.length - PitchDetector.this.writeIndex);
                        System.arraycopy(PitchDetector.this.buffer, 0, frame, PitchDetector.this.buffer.length - PitchDetector.this.writeIndex, length - (PitchDetector.this.buffer.length - PitchDetector.this.writeIndex));
                    }
                    // Despite its name, currentHz is a magnitude threshold read from the
                    // mic_sensitivity setting: bins weaker than it never become candidates.
                    float currentHz = PitchDetector.this.settings.preferences.getFloat("mic_sensitivity", 1500000f);
                    Fft fft = fftSetup.fft;
                    int timeSize = fft.timeSize;
                    // Holds while bufferSize and the Fft's timeSize agree, both 8192 here.
                    if (length != timeSize) {
                        throw new IllegalArgumentException("FFT.forward: The length of the passed sample buffer must be equal to timeSize().");
                    }
                    // Hamming window, applied only when windowType is 1; the Fft constructor
                    // leaves it at 0.
                    if (fft.windowType == 1) {
                        for (int n = 0; n < timeSize; n++) {
                            frame[n] = (float) (frame[n] * (0.5400000214576721d - Math.cos(n * 6.2831855f / (timeSize - 1)) * 0.46000000834465027d));
                        }
                    }
                    for (int n = 0; n < timeSize; n++) {
                        // Loading the inputs in bit-reversed order lets the in-place butterflies
                        // below leave the result in natural order.
                        fft.real[n] = frame[fft.reverseTable[n]];
                        fft.imag[n] = 0.0f;
                    }
                    // Iterative radix-2 passes with span 1, 2, 4 … 4096; each pass merges pairs of
                    // span-long transforms into ones twice as long.
                    for (int span = 1; span < fft.real.length; span *= 2) {
                        float cos = fft.cosTable[span];
                        float sin = fft.sinTable[span];
                        // The twiddle factor starts at 1 and is rotated by the span's step after
                        // each start offset, so it has angle -π·start/span.
                        float wr = 1.0f;
                        float wi = 0.0f;
                        for (int start = 0; start < span; start++) {
                            int pos = start;
                            while (pos < fft.real.length) {
                                // Butterfly: the partner is scaled by the twiddle, then subtracted
                                // from and added to the value at pos.
                                int partner = pos + span;
                                float tr = (wr * fft.real[partner]) - (wi * fft.imag[partner]);
                                float ti = (wr * fft.imag[partner]) + (wi * fft.real[partner]);
                                float[] real = fft.real;
                                real[partner] = real[pos] - tr;
                                float[] imag = fft.imag;
                                imag[partner] = imag[pos] - ti;
                                real[pos] = real[pos] + tr;
                                imag[pos] = imag[pos] + ti;
                                pos += span * 2;
                            }
                            float previousWr = wr;
                            wr = (cos * wr) - (wi * sin);
                            wi = (cos * wi) + (previousWr * sin);
                        }
                    }
                    for (int n = 0; n < fft.spectrum.length; n++) {
                        // Magnitude of each bin from 0 to 4096.
                        fft.spectrum[n] = (float) Math.sqrt((double) ((fft.imag[n] * fft.imag[n]) + (fft.real[n] * fft.real[n])));
                    }
                    if (fft.averageWidth == 2) {
                        int bandLength = fft.spectrum.length / fft.averages.length;
                        for (int band = 0; band < fft.averages.length; band++) {
                            float sum = 0.0f;
                            int count;
                            for (count = 0; count < bandLength && (band * bandLength) + count < fft.spectrum.length; count++) {
                                sum += fft.spectrum[(band * bandLength) + count];
                            }
                            fft.averages[band] = sum / ((float) (count + 1));
                        }
                    }
                    // pick the bin whose harmonics are strongest relative to its sub-harmonics
                    float[] lastMeasurements = fftSetup.fft.spectrum;
                    float maxMagnitude = 0.0f;
                    int maxIndex = 0;
                    // Bins 4 to 999 cover about 21.5 Hz to 5378 Hz.
                    for (int index = 4; index < 1000; index++) {
                        if (lastMeasurements[index] >= currentHz) {
                            int bin = index + 1;
                            int tripleBin = bin * 3;
                            // Multiplies a bin by roughly its second and third harmonics and
                            // divides by the bins near half and one and a half times it; for index
                            // 9 (bin 10) the score is s[9]·s[19]·s[29] / s[4] / s[14].
                            float score = lastMeasurements[index] * lastMeasurements[bin * 2 - 1] * lastMeasurements[tripleBin - 1] / lastMeasurements[bin / 2 - 1] / lastMeasurements[tripleBin / 2 - 1];
                            if (index < 20) {
                                // Doubling favours bins below 20, about 108 Hz.
                                score *= 2.0f;
                            }
                            // The strict comparison keeps the lower bin on a tie; if no bin passes
                            // the threshold, maxIndex stays 0, which maps to 0 Hz and is rejected
                            // below.
                            if (score > maxMagnitude) {
                                maxIndex = index;
                                maxMagnitude = score;
                            }
                        }
                    }
                    // Converts the bin to hertz despite the variable name, e.g. maxIndex 40 gives
                    // 40 / 8192 · 44100 ≈ 215.3 Hz.
                    float sampleRate = (((float) maxIndex) / ((float) fftSetup.timeSize)) * ((float) fftSetup.sampleRate);
                    float frequency;
                    if (sampleRate > 6000.0f || sampleRate < 20.0f) {
                        frequency = -1.0f;
                    } else {
                        frequency = sampleRate;
                    }
                    if (frequency < 1000.0f) {
                        if (frequency < 20.0f) {
                            frequency = -1.0f;
                        } else {
                            // refine low frequencies by autocorrelation over lags of the estimated period
                            float rate = fftSetup.sampleRate;
                            // The lags searched run between the periods of frequency and frequency
                            // + 6 Hz: for 215.3 Hz, from about 199.3 to 204.8 samples, each summed
                            // over three periods (615 samples).
                            float maxPeriod = 1.0f / frequency * rate;
                            float minPeriod = 1.0f / (frequency + 6.0f) * rate;
                            // The lowest candidate bin 4 gives 21.5 Hz and a period of 2048, so n
                            // + lag reaches at most 6143 + 2048 = 8191, still inside the frame.
                            int correlationLength = Math.round(maxPeriod) * 3;
                            int bestLag = Math.round(maxPeriod);
                            float bestCorrelation = 0.0f;
                            // 200 evenly spaced lags are tried and rounded, so many repeat; if no
                            // correlation is positive, bestLag stays at the rounded longest
                            // period.
                            for (int step = 0; step < 200; step++) {
                                int lag = Math.round((maxPeriod - minPeriod) * step / 200.0f + minPeriod);
                                float correlation = 0.0f;
                                for (int n = 0; n < correlationLength; n++) {
                                    correlation += frame[n] * frame[n + lag];
                                }
                                if (correlation > bestCorrelation) {
                                    bestLag = lag;
                                    bestCorrelation = correlation;
                                }
                            }
                            // E.g. bestLag 203 gives 44100 / 203 ≈ 217.2 Hz.
                            frequency = ((float) fftSetup.sampleRate) / bestLag;
                        }
                    }
                    PitchDetector.this.writeLock.lock();
                    if (frequency > 0.0f) {
                        // Semitones above 27.5 Hz: 220 Hz gives 12 · log2(8) = 36.
                        float semitones = (float) ((Math.log((double) (frequency / 27.5f)) / Math.log(2.0d)) * 1200.0d / 100.0d);
                        // A jump of more than 7 semitones from the previous reading is reported as
                        // -1 but still becomes the new reference, so a new note shows only from
                        // its second consistent reading; because the reference starts at -1, a
                        // first reading above 6 semitones is also reported as -1.
                        if (Math.abs(semitones - hz) > 7.0f) {
                            PitchDetector.this.pitch = -1f;
                        } else {
                            PitchDetector.this.pitch = semitones;
                        }
                        hz = semitones;
                    } else {
                        // hz is left untouched here, so a gap without pitch does not reset the
                        // reference.
                        PitchDetector.this.pitch = -1.0f;
                    }
                    PitchDetector.this.writeLock.unlock();
                } else {
                    try {
                        // Without a recorder the loop idles in one-second steps until running is
                        // cleared.
                        Thread.sleep(1000);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }


            if (dos != null) {
                try {
                    // Closing the outermost stream first flushes the buffered samples to the file.
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (openFileOutput != null) {
                try {
                    openFileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
