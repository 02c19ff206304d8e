/*
 * Holds the adapter, a row position and its holder captured at bind time. On invoke it looks up
 * that row in the adapter's current list and navigates to the info screen with it.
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
 * Click action that opens the info screen for one ralrorix row of the adapter's list.
 */
public final class RalrorixInfoClickAction extends Lambda<Unit> implements Function0<Unit> {
   public final RalrorixListAdapter2 adapter;
   public final int position;
   public final RalrorixListAdapter2.ViewHolder holder;

   @Override
   public Unit invoke() {
      // If the list now has fewer items than the position, the click does nothing; with size 3,
      // position 3 is skipped.
      if (position < this.adapter.getRalrorixData().size()) {
         Bundle bundle = new Bundle();
         // The row object goes in as a Serializable, so its type must implement that interface.
         bundle.putSerializable("infoHRalrorixBundle", this.adapter.getRalrorixData().get(position));
         NavController controller;
         int destinationId;
         // hrMode only picks the navigation action. Both paths pass the same row data under
         // "infoHRalrorixBundle".
         if (this.adapter.getHrMode()) {
            controller = Navigation.findNavController(holder.getView());
            Intrinsics.checkNotNullExpressionValue(controller, "findNavController(holder.view)");
            destinationId = R.id.action_ralrorixHindustaniHomeFragment_to_ralrorixInfoHSFragment;
         } else {
            controller = Navigation.findNavController(holder.getView());
            Intrinsics.checkNotNullExpressionValue(controller, "findNavController(holder.view)");
            destinationId = R.id.action_ralrorixListFragment_to_ralrorixInfoHSFragment;
         }

         // navigate throws if the chosen action is not reachable from the current destination.
         controller.navigate(destinationId, bundle);
      }

      return Unit.INSTANCE;
   }

   public RalrorixInfoClickAction(RalrorixListAdapter2 adapter, int position, RalrorixListAdapter2.ViewHolder holder) {
      // Arity 0 matches Function0.
      super(0);
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }
}
