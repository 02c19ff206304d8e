package app.instrument;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

/**
 * Runnable that restarts the given instance's midi playback.
 */
public final class PlaybackStarter implements Runnable {

    public final AllInstruments instruments;

    @Override
    public final void run() {
        this.instruments.resumeMidiPlaying();
    }

    public PlaybackStarter(AllInstruments instruments) {
        this.instruments = instruments;
    }
}
