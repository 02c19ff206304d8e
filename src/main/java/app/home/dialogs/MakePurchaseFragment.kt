/*
 * Shows a purchase screen for four modules and their combined bundles, backed by the InAppHelper
 * billing singleton. onCreateView inflates the layout once and keeps it across view recreations.
 * It also registers back handling and starts InAppHelper with a BillingListener whose callbacks
 * switch between the loading, failure and list views. When purchases and SKU details arrive, the
 * four single-module SKUs are placed into list slots and handed to PurchaseModuleAdapter along
 * with the stored purchased and pending flags. The adapter reports row selections through
 * onResult, which turns them into a combined SKU key and price text, and the purchase button
 * launches billing for that key.
 */
package app.home.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingListener
import app.billing.InAppHelper
import app.model.ActionType
import app.generator.SoundHolder
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onClick

class MakePurchaseFragment : Fragment(), ResultCallback {

    private var smartPurchaseView: View? = null
    private var loadingPanel: View? = null
    private var purchasesFailedText: TextView? = null
    private var discountText: TextView? = null
    private var purchaseButton: Button? = null
    /**
     * Assigned in onCreateView and passed as the adapter's selection listener from inside the
     * billing coroutine, where this does not refer to the fragment.
     */
    private lateinit var mkPurchaseSelfRef: MakePurchaseFragment

    /**
     * Its ordinal chooses which row is preselected and how back navigation behaves, in the when
     * block of onCreateView.
     */
    var paidModule: ActionType = ActionType.ALL_INSTRUM_INSTRUMENT_CHANGE
    private var backPressEnabled: Boolean = true
    private var showMore2moro: Boolean = false
    /**
     * Invoked at most once by the back callback, which clears it after use; the back overlay keeps
     * its own copy.
     */
    private var backCallback: (() -> Unit)? = null

    private var billingManager: InAppHelper? = null
    private var adapter: PurchaseModuleAdapter? = null
    /**
     * Single-module SKU details in list-row order, filled when purchases and details arrive;
     * onResult sums their prices for the discount text.
     */
    var skuDetails: Array<SkuDetails?> = arrayOf()
    /**
     * Details for every fetched SKU keyed by SKU id; onResult and the purchase button look up the
     * combined key here.
     */
    var skuDetailsByKey: HashMap<String, SkuDetails> = hashMapOf()
    private var modulesList: RecyclerView? = null
    /**
     * SKU id built by onResult from the current selection; empty means there is nothing to buy.
     */
    private var selectedKey: String = ""
    /**
     * The four single-module SKU ids; the list shows them in reversed order.
     */
    private val defaultKeys = arrayOf("nc01__rs", "nc02__et", "nc04__ki", "nc08__pp")
    /**
     * Four row flags in list order, set from paidModule's ordinal and handed to the adapter's
     * reselected.
     */
    private var preselected = arrayOf(false, false, false, false)
    /**
     * Filled by loadPreselections and passed to the adapter per row, as is payPending below.
     */
    var purchased = arrayOf(false, false, false, false)
    var payPending = arrayOf(false, false, false, false)

