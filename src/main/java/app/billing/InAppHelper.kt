/*
 * Wraps the Play Billing client for one-time products in a single shared object: instantiate
 * stores the listener and context, then builds and connects the client, and the query methods
 * report purchases, product details and purchase history to that listener. fetchSkuDetails takes
 * the deferred list from getPurchasedItems, and once details arrive, markBooleansAndShowNotif
 * compares current purchases with the lists kept in SoundHolder. It writes per-module unlock flags
 * and shows a toast and a notification for newly awaiting, newly paid or revoked modules. All
 * state lives in the object's fields and SoundHolder keys. Each query does nothing while
 * billingClient is null, so instantiate must run first.
 */
package app.billing

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat

import app.generator.BinaryConverter
import app.generator.SoundHolder
import app.billing.NotificationState as NotificationType

import com.google.gson.Gson

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.firebase.functions.FirebaseFunctions
import com.pelrevel.saatsurveer.R

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import java.util.ArrayList
import java.util.HashMap

object InAppHelper {

    @JvmField var skus: List<String>? = null
    /**
     * Chooses the callbacks: when true, the listener gets only onSkuDetails after a successful
     * details query; when false, it gets onDetailsMap and onPurchasesAndDetails from
     * markBooleansAndShowNotif instead.
     */
    @JvmField var silent: Boolean = false
    var listener: BillingListener? = null
    var billingClient: BillingClient? = null
    var appContext: Context? = null
    /**
     * Firebase Functions client bound to the asia-south1 region, created when the object is first
     * used.
     */
    val functions = FirebaseFunctions.getInstance("asia-south1")
    /**
     * SoundHolder key under which the last successful product-details map is cached as Gson JSON.
     */
    private const val cacheSKU = "SKUAllAvailable"
    /**
     * Assigned only on Android O and later, inside showPurchaseNotification.
     */
    private lateinit var notificationChannel: NotificationChannel

    /**
     * Stores the arguments and returns at once; the client is built in a background coroutine, so
     * billingClient can still be null right after this returns and early queries are skipped. A
     * null context fails inside that coroutine, not here.
     */
    fun instantiate(context: Context?, client: BillingListener?, skuList: List<String>?, downToUp: Boolean): InAppHelper {
        skus = skuList
        listener = client
        silent = downToUp
        appContext = context
        GlobalScope.launch {

            val builder = BillingClient.newBuilder(context!!)
            builder.enablePendingPurchases()
            builder.setListener(PurchaseUpdateListener)
            billingClient = builder.build()

            if (!billingClient!!.isReady) {
                Log.d("e", "BillingClient: Start connection...")
                startBillingConnection()
            }

            println("- - - - init for InAppHelper for the sequence")
        }

        return this
    }

    /**
     * Results of the connection attempt go to a new BillingClientListener; nothing happens while
     * billingClient is null.
     */
    fun startBillingConnection() {
        billingClient?.startConnection(BillingClientListener())
    }
    /**
     * The client is released and cleared only when it is ready; a client still connecting is left
     * in place.
     */
    fun endBillingConnection() {
        if (billingClient != null) {
            if (billingClient!!.isReady) {
                billingClient!!.endConnection()
                billingClient = null
            }
        }
    }

    /**
     * Runs on the IO dispatcher and resolves to an empty list when no client exists. Otherwise it
     * reads the cached INAPP purchases, passes them to the listener, and writes the unlock flags
     * through summarizePurchases before returning them.
     */
    fun getPurchasedItems(): Deferred<List<Purchase>?> {
        return GlobalScope.async(Dispatchers.IO) {
            var gpItems: List<Purchase>? = emptyList<Purchase>()
            if (billingClient != null) {

                val purchasesResult = billingClient!!.queryPurchases(BillingClient.SkuType.INAPP)
                if (listener != null) { listener!!.onPurchasesLoaded(purchasesResult.purchasesList)}

                summarizePurchases(purchasesResult.purchasesList)
                gpItems = purchasesResult.purchasesList
                gpItems
            } else {
                gpItems
            }
        }
    }

