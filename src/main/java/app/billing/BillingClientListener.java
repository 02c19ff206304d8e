/*
 * Reacts to the billing client finishing setup or losing its connection. On response code 0, the
 * library's OK code, it queries purchase history if InAppHelper is in silent mode. It then
 * launches a coroutine on the IO dispatcher that loads purchases and SKU details. Any other setup
 * code, and any disconnect, is only logged.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class BillingClientListener implements BillingClientStateListener {
  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
    int responseCode = billingResult.getResponseCode();
    InAppHelper helper = InAppHelper.INSTANCE;
    String message = "onBillingSetupFinished: " + billingResult.getResponseCode();
    Log.d("e", message);
    if (responseCode == 0) {
      if (InAppHelper.silent) {
        InAppHelper.INSTANCE.queryPurchaseHistory();
      }

      // GlobalScope ties this work to no lifecycle, so it keeps running after whatever started the
      // connection is gone.
      BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SetupFinishedCoroutine(null));
    }

  }

  @Override
  public void onBillingServiceDisconnected() {
    InAppHelper helper = InAppHelper.INSTANCE;
    Log.d("e", "onBillingServiceDisconnected: ");
  }
}
