// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.MidiDevice, not served).
package jp.kshoji.javax.sound.midi;

public interface MidiDevice {
    void open() throws MidiUnavailableException;

    boolean isOpen();

    javax.sound.midi.Receiver getReceiver() throws MidiUnavailableException;
}
