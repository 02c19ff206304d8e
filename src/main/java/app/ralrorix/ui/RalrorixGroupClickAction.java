/*
 * Navigates from the Carnatic home screen to the list screen for one melakarta group when invoked.
 * It reads the adapter's tab and the entry at its stored position, puts them in a Bundle under the
 * CR keys, and finds the NavController from the row view.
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

public final class RalrorixGroupClickAction extends Lambda implements Function0 {
    
    public final RalrorixGroupAdapter adapter;
    
    public final int position;
    
    public final RalrorixGroupAdapter.RalrorixGroupViewHolder holder;

    @Override
    public Object invoke() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CRTab", Integer.valueOf(this.adapter.tab));
        // Reads the array at the position captured at bind time, so the index must still be in
        // range.
        bundle.putSerializable("CRListIndex", this.adapter.groupTypeData[this.position].number);
        bundle.putSerializable("CRListMainText", this.adapter.groupTypeData[this.position].plainName);
        // Walks up from the row view to its navigation host; it throws if the view has no
        // NavController.
        NavController itemController = Navigation.findNavController(this.holder.view);
        Intrinsics.checkNotNullExpressionValue(itemController, "findNavController(holder.view)");
        itemController.navigate(R.id.action_ralrorixCarnaticHomeFragment_to_carnaticListFragment, bundle);
        return Unit.INSTANCE;
    }

    public RalrorixGroupClickAction( RalrorixGroupAdapter adapter,
                           int position,
                           RalrorixGroupAdapter.RalrorixGroupViewHolder holder) {
        // Arity 0 matches Function0.
        super(0);
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
