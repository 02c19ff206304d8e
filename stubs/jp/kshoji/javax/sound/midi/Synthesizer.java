// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.Synthesizer, not served).
package jp.kshoji.javax.sound.midi;

public interface Synthesizer extends MidiDevice {
    Instrument[] getLoadedInstruments();
}
