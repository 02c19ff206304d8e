/*
 * When invoked, hides the question fragment's blocker view if it exists, and returns Unit. A null
 * blocker leaves the call with no effect.
 */
package app.synolin.ui;

import android.view.View;

public final class HideSecondaryViewAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final GuessSwarAudioQFragment owner;

    @Override
    public kotlin.Unit invoke() {
        View blockerView = owner.blockerView;
        if (blockerView != null) {
            // 8 is View.GONE.
            blockerView.setVisibility(8);
        }

        return kotlin.Unit.INSTANCE;
    }

    public HideSecondaryViewAction(GuessSwarAudioQFragment owner) {
        super(0);
        this.owner = owner;
    }
}
