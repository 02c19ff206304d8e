/*
 * Hides the no-network frame on the fragment's parent activity by setting it GONE, which also
 * frees the space it took in the layout.
 */
package app.home.dialogs;

import android.view.View;
import android.widget.FrameLayout;

import app.flags.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class HideNoNetworkRunnable implements Runnable {
    public final NetworkBlockFragment this$0;

    @Override
    public final void run() {
        // Reaches the activity through the fragment and looks up the view by id.
        FrameLayout view = (FrameLayout) this.this$0.parentActivity.findViewById(ViewIds.no_network_home_landing);
        // Throws NullPointerException if the activity's layout lacks this view; the cast before it
        // also requires the view to be a FrameLayout.
        Intrinsics.checkNotNullExpressionValue(view, "hLPActivity.no_network_home_landing");
        view.setVisibility(View.GONE);
    }

    public HideNoNetworkRunnable(NetworkBlockFragment networkBlockFragment) {
        this.this$0 = networkBlockFragment;
    }
}
