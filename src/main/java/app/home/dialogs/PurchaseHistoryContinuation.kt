package app.home.dialogs

import app.billing.InAppHelper
import c.c.a.a.h_2

suspend fun PurchaseHistoryContinuation(purchase: h_2) {
    // Hands the purchase straight to InAppHelper for acknowledgement.
    InAppHelper.acknowledgePurchase(purchase)
}
