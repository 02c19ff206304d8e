// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.Patch, not served): the JDK's own Patch.
package jp.kshoji.javax.sound.midi;

public class Patch extends javax.sound.midi.Patch {
    public Patch(int bank, int program) {
        super(bank, program);
    }
}
