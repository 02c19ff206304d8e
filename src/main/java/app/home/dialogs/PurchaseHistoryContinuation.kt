/*
 * A suspending wrapper that acknowledges the given billing purchase through InAppHelper.
 */
package app.home.dialogs

import app.billing.InAppHelper
import com.android.billingclient.api.Purchase

suspend fun PurchaseHistoryContinuation(purchase: Purchase) {
    InAppHelper.acknowledgePurchase(purchase)
}
