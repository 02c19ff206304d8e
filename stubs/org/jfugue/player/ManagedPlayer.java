// Stand-in for JFugue (org.jfugue.player.ManagedPlayer, not served): starts a sequence on the shared sequencer and tells
// when it has finished.
package org.jfugue.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.Sequence;

import jp.kshoji.javax.sound.midi.InvalidMidiDataException;
import jp.kshoji.javax.sound.midi.MidiUnavailableException;
import jp.kshoji.javax.sound.midi.Sequencer;

/**
 * End of play is known only by polling isFinished. The listeners in the list are never called
 * here, whereas JFugue's ManagedPlayer calls onFinished when playback ends.
 */
public class ManagedPlayer {
    private final List<ManagedPlayerListener> managedPlayerListeners = new CopyOnWriteArrayList<>();
    private final SequencerManager common = SequencerManager.getInstance();
    private volatile boolean finished = true;

    public void start(Sequence sequence) throws InvalidMidiDataException, MidiUnavailableException {
        Sequencer sequencer = common.getSequencer();
        sequencer.open();
        sequencer.setSequence(sequence);
        sequencer.start();
        finished = false;
    }

    public boolean isFinished() {
        return finished || !common.getSequencer().isRunning();
    }

    public void finish() {
        common.getSequencer().stop();
        finished = true;
    }

    public List<ManagedPlayerListener> getManagedPlayerListeners() {
        return managedPlayerListeners;
    }

    public SequencerManager getCommon() {
        return common;
    }
}
