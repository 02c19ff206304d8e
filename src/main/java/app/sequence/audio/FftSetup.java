/*
 * Bundles an Fft with the size and rate PitchDetector uses to turn a bin into hertz.
 */
package app.sequence.audio;

public class FftSetup {
    public Fft fft;
    public int sampleRate;
    public int timeSize;

    public FftSetup(int timeSize, int sampleRate) {
        this.fft = new Fft(timeSize, (float) sampleRate);
        this.timeSize = timeSize;
        this.sampleRate = sampleRate;
    }

}
