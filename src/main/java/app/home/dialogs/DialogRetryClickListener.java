package app.home.dialogs;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Handles the "no thanks" button. It notifies the callback and then opts out of the prompt; unlike close and
 * cancel, nothing is marked rated or dismissed.
 */
public final class DialogRetryClickListener implements DialogInterface.OnClickListener {
    public final Context $context;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RatingPrompt.Callback callback = RatingPrompt.callback;
        if (callback != null) {
            callback.onRetry();
        }
        RatingPrompt.setOptOut(this.$context, true);
    }

    public DialogRetryClickListener(Context context) {
        this.$context = context;
    }
}