    companion object {
        // Every SKU queried from billing: the four singles and each combination of them.
        val allSkuKeys: Array<String> = arrayOf(
                "nc01__rs",
                "nc02__et",
                "nc04__ki",
                "nc08__pp",
                "nc03__rs_et",
                "nc05__rs_ki",
                "nc09__rs_pp",
                "nc06__et_ki",
                "nc10__et_pp",
                "nc12__ki_pp",
                "nc07__rs_et_ki",
                "nc11__rs_et_pp",
                "nc13__rs_ki_pp",
                "nc14__et_ki_pp",
                "nc15__rs_et_ki_pp"
        )

        // Reads four stored booleans named by the prefix plus index 0 to 3; a missing store or key
        // yields false, so the result always has four entries.
        fun loadPreselections(preselect: Boolean): Array<Boolean> = ArrayList<Boolean>().let { ls ->
            val p = if (preselect) "JavaGlass" else "JavaClass"
            (0..3).forEach {
                ls += SoundHolder.cachedInstance?.getBoolean("$p$it", false) ?: false
            }
            ls.toTypedArray()
        }

        fun newInstance(
                inPaidModuleOfArg: ActionType,
                backPressEnabled: Boolean = true,
                backCallback: (() -> Unit)? = null,
                showMore2moro: Boolean = false
        ): MakePurchaseFragment = MakePurchaseFragment().apply {
            paidModule = inPaidModuleOfArg
            this@apply.backPressEnabled = backPressEnabled
            this@apply.showMore2moro = showMore2moro
            this@apply.backCallback = backCallback
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        container?.clipChildren = false
        mkPurchaseSelfRef = this
        // The view is inflated and wired only on the first call; later calls reuse the kept view
        // and only detach it from its old parent.
        if (smartPurchaseView == null) {
            smartPurchaseView = inflater.inflate(R.layout.make_smart_purchase_layout, container, false)
            loadingPanel = smartPurchaseView!!.findViewById(R.id.purchase_loadingPanel)
            purchasesFailedText = smartPurchaseView!!.findViewById(R.id.purchases_fetch_failed)
            discountText = smartPurchaseView!!.findViewById<TextView>(R.id.more_module_discount).also {
                it.setText(R.string.more_modules_discount)
            }
            loadingPanel?.visibility = View.VISIBLE

            // When no backCallback is set, d decides the back behaviour: true hands the press to
            // the activity, false navigates up.
            var d = true
            // Ordinals 0 to 3 preselect row 1, 4 to 9 row 3, 10 to 13 row 2 and 15 row 0; ordinal
            // 14 and any other leave nothing preselected and keep d true.
            when (paidModule.ordinal) {

                0, 1, 2, 3 -> {
                    preselected[1] = true
                }

                4, 5, 6, 7, 8, 9 -> {
                    d = false
                    preselected[3] = true
                }

                10, 11, 12, 13 -> {
                    d = false
                    preselected[2] = true
                }

                15 -> {
                    preselected[0] = true
                }
                else -> {
                }
            }

            // Starts enabled or not per backPressEnabled. A supplied backCallback is consumed by
            // the first press; later presses take the d branch.
            backPressedCallback = object : OnBackPressedCallback(backPressEnabled) {
                override fun handleOnBackPressed() {
                    if (backCallback != null) {
                        backCallback?.invoke()
                        backCallback = null
                    } else {
                        if (d) {
                            // Disabling first lets the dispatcher pass the forwarded press on
                            // instead of calling this handler again.
                            isEnabled = false
                            requireActivity().onBackPressed()
                        } else {
                            val navController = findNavController()
                            navController.navigateUp()
                        }
                    }
                }
            }
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)

            smartPurchaseView!!.findViewById<ImageView>(R.id.makepurchase_back_overlay).apply {
                // Captured now, so clearing the field in the back handler does not stop the
                // overlay from invoking it; with no callback a tap does nothing.
                val cb = backCallback;
                this.onClick {
                    cb?.invoke()
                }
            }

            modulesList = smartPurchaseView!!.findViewById<RecyclerView>(R.id.modulesToBuy)
            purchaseButton = smartPurchaseView!!.findViewById(R.id.makePurchaseBtn)
            val m2m = smartPurchaseView!!.findViewById<TextView>(R.id.more_2moro_txtvw)
            m2m.visibility = if (showMore2moro) View.VISIBLE else View.GONE
            // Needs a selected key and loaded details; the flow starts only when the shared
            // billing client is ready, and InAppHelper.appContext must then be an Activity.
            purchaseButton!!.onClick {
                if (selectedKey != "" && skuDetailsByKey.isNotEmpty()) {
                    val key = selectedKey
                    billingManager!!
                    val sku = skuDetailsByKey.get(key)
                    InAppHelper.billingClient?.also {
                        if (it.isReady) {
                            val flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(sku!!)
                                    .build()
                            InAppHelper.billingClient!!.launchBillingFlow((InAppHelper.appContext as Activity?)!!, flowParams)
                        }
                    }
                }
            }

            val h = InAppHelper

            // Starts billing for all SKU keys; the listener callbacks below drive the screen's
            // visibility states.
            h.instantiate(
                    requireContext(),
                    object : BillingListener {
                        override fun onPurchaseUpdated(purchase: Purchase?) {
                            println("onPurchaseCompleted ---==--- makePurchaseFrag $purchase")
                        }

                        override fun onPurchasesUpdated(billingRes: BillingResult, list: List<PurchaseHistoryRecord>?) {
                            println("onStoreCacheCleaned should not be called. Just to remove override error")
                        }

                        // A billing reset shows the loading panel again until new data arrives.
                        override fun onReset() {
                            loadingPanel?.visibility = View.VISIBLE
                        }

                        // Each purchase not yet acknowledged is acknowledged in a background
                        // coroutine.
                        override fun onPurchasesLoaded(purchases: List<Purchase?>?) {
                            println("onPurchasehistoryResponse ---==--- makePurchaseFrag $purchases")
                            purchases?.forEach {
                                if (it != null && !it.isAcknowledged) {
                                    GlobalScope.launch { InAppHelper.acknowledgePurchase(it) }
                                }
                            }
                        }

                        // Hides loading, list and button and shows the fetch-failed text.
                        override fun onSkuDetails(purchasedSkus: List<SkuDetails>) {
                            loadingPanel?.visibility = View.GONE
                            modulesList?.visibility = View.GONE
                            purchaseButton?.visibility = View.GONE
                            purchasesFailedText?.visibility = View.VISIBLE
                        }



                        // A null map leaves the previous details in place.
                        override fun onDetailsMap(map: HashMap<String, SkuDetails>?) {
                            map?.let { skuDetailsByKey = it }
                        }

                        override fun onPurchasesAndDetails(purchases: List<Purchase>?, map: HashMap<String, SkuDetails>?) {
                            try {
                                println("bothSkuAndPurchaseFetched ---==--- makePurchaseFrag $map")
                                // View changes are posted to Dispatchers.Main so they run on the
                                // UI thread.
                                GlobalScope.launch(Dispatchers.Main) {
                                    loadingPanel?.visibility = View.GONE
                                    // A null or empty map shows the failure text and hides list
                                    // and button; otherwise the list is shown and the button's
                                    // visibility is left unchanged.
                                    if (!map.isNullOrEmpty()) {
                                        purchasesFailedText?.visibility = View.GONE
                                        modulesList?.visibility = View.VISIBLE
                                    } else {
                                        purchasesFailedText?.visibility = View.VISIBLE
                                        modulesList?.visibility = View.GONE
                                        purchaseButton?.visibility = View.GONE
                                    }
                                    modulesList!!.layoutManager = LinearLayoutManager(requireContext())
                                    val sorted = if (map != null) {
                                        val keys = arrayOfNulls<String>(4)
                                        val skudet = arrayOfNulls<SkuDetails>(4)
                                        // the list shows the modules in reverse order of defaultKeys
                                        val reversedKeys = defaultKeys.reversedArray()
                                        try {
                                            // Combination keys are absent from reversedKeys and
                                            // get index -1, so only the four singles are placed,
                                            // e.g. "nc08__pp" in slot 0 and "nc01__rs" in slot 3;
                                            // a single missing from the map leaves its slot null.
                                            map.forEach {
                                                var idx = reversedKeys.indexOf(it.key)
                                                if (idx >= 0) {
                                                    keys[idx] = it.key
                                                    skudet[idx] = it.value
                                                }
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        Pair(keys, skudet)
                                    } else {
                                        null
                                    }
                                    if (sorted != null) {
                                        // The flags are reloaded from storage each time details
                                        // arrive.
                                        purchased = loadPreselections(false)
                                        payPending = loadPreselections(true)
                                        skuDetails = sorted.second
                                        adapter?.moduleNames = sorted.first
                                        adapter?.moduleSkus = sorted.second
                                        adapter?.reselected = preselected
                                        adapter?.purchased = purchased
                                        adapter?.payPending = payPending
                                        adapter?.selectionListener = mkPurchaseSelfRef
                                        modulesList!!.adapter = adapter
                                    }
                                    modulesList?.setHasFixedSize(true)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }, allSkuKeys.toList(), false
            )
            billingManager = h
        } else {

            // The kept view may still sit in the previous container; endViewTransition ends any
            // pending removal animation so removeView can detach it before it is returned again.
            val p = smartPurchaseView!!.parent
            println("smartPurchase!!.parent-${smartPurchaseView!!.parent}")
            if (p != null) {
                val parent = p as ViewGroup
                parent.endViewTransition(smartPurchaseView)
                parent.removeView(smartPurchaseView)
            }
        }
        return smartPurchaseView
    }


    var backPressedCallback: OnBackPressedCallback? = null

    override fun onDestroyView() {
        // Detaches the kept view so the next onCreateView can reattach it, and disables the back
        // callback so presses no longer reach this screen.
        if (smartPurchaseView != null) {
            println("onDestroyView smartPurchase _ _ _ _ _ _ _ ")

            val p = smartPurchaseView!!.parent
            backPressedCallback!!.isEnabled = false
            if (p != null) {
                val parent = p as ViewGroup
                parent.endViewTransition(smartPurchaseView)
                parent.removeView(smartPurchaseView)
            }
        }
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before onCreateView runs, so the billing listener has an adapter to fill.
        adapter = PurchaseModuleAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the kept view and closes the billing connection when the fragment itself is
        // destroyed.
        smartPurchaseView = null
        billingManager?.endBillingConnection()
    }

    /**
     * Called by the adapter with one flag per row in list order. Any true flag enables the button
     * and maps the flags to a combined SKU key; none disables it.
     */
    override fun onResult(currState: Array<Boolean>) {
        if (currState.contains(true)) {
            purchaseButton!!.isEnabled = true
            val container = arrayListOf<String>()
            currState.forEach {
                container.add(if (it) "1" else "0")
            }
            // the selection flags are read as a binary number, e.g. "1010" -> 10
            var binNum = container.joinToString("").toLong()
            var decimal = 0
            var power = 0
            // Reads the decimal digits of binNum back as binary digits, so row 0 carries weight 8
            // and row 3 weight 1.
            while (binNum.toInt() != 0) {
                val digit = binNum % 10
                binNum /= 10
                decimal += (Math.pow(2.0, power.toDouble()) * digit).toInt()
                power++
            }
            // Pads to two digits: [true, false, true, false] gives 10, key "nc10", matching
            // "nc10__et_pp"; [false, false, false, true] gives "nc01", matching "nc01__rs", the
            // SKU shown in row 3.
            val key = "nc" + (if (decimal < 10) "0$decimal" else decimal.toString())
            val k = if (decimal != 0) allSkuKeys.find { it.contains(key) }!! else ""
            selectedKey = k
            // With no details for the key, the button is reset to "Select Products" and disabled.
            val selected = skuDetailsByKey.get(k)
            if (selected != null) {
                purchaseButton!!.text = "Purchase for ${selected.title}: ${selected.price}"
                // A discount is only considered when more than one row is selected.
                if (currState.count { it } > 1) {
                    var discountedPrice = 0L
                    // Sums the selected rows' single prices in micros; e.g. two rows at 2,000,000
                    // give 4,000,000, and a combined price of 3,000,000 shows a discount of 1, as
                    // integer division keeps whole units.
                    skuDetails.forEachIndexed { indx, it ->
                        if (currState[indx] && it != null) discountedPrice += it.priceAmountMicros
                    }
                    if (selected.priceAmountMicros < discountedPrice) {
                        val dt = "You get a discount of ${selected.title}: ${(discountedPrice - selected.priceAmountMicros) / 1000000} for this combined purchase"
                        discountText!!.setText(dt)
                        // Returning keeps the discount message; every other path falls through and
                        // restores the default discount text.
                        return
                    }
                }
            } else {
                purchaseButton!!.text = "Select Products"
                purchaseButton!!.isEnabled = false
            }
        } else {
            purchaseButton!!.isEnabled = false
            purchaseButton!!.text = "Select Products"
        }
        discountText!!.setText(R.string.more_modules_discount)
    }
}
