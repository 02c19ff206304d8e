/*
 * Clears RatingPrompt's shared dialog reference whenever the prompt is dismissed, including after
 * a cancel.
 */
package app.home.dialogs;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        RatingPrompt.dialogRef.clear();
    }
}
