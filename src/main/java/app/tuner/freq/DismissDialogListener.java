package app.tuner.freq;

import android.content.DialogInterface;

import l.r.b.g_2;

/**
 * Closes the dialog whichever button was pressed; a null dialog throws.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        } else {
            g_2.a();
            throw null;
        }
    }
}
