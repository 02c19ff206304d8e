/*
 * Robolectric tests of how InAppHelper turns billing's answer into module flags in EncryptedPrefs,
 * read as JavaClass keys, and awaiting flags, read as JavaGlass keys. Each test waits for the
 * listener's onPurchasesAndDetails to deliver the details map, then reads the flags and the latest
 * toast. The first test goes through instantiate. The others inject a Holding client through
 * connect, so queryPurchases returns purchases the test built while every other call reaches a
 * client the library built.
 */
package app.billing

import android.app.Activity
import app.generator.EncryptedPrefs
import app.generator.SoundHolder
import app.home.dialogs.MakePurchaseFragment
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.pelrevel.saatsurveer.activities.home.settle
import com.pelrevel.saatsurveer.activities.home.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The module flags that InAppHelper stores from what billing answers; nothing but a paid purchase sets one. */
@RunWith(RobolectricTestRunner::class)
class InAppHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same prefs object is placed in SoundHolder.cachedInstance before any test runs, and
     * flags() and awaiting() read it.
     */
    private val prefs = EncryptedPrefs(app).also { SoundHolder.cachedInstance = it }
    /**
     * Written from the listener callback and polled by waitFor; Volatile makes the write visible
     * across threads.
     */
    @Volatile private var answered: HashMap<String, SkuDetails>? = null
    private val listener = object : BillingListener {
        override fun onPurchasesLoaded(items: List<Purchase>?) {}
        override fun onPurchaseUpdated(item: Purchase?) {}
        override fun onSkuDetails(items: List<SkuDetails>?) {}
        override fun onDetailsMap(itemMap: HashMap<String, SkuDetails>?) {}
        override fun onPurchasesUpdated(responseCode: BillingResult?, items: List<PurchaseHistoryRecord>?) {}
        override fun onReset() {}
        // The only callback that records anything, so awaitAnswer ends once purchases and details
        // have both been reported.
        override fun onPurchasesAndDetails(items: List<Purchase>?, itemMap: HashMap<String, SkuDetails>?) { answered = itemMap }
    }

    /** Billing as the stand-in answers, but holding these purchases: a paid state set by the test alone. */
    private class Holding(vararg val held: Purchase) : BillingClient() {
        /**
         * Every call except queryPurchases is forwarded to this library-built client, so
         * connection and SKU details come from whatever billing the test environment answers with.
         */
        val store: BillingClient = newBuilder(RuntimeEnvironment.getApplication()).enablePendingPurchases().setListener(PurchaseUpdateListener).build()
        override fun isReady() = store.isReady
        override fun startConnection(l: BillingClientStateListener) = store.startConnection(l)
        override fun endConnection() = store.endConnection()
        /**
         * Returns the held purchases with a null billing result, whatever product type is asked
         * for.
         */
        override fun queryPurchases(type: String) = Purchase.PurchasesResult(null, held.toList())
        override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = store.querySkuDetailsAsync(p, l)
        override fun queryPurchaseHistoryAsync(type: String, l: PurchaseHistoryResponseListener) = store.queryPurchaseHistoryAsync(type, l)
        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) = store.acknowledgePurchase(p, l)
        override fun launchBillingFlow(a: Activity, p: BillingFlowParams) = store.launchBillingFlow(a, p)
    }

    /** raw purchaseState 4: the payment is still pending */
    private fun purchase(sku: String, state: Int) =
        Purchase("""{"productId":"$sku","purchaseState":$state,"purchaseTime":1,"purchaseToken":"t-$sku","acknowledged":true}""", "")

    /**
     * Five flags in order: JavaClass0 to JavaClass3, then JavaClass5; JavaClass4 is not read.
     */
    private fun flags() = (0..3).map { prefs.getBoolean("JavaClass$it", false) } + prefs.getBoolean("JavaClass5", false)

    private fun awaiting() = (0..3).map { prefs.getBoolean("JavaGlass$it", false) }

    /**
     * Returns the recorded map once it is non-null, then calls settle before the assertions read
     * prefs and toasts.
     */
    private fun awaitAnswer() = waitFor("billing's answer") { answered }.also { settle() }

    /**
     * Sets InAppHelper's fields directly instead of calling instantiate, so the Holding client is
     * the one startBillingConnection uses; silent is false, like the false passed to instantiate
     * in the first test.
     */
    private fun connect(client: BillingClient) {
        InAppHelper.skus = MakePurchaseFragment.allSkuKeys.toList()
        InAppHelper.listener = listener
        InAppHelper.silent = false
        InAppHelper.appContext = app
        InAppHelper.billingClient = client
        InAppHelper.startBillingConnection()
    }

    @Test
    fun unpaidAnswerSetsNoFlagAndTakesBackAnEarlierOne() {
        // Seeds a module flag, the any-purchase flag and a past-purchase record; billing then
        // reports no paid purchase, so all of them must end up false.
        prefs.putValue("JavaClass3", true)
        prefs.putValue("JavaClass5", true)
        prefs.putValue("ACPastPurchases", "nc01__rs")
        InAppHelper.instantiate(app, listener, MakePurchaseFragment.allSkuKeys.toList(), false)
        // The details map holds an entry for each SKU key, and no other key.
        assertEquals(MakePurchaseFragment.allSkuKeys.toSet(), awaitAnswer().keys)
        assertEquals(List(5) { false }, flags())
        assertEquals(List(4) { false }, awaiting())
        assertEquals("Your paid access to module:  Raagas  has been revoked.\n Reason: Refund initiated or offline payment not received.",
            ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun paidPurchaseSetsItsModulesFlagAPendingOneOnlyItsAwaitingFlag() {
        // One paid purchase (state 0) and one pending purchase (state 4).
        connect(Holding(purchase("nc04__ki", 0), purchase("nc02__et", 4)))
        awaitAnswer()
        // flag order 8,4,2,1: pitch plotter, keyboard instruments, ear trainer, ragas; then "any purchase"
        assertEquals(listOf(false, true, false, false, true), flags())
        // The pending purchase sets only the awaiting flag at index 2, never its module flag.
        assertEquals(listOf(false, false, true, false), awaiting())
        assertEquals("Thank You for your purchase of module:  Keyboard Instruments ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pendingBundleAloneSetsNoFlag() {
        // A single pending bundle purchase sets the awaiting flags at indexes 0 and 1 and sets no
        // module flag.
        connect(Holding(purchase("nc12__ki_pp", 4)))
        awaitAnswer()
        assertEquals(List(5) { false }, flags())
        assertEquals(listOf(true, true, false, false), awaiting())
    }
}
