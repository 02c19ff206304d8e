/*
 * Flips the expanded flag of one level row and asks the adapter to rebind that row. When the row
 * is the last level and the adapter has an activity, it first scrolls the list so the last item is
 * shown. It jumps to the last item, then posts a task that, after layout, aligns that item with
 * the list's bottom edge.
 */
package app.norradex.qacenter.support;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.synolin.ui.ScrollToPositionTask;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleItemAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final LevelAdapter owner;
    public final int index;

    @Override
    public Object invoke() {
        // An index outside expandStates throws ArrayIndexOutOfBoundsException before any change is
        // made.
        boolean add = owner.expandStates[index];
        owner.expandStates[index] = !add;
        // Toggling the last item scrolls the list to its end.
        if (index == this.owner.levels.size() - 1 && this.owner.activity != null) {
            RecyclerView recycler = this.owner.recyclerView;
            if (recycler == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkParameterIsNotNull(recycler, "recyclerView");
            LinearLayoutManager manager = (LinearLayoutManager) recycler.getLayoutManager();
            RecyclerView.Adapter adapter = recycler.getAdapter();
            if (adapter == null) {
                Intrinsics.throwNpe();
            }

            // The adapter's own count is used, not levels.size(), so extra rows still count; 6
            // items give position 5.
            int lastIndex = adapter.getItemCount() - 1;
            if (manager == null) {
                Intrinsics.throwNpe();
            }

            // This jump lays the item out, so the posted task can find its view and measure it.
            manager.scrollToPositionWithOffset(lastIndex, 0);
            // Posting defers the bottom alignment until the list has finished the layout started
            // above.
            recycler.post(new ScrollToPositionTask(manager, lastIndex, recycler));
        }

        // Rebinding the row lets it draw its new expanded or collapsed state.
        owner.notifyItemChanged(index);
        return Unit.INSTANCE;
    }

    public ToggleItemAction(LevelAdapter owner, int index) {
        super(0);
        this.owner = owner;
        this.index = index;
    }

}
