package app.instrument;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

public final class InstrumentDialogClickListener implements DialogInterface.OnClickListener {
    public final AllInstruments instruments;

    public InstrumentDialogClickListener(AllInstruments instruments) {
        this.instruments = instruments;
    }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // -1 is the positive button and stops the midi and hides its controls. -2 is the negative button. Any other
      // button does nothing.
      switch(which) {
         case -1:
            this.instruments.onPlayButton(true);
            break;
         case -2:
            boolean hide = true;
            // The second argument is the default null, so only hide counts.
            this.instruments.toggleStartFromBar(hide, null);
            AllInstruments activity = this.instruments;
            activity.isMidiPlaying = false;
            // The field is re-read before each call, so each call gets its own null check.
            ImageView button = activity.midiPlayPauseBtn;
            if (button != null) {
               button.setClickable(false);
            }

            button = this.instruments.midiPlayPauseBtn;
            if (button != null) {
               button.setEnabled(false);
            }

            button = this.instruments.midiPlayPauseBtn;
            if (button != null) {
               // The button is dimmed to 20% opacity to show it is disabled.
               button.setAlpha(0.2F);
            }

            this.instruments.hideMidiControls();
      }

   }
}
