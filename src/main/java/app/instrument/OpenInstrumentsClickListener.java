/*
 * Forwards every click on its view to the AllInstruments start-from bar toggle; the clicked view
 * itself is not read.
 */
package app.instrument;

import android.view.View;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

public final class OpenInstrumentsClickListener implements View.OnClickListener {
    public final AllInstruments instruments;

    public OpenInstrumentsClickListener(AllInstruments instruments) {
        this.instruments = instruments;
    }

    @Override
    public final void onClick(View view) {
        // Both arguments are the defaults, false and null.
        this.instruments.toggleStartFromBar(false, null);
    }
}
