// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.ControllerEventListener, not served).
package jp.kshoji.javax.sound.midi;

public interface ControllerEventListener {
    void controlChange(ShortMessage event);
}
