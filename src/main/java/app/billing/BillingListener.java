/*
 * Callback contract through which billing code reports what it has loaded from the billing
 * library, from single purchase updates up to combined purchase and SKU detail results, plus a
 * reset signal.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.List;

public interface BillingListener {
  void onPurchasesLoaded(List<? extends Purchase> items);

  void onPurchaseUpdated(Purchase item);

  void onSkuDetails(List<? extends SkuDetails> items);

  void onDetailsMap(HashMap<String, SkuDetails> itemMap);

  /**
   * Purchases arrive together with details keyed by string, so a receiver can pair them without a
   * second query.
   */
  void onPurchasesAndDetails(List<? extends Purchase> items, HashMap<String, SkuDetails> itemMap);

  /**
   * Despite its name, responseCode is the full BillingResult, not an int.
   */
  void onPurchasesUpdated(BillingResult responseCode, List<? extends PurchaseHistoryRecord> items);

  void onReset();
}
