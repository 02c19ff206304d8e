// Stand-in for JFugue (org.jfugue.player.SequencerManager, not served): the one sequencer the players share; it plays
// into the devices registered with MidiSystem (the app's synthesizer).
package org.jfugue.player;

import jp.kshoji.javax.sound.midi.MidiSystem;
import jp.kshoji.javax.sound.midi.Sequencer;

public class SequencerManager {
    private static SequencerManager instance;
    private final Sequencer sequencer = MidiSystem.getSequencer();

    private SequencerManager() {
    }

    public static synchronized SequencerManager getInstance() {
        if (instance == null) {
            instance = new SequencerManager();
        }
        return instance;
    }

    public Sequencer getSequencer() {
        return sequencer;
    }
}
