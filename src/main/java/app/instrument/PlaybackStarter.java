/*
 * Runnable that calls startPlayback on the held activity each time it runs.
 */
package app.instrument;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

public final class PlaybackStarter implements Runnable {

    public final AllInstruments instruments;

    @Override
    public final void run() {
        this.instruments.startPlayback();
    }

    public PlaybackStarter(AllInstruments instruments) {
        this.instruments = instruments;
    }
}
