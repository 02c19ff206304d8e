// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.MidiSystem, not served): keeps the devices the
// app registers (its synthesizer), hands out sequencers that play into them, and reads/writes MIDI files via the JDK.
package jp.kshoji.javax.sound.midi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Track;

import jp.kshoji.javax.sound.midi.impl.SequencerImpl;

public final class MidiSystem {
    private static final Set<MidiDevice> devices = new LinkedHashSet<>();

    private MidiSystem() {
    }

    public static void addSynthesizer(Synthesizer synthesizer) {
        addMidiDevice(synthesizer);
    }

    public static void addMidiDevice(MidiDevice device) {
        synchronized (devices) {
            devices.add(device);
        }
    }

    /** The registered devices, in the order they were added (each once). */
    public static List<MidiDevice> getMidiDevices() {
        synchronized (devices) {
            return new ArrayList<>(devices);
        }
    }

    public static Synthesizer getSynthesizer() throws MidiUnavailableException {
        for (MidiDevice device : getMidiDevices()) {
            if (device instanceof Synthesizer) {
                return (Synthesizer) device;
            }
        }
        throw new MidiUnavailableException("no synthesizer registered");
    }

    public static Sequencer getSequencer() {
        return getSequencer(true);
    }

    /** connected: the sequencer's output goes to the registered devices. */
    public static Sequencer getSequencer(boolean connected) {
        return new SequencerImpl(connected);
    }

    public static Sequence getSequence(InputStream stream) throws InvalidMidiDataException, IOException {
        try {
            return toSequence(javax.sound.midi.MidiSystem.getSequence(stream));
        } catch (javax.sound.midi.InvalidMidiDataException e) {
            throw new InvalidMidiDataException(e.getMessage());
        }
    }

    public static int write(javax.sound.midi.Sequence sequence, int fileType, OutputStream out) throws IOException {
        return javax.sound.midi.MidiSystem.write(sequence, fileType, out);
    }

    /** Copies a sequence the JDK read into this package's types (short and meta messages). */
    private static Sequence toSequence(javax.sound.midi.Sequence source) throws javax.sound.midi.InvalidMidiDataException {
        Sequence sequence = new Sequence(source.getDivisionType(), source.getResolution());
        for (Track sourceTrack : source.getTracks()) {
            Track track = sequence.createTrack();
            for (int i = 0; i < sourceTrack.size(); i++) {
                MidiMessage message = sourceTrack.get(i).getMessage();
                if (message instanceof javax.sound.midi.ShortMessage) {
                    message = new ShortMessage(message.getMessage());
                } else if (message instanceof javax.sound.midi.MetaMessage) {
                    javax.sound.midi.MetaMessage meta = (javax.sound.midi.MetaMessage) message;
                    message = new MetaMessage(meta.getType(), meta.getData(), meta.getData().length);
                }
                track.add(new MidiEvent(message, sourceTrack.get(i).getTick()));
            }
        }
        return sequence;
    }
}
