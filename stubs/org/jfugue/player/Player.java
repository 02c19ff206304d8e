// Stand-in for JFugue (org.jfugue.player.Player, not served): plays a music string through the shared sequencer and
// returns when it has been played (or stopped).
package org.jfugue.player;

import org.staccato.StaccatoParser;

import javax.sound.midi.Track;

import jp.kshoji.javax.sound.midi.MidiEvent;
import jp.kshoji.javax.sound.midi.Sequence;

public class Player {
    /** Ticks per beat of the sequences built here. */
    static final int RESOLUTION = 480;

    private final ManagedPlayer managedPlayer = new ManagedPlayer();

    public void play(String music) {
        try {
            Sequence sequence = new Sequence(Sequence.PPQ, RESOLUTION);
            Track track = sequence.createTrack();
            for (StaccatoParser.Event event : new StaccatoParser().parse(music)) {
                track.add(new MidiEvent(event.message, Math.round(event.beat * RESOLUTION)));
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
