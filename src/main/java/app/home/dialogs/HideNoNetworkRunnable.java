package app.home.dialogs;

import android.widget.FrameLayout;

import app.flags.ViewIds;

import l.r.b.g_2;

public final class HideNoNetworkRunnable implements Runnable {
    public final NestedModuleAdapter this$0;

    @Override
    public final void run() {
        // Reaches the activity through four outer-instance links and looks up the cached view by
        // id. The 8 passed below is View.GONE.
        FrameLayout view = (FrameLayout) this.this$0.this$2.this$1.this$0.activity.getCachedView(ViewIds.no_network_home_landing);
        g_2.a(view, "hLPActivity.no_network_home_landing");
        view.setVisibility(8);
    }

    public HideNoNetworkRunnable(NestedModuleAdapter nestedModuleAdapter) {
        this.this$0 = nestedModuleAdapter;
    }
}
