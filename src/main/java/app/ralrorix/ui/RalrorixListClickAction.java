/*
 * Holds the group adapter, a row position and its holder. When invoked it packs the group type,
 * the row position and its title into a Bundle under the HR keys and navigates from the row's
 * view.
 */
package app.ralrorix.ui;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.pelrevel.saatsurveer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click action that opens the Hindustani ralrorix list for one group row. It passes groupType, the
 * row index and its title.
 */
public final class RalrorixListClickAction extends Lambda<Unit> implements Function0<Unit> {
    public final RalrorixGroupAdapter2 adapter;
    public final int position;
    public final RalrorixGroupAdapter2.GroupViewHolder holder;

    @Override
    public Unit invoke() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HRTab", adapter.getGroupType());
        // The index sent is the row position itself, not a value read from the row's data.
        bundle.putSerializable("HRListIndex", position);
        // The titles array must have at least as many entries as there are rows, or this lookup
        // throws.
        bundle.putSerializable("HRListMainText", adapter.getTitles()[this.position]);
        NavController itemController = Navigation.findNavController(this.holder.getView());
        Intrinsics.checkNotNullExpressionValue(itemController, "findNavController(holder.view)");
        // Throws if the action does not start from the current destination.
        itemController.navigate(R.id.action_ralrorixHindustaniHomeFragment_to_ralrorixListFragment, bundle);
        return Unit.INSTANCE;
    }

    public RalrorixListClickAction(RalrorixGroupAdapter2 adapter, int position, RalrorixGroupAdapter2.GroupViewHolder holder) {
        super(0);
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
