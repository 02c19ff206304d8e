/*
 * Button handler for the rating prompt that does exactly what cancelling does: it calls the shared
 * callback's onClose when one is set, then marks the prompt rated and dismissed. The button index
 * is ignored.
 */
package app.home.dialogs;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Context $context;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RatingPrompt.Callback callback = RatingPrompt.callback;
        if (callback != null) {
            callback.onClose();
        }
        RatingPrompt.markRated(this.$context);
        RatingPrompt.markDismissed(this.$context);
    }

    public DialogClickListener(Context context) {
        this.$context = context;
    }
}
