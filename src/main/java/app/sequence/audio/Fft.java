/*
 * Precomputes the tables for a radix-2 FFT of a fixed power-of-two size and holds the working
 * arrays that PitchDetector fills and transforms in place. The constructor only sets up state; the
 * transform itself is carried out by PitchDetector on real, imag and spectrum.
 */
package app.sequence.audio;

public class Fft {
    public float[] averages;
    public int averageWidth;
    public float bandWidth;
    public float[] cosTable;
    public float[] imag;
    public int[] reverseTable;
    public int sampleRate;
    public float[] sinTable;
    public float[] spectrum;
    public float[] real;
    public int timeSize;
    public int windowType;

    public Fft(int timeSize, float sampleRate) {
        this.timeSize = timeSize;
        this.sampleRate = (int) sampleRate;
        // Simplifies to sampleRate / timeSize, the width of one bin: 44100 / 8192 ≈ 5.38 Hz.
        this.bandWidth = (2.0f / ((float) (timeSize))) * ((this.sampleRate / 2.0f) );
        this.averages = new float[0];
        this.averageWidth = 4;

        // Holds bins 0 to timeSize/2 inclusive, e.g. 4097 bins for 8192 samples.
        this.spectrum = new float[((this.timeSize / 2) + 1)];
        this.real = new float[this.timeSize];
        this.imag = new float[this.timeSize];
        this.windowType = 0;
        if ((timeSize & (timeSize - 1)) != 0) {
            throw new IllegalArgumentException("FFT: timeSize must be a power of two.");
        }
        this.reverseTable = new int[timeSize];
        this.reverseTable[0] = 0;
        // Builds bit-reversed indices by doubling the table: for timeSize 8 it grows 0 → 0,4 →
        // 0,4,2,6 → 0,4,2,6,1,5,3,7.
        int offset = timeSize / 2;
        int limit = 1;
        while (limit < timeSize) {
            for (int n = 0; n < limit; n++) {
                int[] table = this.reverseTable;
                table[n + limit] = table[n] + offset;
            }
            limit <<= 1;
            offset >>= 1;
        }
        this.sinTable = new float[this.timeSize];
        this.cosTable = new float[this.timeSize];
        int n = 0;
        while (n < this.timeSize) {
            // Entry n holds the rotation step of angle -π/n that butterflies of span n apply.
            this.sinTable[n] = (float) Math.sin((double) (-3.1415927f / (n)));
            this.cosTable[n] = (float) Math.cos((double) (-3.1415927f / (n)));
            n++;
        }
    }

}
