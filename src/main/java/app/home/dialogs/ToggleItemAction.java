/*
 * A no-argument callback that flips one adapter row's reselected flag and redraws that row.
 */
package app.home.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ToggleItemAction extends Lambda implements Function0 {
   public final PurchaseModuleAdapter network;
   public final int index;
   public final PurchaseModuleAdapter.PurchaseModuleViewHolder item;

   public ToggleItemAction(PurchaseModuleAdapter network, int index, PurchaseModuleAdapter.PurchaseModuleViewHolder item) {
     super(0);
     this.network = network;
     this.index = index;
     this.item = item;
   }

   @Override
   public Object invoke() {
      // Purchased or payment-pending rows stay as they are: purchased[2] false and payPending[2]
      // false turns reselected[2] from false to true, while a purchased row is left unchanged.
      if( !this.network.purchased[this.index] && !this.network.payPending[this.index]) {
         this.network.reselected[this.index] = !this.network.reselected[this.index];
         // The holder's view is refreshed from all three arrays before notifyItemChanged asks the
         // list to rebind position index.
         this.network.refreshItemStates(this.item.getView(), this.network.reselected, this.network.purchased, this.network.payPending);
         this.network.notifyItemChanged(this.index);
      }

      return Unit.INSTANCE;
   }
}
