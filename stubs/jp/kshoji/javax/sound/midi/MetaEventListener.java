// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.MetaEventListener, not served).
package jp.kshoji.javax.sound.midi;

public interface MetaEventListener {
    void meta(MetaMessage meta);
}
