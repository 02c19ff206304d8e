// Stand-in for JFugue (org.jfugue.player.Player, not served): plays a music string through the shared sequencer and
// returns when it has been played (or stopped).
package org.jfugue.player;

import org.jfugue.midi.MidiFileManager;
import org.jfugue.midi.MidiParser;
import org.staccato.StaccatoParser;

import javax.sound.midi.Track;

import jp.kshoji.javax.sound.midi.MidiEvent;
import jp.kshoji.javax.sound.midi.Sequence;

public class Player {
    /** Ticks per beat of the sequences built here before a MIDI file is loaded. */
    static final int RESOLUTION = 480;

    private final ManagedPlayer managedPlayer = new ManagedPlayer();

    public void play(String music) {
        try {
            // a tune loaded from a file plays in that file's ticks, so that positions in the file are positions here
            Sequence file = MidiFileManager.sequence;
            int resolution = file == null ? RESOLUTION : Math.round(MidiParser.wholeTicks(file) / 4f);
            Sequence sequence = new Sequence(Sequence.PPQ, resolution);
            Track track = sequence.createTrack();
            for (StaccatoParser.Event event : new StaccatoParser().parse(music)) {
                track.add(new MidiEvent(event.message, Math.round(event.beat * resolution)));
            }
            managedPlayer.start(sequence);
            while (!managedPlayer.isFinished()) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ManagedPlayer getManagedPlayer() {
        return managedPlayer;
    }
}