    /**
     * Only purchases in PURCHASED state are acknowledged. The listener hears of the purchase right
     * after the request is sent, without waiting for AcknowledgeListener's result, and any
     * exception is printed and dropped.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        try {
            println("acknowledgePurchase WAS CALLED : " + "purchase.purchaseState " + purchase.purchaseState + " Expected 0")
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val purchaseTokenFromClient = purchase.purchaseToken
                val ackPurchase = AcknowledgePurchaseParams.newBuilder().apply {
                    setPurchaseToken(purchaseTokenFromClient)
                }.build()
                billingClient!!.acknowledgePurchase(ackPurchase, AcknowledgeListener.instance)
                if (listener != null) { listener!!.onPurchaseUpdated(purchase)}
                println("ACKNOWLEDGEPURCHASE FINISHED AT TIME: " + System.currentTimeMillis())
            }
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the "AC" + sku flag for every requested sku before querying, so a sku missing from
     * the answer stays false. The answer and the given purchases go to SkuDetailsListener.
     */
    fun fetchSkuDetails(skuList: List<String>?, gpItems: Deferred<List<Purchase>?>) {
        val skuHm: HashMap<String, SkuDetails> = HashMap<String, SkuDetails>()
        // clear the stored purchase flag of every sku
        if (skuList != null) {
            for(eachSku in skuList.indices) {
                SoundHolder.cachedInstance?.putValue("AC" + skuList[eachSku], false)
            }
        }
        if (billingClient != null)
        {
            val skuDetailsListener = SkuDetailsListener(skuHm, gpItems)
            val params = SkuDetailsParams.newBuilder().apply {
                setSkusList(ArrayList(skuList!!))
                setType(BillingClient.SkuType.INAPP)
            }
            billingClient!!.querySkuDetailsAsync(params.build(), skuDetailsListener)

        }
    }


