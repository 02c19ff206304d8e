/*
 * Runnable that enables the Carnatic clear-search button when run. It finds the button through the
 * fragment's cached view lookup and casts the result to Button.
 */
package app.ralrorix.ui;

import android.widget.Button;

import app.flags.ViewIds;

import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticSearchTabFragment;

public final class EnableClearSearchTask implements Runnable {

    public final CarnaticSearchTabFragment fragment;

    @Override
    public final void run() {
        Button btnClearSrch = (Button) this.fragment.findCachedView(ViewIds.clearCarnaticSearch);
        btnClearSrch.setEnabled(true);
    }

    public EnableClearSearchTask(CarnaticSearchTabFragment fragment) {
        this.fragment = fragment;
    }
}
