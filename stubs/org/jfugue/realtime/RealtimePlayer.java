// Stand-in for JFugue (org.jfugue.realtime.RealtimePlayer, not served): sends the notes of a music string straight to
// the registered synthesizer: at once, or after their time in the string (e.g. the end of "C4q").
package org.jfugue.realtime;

import org.staccato.StaccatoParser;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.Receiver;

import jp.kshoji.javax.sound.midi.MidiSystem;
import jp.kshoji.javax.sound.midi.MidiUnavailableException;
import jp.kshoji.javax.sound.midi.Synthesizer;

/**
 * Event times come from beats at 500 ms per beat until a tempo event changes that, so "C4q" sends
 * its note-on at once and its note-off 500 ms later. Later events wait on one shared daemon thread
 * and are dropped once close is called.
 */
public class RealtimePlayer {
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "RealtimePlayer");
        thread.setDaemon(true);
        return thread;
    });

    private final Receiver receiver;
    private volatile boolean closed;

    public RealtimePlayer() throws MidiUnavailableException {
        Synthesizer synthesizer = MidiSystem.getSynthesizer();
        synthesizer.open();
        receiver = synthesizer.getReceiver();
    }

    public void play(String music) {
        double millisPerBeat = 500;
        for (StaccatoParser.Event event : new StaccatoParser().parse(music)) {
            if (event.message instanceof MetaMessage) {
                byte[] tempo = ((MetaMessage) event.message).getData();
                millisPerBeat = ((tempo[0] & 0xff) << 16 | (tempo[1] & 0xff) << 8 | (tempo[2] & 0xff)) / 1000.0;
                continue;
            }
            long delay = Math.round(event.beat * millisPerBeat);
            if (delay <= 0) {
                send(event);
            } else {
                timer.schedule(() -> send(event), delay, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void send(StaccatoParser.Event event) {
        if (!closed) {
            receiver.send(event.message, -1);
        }
    }

    public void close() {
        closed = true;
        receiver.close();
    }
}
