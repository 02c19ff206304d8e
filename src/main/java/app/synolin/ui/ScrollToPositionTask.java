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
        // If b returns null for this position, the task does nothing.
        View view = manager.b(position);
        if (view != null) {
            // Offset that puts the item flush with the bottom of the list.
            int offset = recyclerView.getMeasuredHeight() - view.getMeasuredHeight();
            manager.A = position;
            manager.B = offset;
            LinearLayoutManager.d savedState = manager.C;
            if (savedState != null) {
                savedState.e = -1;
            }

            // Runs only after A, B and the saved state are updated, so it sees the new values.
            manager.p();
        }

    }

    public ScrollToPositionTask(LinearLayoutManager manager, int position, RecyclerView recyclerView) {
        this.manager = manager;
        this.position = position;
        this.recyclerView = recyclerView;
    }
}
