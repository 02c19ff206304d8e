// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.ShortMessage, not served): the JDK's own ShortMessage.
package jp.kshoji.javax.sound.midi;

public class ShortMessage extends javax.sound.midi.ShortMessage {
    public ShortMessage() {
        super();
    }

    public ShortMessage(byte[] data) {
        super(data);
    }
}
