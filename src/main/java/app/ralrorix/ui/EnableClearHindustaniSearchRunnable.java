/*
 * Enables the search tab's clear button when run, looking the button up through the fragment's
 * cached views.
 */
package app.ralrorix.ui;

import android.widget.Button;

import app.flags.ViewIds;

import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterSearchTabFragment;

import kotlin.jvm.internal.Intrinsics;

public final class EnableClearHindustaniSearchRunnable implements Runnable {
    public final RalrorixCenterSearchTabFragment fragment;

    public EnableClearHindustaniSearchRunnable(RalrorixCenterSearchTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Button button = (Button) this.fragment.findCachedView(ViewIds.clearHindustaniSearch);
        // Fails with an exception if the cache has no such view, rather than silently doing
        // nothing.
        Intrinsics.checkNotNullExpressionValue(button, "clearHindustaniSearch");
        button.setEnabled(true);
    }
}
