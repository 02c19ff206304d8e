// Stand-in for JFugue (org.jfugue.theory.Note, not served): note and duration names of the music strings.
package org.jfugue.theory;

public final class Note {
    /** Names of the twelve pitch classes from C; note 60 is "C5". */
    public static final String[] NOTE_NAMES_COMMON = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    /** Duration letters and their length in whole notes. */
    static final String DURATION_LETTERS = "whqistxo";

    private final byte value;

    /** A tone string such as "C5", "D#4" or "Bb5"; without an octave, octave 5. */
    public Note(String tone) {
        int note = new int[]{9, 11, 0, 2, 4, 5, 7}[tone.charAt(0) - 'A'];
        int i = 1;
        for (; i < tone.length() && (tone.charAt(i) == '#' || tone.charAt(i) == 'b'); i++) {
            note += tone.charAt(i) == '#' ? 1 : -1;
        }
        int octave = i < tone.length() ? Integer.parseInt(tone.substring(i).replaceAll("\\D.*", "")) : 5;
        value = (byte) (note + 12 * octave);
    }

    public byte getValue() {
        return value;
    }

    public static String getToneString(byte noteValue) {
        return NOTE_NAMES_COMMON[noteValue % 12] + (noteValue / 12);
    }

    /** 0.25 gives "q", 0.375 "q.", a length with no letter "/0.15". */
    public static String getDurationString(double decimalDuration) {
        for (int i = 0; i < DURATION_LETTERS.length(); i++) {
            double length = 1.0 / (1 << i);
            if (Math.abs(decimalDuration - length) < 1e-9) {
                return String.valueOf(DURATION_LETTERS.charAt(i));
            }
            if (Math.abs(decimalDuration - length * 1.5) < 1e-9) {
                return DURATION_LETTERS.charAt(i) + ".";
            }
        }
        return "/" + java.math.BigDecimal.valueOf(decimalDuration).stripTrailingZeros().toPlainString();
    }
}
