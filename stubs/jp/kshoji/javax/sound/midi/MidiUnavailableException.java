// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.MidiUnavailableException, not served): the JDK's own exception.
package jp.kshoji.javax.sound.midi;

public class MidiUnavailableException extends javax.sound.midi.MidiUnavailableException {
    public MidiUnavailableException(String message) {
        super(message);
    }
}