    /**
     * The history is delivered to PurchaseHistoryListener; nothing happens without a client.
     */
    fun queryPurchaseHistory() {
        if (billingClient != null)
        {
            val purchaseHistoryListener = PurchaseHistoryListener()
            billingClient!!.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, purchaseHistoryListener)
        }
    }
    /**
     * Prints each history record and forwards the list to onPurchasesUpdated only when it has at
     * least one entry.
     */
    class PurchaseHistoryListener : PurchaseHistoryResponseListener {
        override fun onPurchaseHistoryResponse(billingRes: BillingResult, purHistory: List<PurchaseHistoryRecord>?) {
            println("IMP !!! = ! = ! queryPurchaseHistoryAsync")
            purHistory?.forEach { h ->
                println(h.originalJson)
            }
            if (purHistory != null && purHistory.isNotEmpty()) {
                listener?.onPurchasesUpdated(billingRes, purHistory)
            }
        }
    }
    /**
     * Fills the given map from the details answer and waits on the deferred purchases before
     * checking them against stored state.
     */
    class SkuDetailsListener(private val baRegistered: HashMap<String, SkuDetails>, private val gpItems: Deferred<List<Purchase>?>) : SkuDetailsResponseListener {
        override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {

            // A null details list is ignored whatever the response code is.
            if (skuDetailsList != null) {
                when(billingResult.responseCode) {
                    // FEATURE_NOT_SUPPORTED, ITEM_ALREADY_OWNED and ITEM_NOT_OWNED are only
                    // logged; every other failure code hands the list to onSkuDetails unchanged.
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                        Log.d("e", "not expected situation")
                    }
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        listener?.onSkuDetails(skuDetailsList)
                    }
                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        listener?.onSkuDetails(skuDetailsList)
                    }
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                        listener?.onSkuDetails(skuDetailsList)
                    }
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                        listener?.onSkuDetails(skuDetailsList)
                    }
                    BillingClient.BillingResponseCode.ERROR -> {
                        listener?.onSkuDetails(skuDetailsList)
                    }
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        Log.d("e", "not expected situation")

                    }
                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                        Log.d("e", "not expected situation")
                    }
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                        listener?.onSkuDetails(skuDetailsList)
                    }
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                        listener?.onSkuDetails(skuDetailsList)
                    }
                    // Each detail is keyed by its sku, and the map is cached as JSON before the
                    // purchase check starts on the IO dispatcher. There both refund checks and
                    // notifications are on.
                    BillingClient.BillingResponseCode.OK -> {
                        for(item in skuDetailsList) {
                            baRegistered[item.sku] = item
                        }
                        SoundHolder.cachedInstance?.putValue(cacheSKU, Gson().toJson(baRegistered))
                        GlobalScope.launch(Dispatchers.IO) {
                        val gpitems = gpItems.await()
                        markBooleansAndShowNotif(baRegistered, gpitems, true, true)
                        // A non-silent listener already got the details through onDetailsMap
                        // inside markBooleansAndShowNotif.
                        if (silent) {
                            listener?.onSkuDetails(skuDetailsList)
                        }
                    }
                    }
                }
            }
        }
    }
    /**
     * ORs the arrays position by position for the four module slots: [true,false,false,false] and
     * [false,false,true,false] give [true,false,true,false]. An empty list gives four false
     * values, and every array needs at least four entries.
     */
    private fun mergeBooleanArrays(booleanArrays: List<Array<Boolean>>): Array<Boolean> {
        val result = mutableListOf<Boolean>()

        for (i in 0..3) {
            var hasTrue = false
            for (arr in booleanArrays) {
                if (arr[i] || hasTrue) {
                    hasTrue = true
                }
            }
            result.add(hasTrue)
        }

        return result.toTypedArray()
    }
    /**
     * Each title is cut just before its first "(7S" and prefixed with a space, and the titles are
     * joined with commas. The flag is true when the output holds a comma, which is how callers
     * pluralise "module". Titles "Bass (7S…)" and "Drums (7S…)" give " Bass , Drums " and true.
     * Skus without details or a title are left out.
     */
    fun filterNewPurchases(skus: List<String>, wholeData: HashMap<String, SkuDetails>): Pair<String, Boolean> {
        val test = mutableListOf<String>()
        skus.forEach { item ->
            if(wholeData[item] != null && wholeData[item]?.title != null) {
                test += " ${wholeData[item]?.title!!.substring(0,wholeData[item]?.title!!.indexOf("(7S"))}"
            }
        }
        var titlesOutput = test.joinToString(",") { it }
        var toggle = false
        if (titlesOutput.indexOf(",") != -1) {
            toggle = true
        }
        return Pair(titlesOutput, toggle)
    }
    /**
     * Returns all skus and pending skus, plus the merged flags of all purchases and of pending
     * ones, while storing paid flags in JavaClass0 to JavaClass3 and pending flags in JavaGlass0
     * to JavaGlass3.
     */
    private fun summarizePurchases(purchases: List<Purchase>?): Pair<Pair<List<String>, List<String>>, Pair<Array<Boolean>, Array<Boolean>>> {
        val allSkus = ArrayList<String>()
        val pendingSkus = ArrayList<String>()
        val allFlags = ArrayList<Array<Boolean>>()
        val pendingFlags = ArrayList<Array<Boolean>>()
        val paidFlags = ArrayList<Array<Boolean>>()
        if (purchases != null && purchases.isNotEmpty()) {
            for (pl in purchases) {
                allSkus.add(pl.sku)
                // the number in front of "__" in the sku holds the four module flags as binary digits
                val bnNum = pl.sku.split("__").toTypedArray()[0].replace("nc", "")
                val binary = BinaryConverter.toBinary(bnNum)
                // split("") puts empty strings at both ends, so slice(1..4) takes the first four
                // characters: "1010" gives [true,false,true,false].
                val activeBools = binary.split("").slice(1..4).map { it == "1" }
                if (activeBools.size != 4) {
                    throw Exception("Array size should be strictly 4. activeBools")
                }
                // a raw purchase state of 4 means the payment is still pending
                if (JSONObject(pl.originalJson).get("purchaseState").toString().toInt() == 4) {
                    pendingSkus.add(pl.sku)
                    pendingFlags.add(activeBools.toTypedArray())
                } else paidFlags.add(activeBools.toTypedArray())
                allFlags.add(activeBools.toTypedArray())
            }
        }
        val activeFlags = mergeBooleanArrays(allFlags)
        val awaitingFlags = mergeBooleanArrays(pendingFlags)
        // only a paid module is unlocked; one still awaiting its payment stays locked
        val paid = mergeBooleanArrays(paidFlags)
        for (i in activeFlags.indices) {
            SoundHolder.cachedInstance?.putValue("JavaClass$i", paid[i])
            SoundHolder.cachedInstance?.putValue("JavaGlass$i", awaitingFlags[i])
        }
        // JavaClass5 records whether any module is paid at all.
        if (paid.contains(true)) {
            SoundHolder.cachedInstance?.putValue("JavaClass5", true)
        } else {
            SoundHolder.cachedInstance?.putValue("JavaClass5", false)
        }
        return Pair(Pair(allSkus, pendingSkus), Pair(activeFlags, awaitingFlags))
    }
    /**
     * Returns the skus that have not been announced yet for this notification type, and records
     * them in that type's history under sku plus purchaseTime. A later purchase of the same sku,
     * which has a new time, is announced again. With null purchases it returns nothing, and on an
     * exception it returns whatever was collected so far.
     */
    private fun joinSkuTitles(skuTitles: List<String>, purchases: List<Purchase>?, i: Int): List<String> {
        val result = mutableListOf<String>()
        try {
            val stored: String? = if (i == NotificationType.NOTIFICATION_AWAITING.code) {
                SoundHolder.cachedInstance?.getValue("ACPastAwaiting", "") as String?
            } else if (i == NotificationType.NOTIFICATION_REFUNDED.code) {
                SoundHolder.cachedInstance?.getValue("ACPastRefunded", "") as String?
            } else {
                SoundHolder.cachedInstance?.getValue("ACPastPurchased", "") as String?
            }
            // skus already notified, each stored with its purchase time
            var history: MutableList<String> = ArrayList()
            if (stored != null && stored.trim() != "") {
                history = stored.split("|").toMutableList()
            }
            if (purchases != null) {
                // Refunds are not filtered through history: every given sku is returned, and the
                // stored refund history is written back unchanged.
                if (i != NotificationType.NOTIFICATION_REFUNDED.code) {
                    for (recentPurch in purchases.indices) {
                        if (skuTitles.contains(purchases[recentPurch].sku)) {
                            val key = purchases[recentPurch].sku + purchases[recentPurch].purchaseTime
                            if (!history.contains(key)) {
                                result.add(purchases[recentPurch].sku)
                                history.add(key)
                            }
                        }
                    }
                } else {
                    result.addAll(skuTitles.toMutableList())
                }
            }
            val joined = history.joinToString("|") { it }
            if (i == NotificationType.NOTIFICATION_AWAITING.code) {
                SoundHolder.cachedInstance?.putValue("ACPastAwaiting", joined)
            } else if (i == NotificationType.NOTIFICATION_REFUNDED.code) {
                SoundHolder.cachedInstance?.putValue("ACPastRefunded", joined)
            } else {
                SoundHolder.cachedInstance?.putValue("ACPastPurchased", joined)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result.toList()
    }
    /**
     * Compares the current purchases with the sku list saved under "ACPastPurchases" at the
     * previous run. It announces new awaiting and newly paid purchases and any sku that vanished,
     * then saves the current list. Toasts and notifications run on the main dispatcher and need
     * appContext to be set.
     */
    suspend fun markBooleansAndShowNotif(wholeData: HashMap<String, SkuDetails>, purchases: List<Purchase>?, checkRefunds: Boolean, notify: Boolean) {
        if (!silent) {
            listener?.onDetailsMap(wholeData)
        }
        val pastPurchases = SoundHolder.cachedInstance?.getValue("ACPastPurchases", "") as String?
        // whatever is left of this list afterwards is no longer purchased
        var previousPurchases: MutableList<String> = ArrayList()
        if (pastPurchases != null && pastPurchases.trim() != "") {
            // Skus are joined with "-" when saved and split the same way here.
            previousPurchases = pastPurchases.split("-").toMutableList()
        }
        val summary = summarizePurchases(purchases)
        val allSkus = summary.first.first
        val pendingSkus = summary.first.second
        val activeBools = summary.second.first
        val joinedSkus = if (allSkus.isNotEmpty()) allSkus.joinToString("-") { it } else ""
        val currentSkus = ArrayList<String>()
        if (allSkus.isNotEmpty()) {
            for (sku in allSkus) {
                currentSkus.add(sku)
                if (previousPurchases.isNotEmpty() && previousPurchases.contains(sku)) {
                    previousPurchases.remove(sku)
                }
            }
        }
        if (notify) {
            // The awaiting message is shown only when at least one module flag is set among the
            // current purchases.
            if (activeBools.contains(true) && currentSkus.size > 0) {
                val awaiting = joinSkuTitles(pendingSkus, purchases, NotificationType.NOTIFICATION_AWAITING.code)
                if (awaiting.isNotEmpty()) {
                    val titles = filterNewPurchases(awaiting, wholeData)
                    val message = "Awaiting payment confirmation for module" + (if (titles.second) "s" else "") + ": " + titles.first
                    withContext(Dispatchers.Main) {
                        Toast.makeText(appContext!!, message, Toast.LENGTH_LONG).show()
                        showPurchaseNotification(appContext!!, message)
                    }
                }
            }
            if (currentSkus.size > 0) {
                // Paid purchases are the current skus minus the pending ones, so a pending sku
                // never triggers the thank-you message.
                val purchased = allSkus.filter { !pendingSkus.contains(it) }
                val newPurchases = joinSkuTitles(purchased, purchases, NotificationType.NOTIFICATION_PURCHASED.code)
                if (newPurchases.isNotEmpty()) {
                    val titles = filterNewPurchases(newPurchases, wholeData)
                    val message = "Thank You for your purchase of module" + (if (titles.second) "s" else "") + ": " + titles.first
                    withContext(Dispatchers.Main) {
                        Toast.makeText(appContext!!, message, Toast.LENGTH_LONG).show()
                        showPurchaseNotification(appContext!!, message)
                    }
                }
            }
            // Saving here and again after the refund check keeps the same list; the second write
            // covers calls made with notify set to false.
            SoundHolder.cachedInstance?.putValue("ACPastPurchases", joinedSkus)
        }
        if (checkRefunds) {
            if (previousPurchases.isNotEmpty()) {
                // Only skus stored last time and absent now reach this check, for example a
                // previous "a-b" against a current "a" leaves "b".
                val refunded = joinSkuTitles(previousPurchases, purchases, NotificationType.NOTIFICATION_REFUNDED.code)
                if (refunded.isNotEmpty()) {
                    val titles = filterNewPurchases(previousPurchases.toList(), wholeData)
                    val message = "Your paid access to module" + (if (titles.second) "s" else "") + ": " + titles.first +
                            " has been revoked.\n Reason: Refund initiated or offline payment not received."
                    withContext(Dispatchers.Main) {
                        Toast.makeText(appContext!!, message, Toast.LENGTH_LONG).show()
                        showPurchaseNotification(appContext!!, message)
                    }
                }
            }
            SoundHolder.cachedInstance?.putValue("ACPastPurchases", joinedSkus)
        }
        if (!silent) {
            listener?.onPurchasesAndDetails(purchases, wholeData)
        }
    }
    /**
     * Every call recreates the channel on Android O and later; creating a channel that already
     * exists does not change it. The random id lets a new notification appear alongside earlier
     * ones instead of replacing them, and tapping one cancels it.
     */
    fun showPurchaseNotification(contxt: Context, description: String) {
        val NOTIFICATION_CHANNEL_ID = "7SV_PURCHASE_IMP1"
        val notificationID = (Math.random() * 3650).toInt()
        val titleNotification = "Purchase Info"

        val arusNot = contxt.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Purchase Alerts",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.GREEN
            notificationChannel.enableVibration(false)
            arusNot.createNotificationChannel(notificationChannel)
        }

        val builder = NotificationCompat.Builder(contxt, NOTIFICATION_CHANNEL_ID)

        builder.setContentTitle(titleNotification)  // required
        builder.setContentText(description) // required
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(description)
        builder.setStyle(bigTextStyle)
        builder.setContentIntent(PendingIntent.getActivity(contxt, 0, Intent(), 0))
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setSmallIcon(R.drawable.notification_money)
        builder.setAutoCancel(true)
        val notification = builder.build()
        arusNot.notify(notificationID, notification)
    }

}
