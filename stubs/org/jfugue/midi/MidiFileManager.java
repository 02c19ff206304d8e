// Stand-in for JFugue (org.jfugue.midi.MidiFileManager, not served): MIDI files to music strings and sequences to files.
package org.jfugue.midi;

import org.jfugue.pattern.Pattern;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.kshoji.javax.sound.midi.InvalidMidiDataException;
import jp.kshoji.javax.sound.midi.MidiSystem;
import jp.kshoji.javax.sound.midi.Sequence;

public final class MidiFileManager {
    /** The sequence the last loadPatternFromMidi read (the app's copy of the library keeps it for playback control). */
    public static Sequence sequence;

    private MidiFileManager() {
    }

    public static Pattern loadPatternFromMidi(InputStream in) throws IOException, InvalidMidiDataException {
        sequence = MidiSystem.getSequence(in);
        return new MidiParser().parse(sequence);
    }

    /** Writes a standard MIDI file (type 0 for one track, else type 1) and closes the stream. */
    public static void save(javax.sound.midi.Sequence sequence, OutputStream out) throws IOException {
        try {
            MidiSystem.write(sequence, sequence.getTracks().length > 1 ? 1 : 0, out);
        } finally {
            out.close();
        }
    }
}
