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
      // -1 is the positive button and resets the instrument. -2 is the negative button. Any other
      // button does nothing.
      switch(which) {
         case -1:
            AllInstruments.confirmInstrumentReset(this.instruments);
            break;
         case -2:
            boolean hide = true;
            // Mask 2 marks the second argument as defaulted, so only hide is passed.
            AllInstruments.toggleStartFromBar$default(this.instruments, hide, null, 2);
            AllInstruments activity = this.instruments;
            activity.isPlaying = false;
            // The field is re-read before each call, so each call gets its own null check.
            ImageView button = activity.playPauseButton;
            if (button != null) {
               button.setClickable(false);
            }

            button = this.instruments.playPauseButton;
            if (button != null) {
               button.setEnabled(false);
            }

            button = this.instruments.playPauseButton;
            if (button != null) {
               // The button is dimmed to 20% opacity to show it is disabled.
               button.setAlpha(0.2F);
            }

            this.instruments.hideControls();
      }

   }
}
