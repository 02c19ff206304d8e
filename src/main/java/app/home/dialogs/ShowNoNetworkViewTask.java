/*
 * Posted to the UI thread by NetworkBlockFragment's timer; makes the parent activity's
 * no_network_home_landing frame visible.
 */
package app.home.dialogs;

import android.view.View;
import android.widget.FrameLayout;

import app.flags.ViewIds;

import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;

/**
 * Shows the no-network view of the home screen.
 */
public final class ShowNoNetworkViewTask implements Runnable {
    public final NetworkBlockFragment fragment;

    public ShowNoNetworkViewTask(NetworkBlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeLandingPageActivity parent = this.fragment.parentActivity;
        // Does nothing when parentActivity is unset or the layout has no such frame; this task
        // never hides the frame again.
        if (parent != null) {
            FrameLayout frame = (FrameLayout)parent.findViewById(ViewIds.no_network_home_landing);
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
            }
        }

    }
}
