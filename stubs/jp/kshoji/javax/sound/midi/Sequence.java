// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.Sequence, not served): the JDK's own Sequence.
package jp.kshoji.javax.sound.midi;

public class Sequence extends javax.sound.midi.Sequence {
    public Sequence(float divisionType, int resolution) throws javax.sound.midi.InvalidMidiDataException {
        super(divisionType, resolution);
    }
}
