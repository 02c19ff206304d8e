/*
 * Handles cancellation of the rating prompt. The shared callback gets onClose if one is set, and
 * then the prompt is recorded as both rated and dismissed for this context.
 */
package app.home.dialogs;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Context $context;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        RatingPrompt.Callback callback = RatingPrompt.callback;
        if (callback != null) {
            callback.onClose();
        }
        RatingPrompt.markRated(this.$context);
        RatingPrompt.markDismissed(this.$context);
    }

    public DialogCancelListener(Context context) {
        this.$context = context;
    }
}
