package app.norradex.qacenter.support;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scrolls the attached list by the landing screen's tabIndex when run, unless the list is being
 * scrolled.
 */
public final class ScrollRunnable implements Runnable {
    public final SetListAdapter listener;

    @Override
    public final void run() {
        // The fields are read when it runs, not when it is built.
        RecyclerView recyclerView = listener.attachedRecyclerView;
        // With no attached recycler, or one the user is scrolling, this does nothing.
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            norraDexLanding landing = listener.landing;
            // An attached recycler with no landing screen throws.
            if (landing == null) {
                Intrinsics.throwNpe();
            }

            recyclerView.smoothScrollToPosition(landing.tabIndex);
        }

    }

    public ScrollRunnable(SetListAdapter listener) {
        this.listener = listener;
    }

}
