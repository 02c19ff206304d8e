package app.synolin.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionTask implements Runnable {
    public final LinearLayoutManager manager;
    public final int position;
    public final RecyclerView recyclerView;

    @Override
    public final void run() {
        // If no view is laid out at this position, the task does nothing.
        View view = manager.findViewByPosition(position);
        if (view != null) {
            // Offset that puts the item flush with the bottom of the list.
            int offset = recyclerView.getMeasuredHeight() - view.getMeasuredHeight();
            manager.scrollToPositionWithOffset(position, offset);
        }

    }

    public ScrollToPositionTask(LinearLayoutManager manager, int position, RecyclerView recyclerView) {
        this.manager = manager;
        this.position = position;
        this.recyclerView = recyclerView;
    }
}
