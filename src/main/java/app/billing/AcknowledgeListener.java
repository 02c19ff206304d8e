/*
 * Handles the billing library's reply to a purchase acknowledgement by logging one debug line
 * under the "purchase" tag. The result's response code is never examined.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
  /**
   * Shared stateless instance, so one listener object can serve every acknowledgement.
   */
  public static final AcknowledgeListener instance = new AcknowledgeListener();

  @Override
  public final void onAcknowledgePurchaseResponse(BillingResult it) {
    Intrinsics.checkNotNullParameter(it, "it");
    Log.d("purchase", "Purchase Acknowledged");
  }
}
