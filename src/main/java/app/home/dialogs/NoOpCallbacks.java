/*
 * RatingPrompt.Callback whose three hooks do nothing, for callers that need no reaction to the
 * prompt.
 */
package app.home.dialogs;

public final class NoOpCallbacks implements RatingPrompt.Callback {
    @Override
    public final void onClose() {
    }

    @Override
    public final void onLater() {
    }

    @Override
    public final void onRetry() {
    }
}
