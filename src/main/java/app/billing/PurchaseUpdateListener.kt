/*
 * Receives purchase updates from the Play Billing library and verifies each purchase with
 * verifyPurchase on its own coroutine. A purchase is acknowledged only when verification completes
 * with true. Alongside this, the cached SKU details map, stored as JSON under "SKUAllAvailable",
 * is parsed and passed with the purchases to InAppHelper.markBooleansAndShowNotif. Everything
 * after the listener reset runs on GlobalScope, so this callback returns before any verification
 * finishes.
 */
package app.billing

import android.util.Log
import app.generator.SoundHolder
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

// Callbacks from the billing library - user purchase updates and acknowledgements
object PurchaseUpdateListener : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode

        println("onPurchasesUpdated $billingResult")
        println("onPurchasesUpdated $purchases")

        // The listener is reset on every callback, before the response code is checked, so errors
        // and cancellations reset it too.
        InAppHelper.listener?.onReset()

        // The IO dispatcher moves the cache read and the Gson parse off the thread that delivered
        // the callback.
        GlobalScope.launch(Dispatchers.IO) {

            if (responseCode == BillingResponseCode.OK) {
                if (purchases != null) {

                    for (purchase in purchases) {

                        // Each purchase gets its own coroutine, so verifications run concurrently.
                        // The SKU marking below does not wait for them and can run before any of
                        // them finish.
                        GlobalScope.launch {

                            println("ISSIGNATUREVALID CALLED AT TIME: " + System.currentTimeMillis())

                            var subStatus: Deferred<Boolean>

                            // These keys are the parameters sent to the cloud function; the values
                            // come straight from the Purchase.
                            val subParams = mapOf(
                                "prod_id" to purchase.sku,
                                "purchase_token" to purchase.purchaseToken,
                                "package_name" to purchase.packageName
                            )

                            // Exceptions raised inside the verification coroutine are held in the
                            // Deferred and rethrown by await() below. This catch covers only
                            // exceptions thrown while creating it, and swaps in a Deferred built
                            // from VerifyPurchaseCoroutine2.
                            try {
                                subStatus = verifyPurchase(subParams)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                subStatus = GlobalScope.async(block = VerifyPurchaseCoroutine2(null) as suspend CoroutineScope.() -> Boolean)
                            }
                            if (subStatus.await()) {
                                InAppHelper.acknowledgePurchase(purchase)
                            }
                        }
                    }

                    // A missing cache yields null, which is not equal to "" and so still takes
                    // this branch. Gson returns null for null input, and the null check below
                    // handles that.
                    val skuAllAvailable = SoundHolder.cachedInstance?.getValue("SKUAllAvailable", "") as String?

                    if (skuAllAvailable != "") {
                        val gson = Gson()
                        // The TypeToken keeps the generic map type at runtime, so Gson builds
                        // SkuDetails values rather than plain maps.
                        val type =
                            object : TypeToken<HashMap<String, SkuDetails>?>() {}.type

                        val skuAllHashMap =
                            gson.fromJson<HashMap<String, SkuDetails>>(skuAllAvailable, type)

                        if (skuAllHashMap != null) {


                            // checkRefunds false and notify true are the flags used for a live
                            // purchase update.
                            InAppHelper.markBooleansAndShowNotif(
                                skuAllHashMap,
                                purchases,
                                checkRefunds = false,
                                notify = true
                            )
                        }
                    } else {

                        when (responseCode) {
                            BillingResponseCode.USER_CANCELED -> {
                                Log.d("e", "user cancelled")
                            }
                            BillingResponseCode.SERVICE_DISCONNECTED -> {
                                Log.d("e", "service disconnected")
                                InAppHelper.endBillingConnection()
                            }
                        }
                    }
                }
            }
        }
    }
}
