/*
 * Closes the dialog whose button was pressed, and throws a NullPointerException if no dialog is
 * passed.
 */
package app.tuner.freq;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
