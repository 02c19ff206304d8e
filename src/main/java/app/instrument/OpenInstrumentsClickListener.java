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
        // Mask 3 marks both arguments as defaulted, so the false and null passed here are not
        // used.
        AllInstruments.toggleStartFromBar$default(this.instruments, false, null, 3);
    }
}
