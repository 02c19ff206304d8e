// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.InvalidMidiDataException, not served): the JDK's own exception.
package jp.kshoji.javax.sound.midi;

public class InvalidMidiDataException extends javax.sound.midi.InvalidMidiDataException {
    public InvalidMidiDataException(String message) {
        super(message);
    }
}
