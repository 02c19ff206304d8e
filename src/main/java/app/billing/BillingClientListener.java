package app.billing;

import android.util.Log;

import c.f.b.b.f.a.nj;

import e.a.d1;
import e.a.r0;

public final class BillingClientListener implements c.c.a.a.e_2 {
  @Override
  public void a(c.c.a.a.g_2 billingResult) {
    l.r.b.g_2.d(billingResult, "billingResult");
    int responseCode = billingResult.a;
    InAppHelper helper = InAppHelper.INSTANCE;
    String message = "onBillingSetupFinished: " + billingResult.a;
    Log.d("e", message);
    // Only a response code of 0 goes on. History is queried only when InAppHelper.silent is set,
    // and before purchases and details load.
    if (responseCode == 0) {
      if (InAppHelper.silent) {
        InAppHelper.INSTANCE.queryPurchaseHistory();
      }

      nj.a(d1.e, r0.b_4, null, new SetupFinishedCoroutine(null), 2, null);
    }

  }

  @Override
  public void a() {
    InAppHelper helper = InAppHelper.INSTANCE;
    Log.d("e", "onBillingServiceDisconnected: ");
  }
}
