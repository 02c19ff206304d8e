// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.Sequencer, not served): the members the app calls.
package jp.kshoji.javax.sound.midi;

public interface Sequencer extends MidiDevice {
    void setSequence(javax.sound.midi.Sequence sequence) throws InvalidMidiDataException;

    void start();

    void close();

    void stop();

    boolean isRunning();

    long getTickPosition();

    void setTickPosition(long tick);

    float getTempoFactor();

    boolean addMetaEventListener(MetaEventListener listener);

    void removeMetaEventListener(MetaEventListener listener);

    int[] addControllerEventListener(ControllerEventListener listener, int[] controllers);
}
