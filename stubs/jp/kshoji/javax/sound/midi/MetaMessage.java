// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.MetaMessage, not served): the JDK's own MetaMessage.
package jp.kshoji.javax.sound.midi;

public class MetaMessage extends javax.sound.midi.MetaMessage {
    public MetaMessage(int type, byte[] data, int length) throws javax.sound.midi.InvalidMidiDataException {
        super(type, data, length);
    }
}
