/*
 * Runnable that finds the Carnatic clear-search button through the fragment's cached view lookup
 * and enables it. The cast assumes the view at that id is a Button.
 */
package app.ralrorix.ui;

import android.widget.Button;

import app.flags.ViewIds;

import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticSearchTabFragment;

public final class EnableClearSearchRunnable implements Runnable {

    public final CarnaticSearchTabFragment fragment;

    @Override
    public final void run() {
        Button btnClearSrch = (Button) this.fragment.findCachedView(ViewIds.clearCarnaticSearch);
        btnClearSrch.setEnabled(true);
    }

    public EnableClearSearchRunnable(CarnaticSearchTabFragment fragment) {
        this.fragment = fragment;
    }
}
