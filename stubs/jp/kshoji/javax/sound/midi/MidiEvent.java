// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.MidiEvent, not served): the JDK's own MidiEvent.
package jp.kshoji.javax.sound.midi;

public class MidiEvent extends javax.sound.midi.MidiEvent {
    public MidiEvent(javax.sound.midi.MidiMessage message, long tick) {
        super(message, tick);
    }
}
