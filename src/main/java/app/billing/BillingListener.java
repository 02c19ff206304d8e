package app.billing;

import java.util.HashMap;
import java.util.List;

/**
 * Every method is abstract, so an implementer must handle all seven callbacks, even ones it
 * ignores.
 */
public interface BillingListener {
  void onPurchasesLoaded(List<? extends c.c.a.a.h_2> items);

  void onPurchaseUpdated(c.c.a.a.h_2 item);

  void onHistoryLoaded(List<? extends c.c.a.a.l_2> items);

  void onDetailsMap(HashMap<String, c.c.a.a.l_2> itemMap);

  void onPurchasesAndDetails(List<? extends c.c.a.a.h_2> items, HashMap<String, c.c.a.a.l_2> itemMap);

  void onPurchasesUpdated(c.c.a.a.g_2 responseCode, List<? extends c.c.a.a.i_2> items);

  void onReset();
}
