/*
 * The raga is taken from the adapter's list when the row is clicked, and the adapter's mode picks
 * which navigation action is used.
 */
package app.ralrorix.ui;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.pelrevel.saatsurveer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Row click action. It puts the chosen Raga in the bundle under "infoCRalrorixBundle" and opens the
 * info screen.
 */
public final class NavigateToRalrorixInfo extends Lambda implements Function0 {

    public final RalrorixListAdapter adapter;

    public final int position;

    public final RalrorixListAdapter.RalrorixViewHolder holder;

    @Override
    public Object invoke() {
        Bundle bundle = new Bundle();
        // The list is read at click time using the position captured at bind time. If the
        // adapter's list has been replaced since then, the position refers to the new list and
        // must still be in range.
        bundle.putSerializable("infoCRalrorixBundle", this.adapter.items.get(position));
        // Search mode uses the action from the Carnatic home destination, and list mode uses the
        // action from the Carnatic list destination. Each action has to exist from the current
        // destination of the NavController found from the row view, or navigate throws.
        if (this.adapter.isSearch) {
            NavController controller = Navigation.findNavController(this.holder.view);
            controller.navigate(R.id.action_ralrorixCarnaticHomeFragment_to_ralrorixInfoCSFragment, bundle);
        } else {
            NavController controller = Navigation.findNavController(this.holder.view);
            controller.navigate(R.id.action_carnaticListFragment_to_ralrorixInfoCSFragment, bundle);
        }
        return Unit.INSTANCE;
    }

    /**
     * @see RalrorixListAdapter#onBindViewHolder
     */
    public NavigateToRalrorixInfo(RalrorixListAdapter ralrorixListAdapter, int index, RalrorixListAdapter.RalrorixViewHolder ralrorixViewHolder) {
        super(0);
        this.adapter = ralrorixListAdapter;
        this.position = index;
        this.holder = ralrorixViewHolder;
    }
}
