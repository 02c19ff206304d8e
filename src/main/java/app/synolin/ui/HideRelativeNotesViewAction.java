/*
 * When invoked, hides the relative-notes fragment's blocker view so it no longer covers the
 * screen. A blocker that has not been created is skipped.
 */
package app.synolin.ui;

import android.view.View;

import com.pelrevel.saatsurveer.activities.norradex.relativeNotesFragment;

public final class HideRelativeNotesViewAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final relativeNotesFragment fragment;

    @Override
    public kotlin.Unit invoke() {
        View blocker = fragment.blocker;
        if (blocker != null) {
            // GONE, unlike INVISIBLE, also frees the view's space in the layout.
            blocker.setVisibility(View.GONE);
        }

        return kotlin.Unit.INSTANCE;
    }

    public HideRelativeNotesViewAction(relativeNotesFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
