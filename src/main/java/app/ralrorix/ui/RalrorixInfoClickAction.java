package app.ralrorix.ui;

import android.os.Bundle;

import androidx.navigation.NavController;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click action that opens the info screen for one ralrorix row of the adapter's list.
 */
public final class RalrorixInfoClickAction extends Lambda implements Function0 {
   public final RalrorixListAdapter2 adapter;
   public final int position;
   public final RalrorixListAdapter2.ViewHolder holder;

   @Override
   public Object invoke() {
      // A position at or past the end of groupTypeData does nothing, so a stale row index cannot
      // make get throw.
      if (position < this.adapter.groupTypeData.size()) {
         Bundle bundle = new Bundle();
         bundle.putSerializable("infoHRalrorixBundle", this.adapter.groupTypeData.get(position));
         NavController controller;
         int destinationId;
         // hrMode only picks the navigation action. Both paths pass the same row data under
         // "infoHRalrorixBundle".
         if (this.adapter.hrMode) {
            controller = g.a.b.b.a.a(holder.view);
            Intrinsics.a(controller, "findNavController(holder.view)");
            destinationId = R.id.action_ralrorixHindustaniHomeFragment_to_ralrorixInfoHSFragment;
         } else {
            controller = g.a.b.b.a.a(holder.view);
            Intrinsics.a(controller, "findNavController(holder.view)");
            destinationId = R.id.action_ralrorixListFragment_to_ralrorixInfoHSFragment;
         }

         nj.a(controller, destinationId, bundle, null, null, 12);
      }

      return Unit.INSTANCE;
   }

   public RalrorixInfoClickAction(RalrorixListAdapter2 adapter, int position, RalrorixListAdapter2.ViewHolder holder) {
      super(0);
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }
}
