/*
 * When invoked, hides the answer fragment's blocker view, if it exists, and returns Unit. A null
 * blocker leaves the call with no effect.
 */
package app.synolin.ui;

import android.view.View;

public final class HideMainViewAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final GuessSwarAudioAFragment owner;

    @Override
    public kotlin.Unit invoke() {
        View blocker = owner.blocker;
        if (blocker != null) {
            // 8 is View.GONE, so the blocker also stops taking layout space.
            blocker.setVisibility(8);
        }

        return kotlin.Unit.INSTANCE;
    }

    public HideMainViewAction(GuessSwarAudioAFragment owner) {
        super(0);
        this.owner = owner;
    }
}
