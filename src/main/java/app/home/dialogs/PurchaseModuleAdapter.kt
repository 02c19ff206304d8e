/*
 * Backs a RecyclerView of purchasable modules with one row per entry in moduleNames. Each row is
 * filled from parallel arrays indexed by position: SkuDetails for text and price, plus the Boolean
 * arrays reselected, purchased and payPending. Callers must make moduleSkus and the flag arrays at
 * least as long as moduleNames. moduleIcons holds four entries. Each row is drawn in one of four
 * looks: pending first, then purchased, then selected, then available. A long click toggles
 * selection on rows that are neither purchased nor pending and reports the whole reselected array
 * to selectionListener.
 */
package app.home.dialogs

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.flags.ViewIds
import com.android.billingclient.api.SkuDetails
import com.pelrevel.saatsurveer.R

class PurchaseModuleAdapter() : RecyclerView.Adapter<PurchaseModuleAdapter.PurchaseModuleViewHolder>() {

    class PurchaseModuleViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Looked up with the same position as the SKU and flag arrays, so this order pairs each icon
     * with its row.
     */
    private val moduleIcons = arrayOf(
        R.drawable.pitch_plotter_launcher,
        R.drawable.keyboard_instruments_launcher,
        R.drawable.ear_trainer_launcher,
        R.drawable.ralrorix_launcher
    )

    var moduleNames = arrayOf<String?>()
    var moduleSkus = arrayOf<SkuDetails?>()
    /**
     * The long-click handler and refreshItemStates write to reselected in place.
     */
    @JvmField
    var reselected = arrayOf<Boolean>()
    @JvmField
    var purchased = arrayOf<Boolean>()
    @JvmField
    var payPending = arrayOf<Boolean>()

    /**
     * Both values are captured from the parent in onCreateViewHolder and used to size every bound
     * row.
     */
    var moduleHeight = 0
    var moduleWidth = 0
    var selectionListener: ResultCallback? = null
    var recyclerView: RecyclerView? = null

    // Create a new view, which defines the UI of the list item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseModuleViewHolder {
        parent.clipChildren = false

        moduleHeight = parent.height
        // A parent under 50 px tall falls back to 49.5% of the display height, so 2000 px gives
        // 990; the cast requires the context to be an Activity.
        if (moduleHeight < 50) {
            val displayMetrics = DisplayMetrics()
            (parent.context as Activity).windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val pixelHeight = displayMetrics.heightPixels
            moduleHeight = (pixelHeight * 0.495f).toInt()
        }

        moduleWidth = parent.width

        // Create a new view.
        return PurchaseModuleViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.purchase_module_item, parent, false
            )
        )
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: PurchaseModuleViewHolder, position: Int) {

        (holder.itemView as ViewGroup).clipChildren = false

        // Removes the platform line separator from the description; a null SKU or description
        // leaves the text empty.
        holder.itemView.findViewById<TextView>(ViewIds.purchase_module_description)?.text =
            moduleSkus[position]?.description
                ?.replace(System.getProperty("line.separator") ?: "\n ", "") ?: ""

        // Keeps the title up to its first "(7S", so "Ear Trainer (7S app)" becomes "Ear Trainer ";
        // a null title gives empty text.
        holder.itemView.findViewById<TextView>(ViewIds.purchase_module_title)?.text =
            moduleSkus[position]?.title?.substring(0, moduleSkus[position]?.title?.indexOf("(7S") ?: 0)
                ?: ""

        holder.itemView.findViewById<ImageView>(ViewIds.purchase_module_image)?.setBackgroundResource(
            moduleIcons[position]
        )


        // Pending wins over purchased; only rows that are neither get the selected or available
        // look.
        if (purchased[position] || payPending[position])
            if (payPending[position])
                markPaymentPending(holder.itemView)
            else
                markPurchased(holder.itemView)
        else
            if (reselected[position])
                markSelected(holder.itemView)
            else
                showAvailable(holder.itemView, position)


        // Shows the currency code, then the formatted price, for example "EUR: €2.99".
        holder.itemView.findViewById<TextView>(ViewIds.single_module_price).text =
            "${moduleSkus[position]?.priceCurrencyCode}: ${moduleSkus[position]?.price}"


        // Binding the last row runs refreshItemStates over all indices, which clears selection on
        // purchased or pending modules and notifies the listener.
        if (position == moduleNames.size - 1) {
            refreshItemStates(holder.itemView, reselected, purchased, payPending)
        }

        // The row height is 0.24 × 0.98 of moduleHeight, so 990 px gives 232 px; the width is
        // 97.5% of the parent width.
        holder.itemView.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).layoutParams.height =
            (moduleHeight * 0.24 * 0.98).toInt()

        holder.itemView.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).layoutParams.width =
            (moduleWidth * 0.975).toInt()

        holder.itemView.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).isClickable =
            true

        holder.itemView.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout)
            .setOnLongClickListener {
                // Toggle the selection of a module that is neither purchased nor pending
                if (!purchased[position] && !payPending[position]) {
                    if (reselected[position]) {
                        reselected[position] = false
                        showAvailable(holder.itemView, position)
                    } else {
                        reselected[position] = true
                        markSelected(holder.itemView)
                    }
                    // The listener always gets the whole array, not just the index that changed.
                    selectionListener?.onResult(reselected)
                }
                // Returning true consumes the long click.
                true
            }

    }

   override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * The row count comes from moduleNames alone, so every other array must cover at least this
     * many positions.
     */
    override fun getItemCount() = moduleNames.size

    /**
     * Selected look: the status label is cleared and hidden, the price shows at full opacity,
     * isSelected is set and a background of its own is applied.
     */
    fun markSelected(itemVw: View) {
        itemVw.findViewById<TextView>(ViewIds.is_purchased_module).text = ""
        itemVw.findViewById<TextView>(ViewIds.is_purchased_module).visibility = View.INVISIBLE
        itemVw.findViewById<TextView>(ViewIds.single_module_price).visibility = View.VISIBLE

        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).alpha = 1.0F
        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).isEnabled =
            true
        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).isSelected =
            true

        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout)
            .setBackgroundResource(R.drawable.bg_purchase2_xpress)
    }

    /**
     * The purchased and pending looks dim the row to 25% and disable it, showing a status label
     * instead of the price; neither resets isSelected or the background.
     */
    fun markPurchased(itemVw: View) {
        itemVw.findViewById<TextView>(ViewIds.is_purchased_module).text = "Purchased"
        itemVw.findViewById<TextView>(ViewIds.is_purchased_module).visibility = View.VISIBLE
        itemVw.findViewById<TextView>(ViewIds.single_module_price).visibility = View.INVISIBLE

        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).alpha = 0.25F
        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).isEnabled =
            false

    }
    fun markPaymentPending(itemVw: View) {
        itemVw.findViewById<TextView>(ViewIds.is_purchased_module).text = "Payment Under Process"
        itemVw.findViewById<TextView>(ViewIds.is_purchased_module).visibility = View.VISIBLE
        itemVw.findViewById<TextView>(ViewIds.single_module_price).visibility = View.INVISIBLE

        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).alpha = 0.25F
        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).isEnabled =
            false

    }

    /**
     * The background alternates by index parity: index 0 gets bg_purchase_x and index 1 gets
     * bg_purchase2_x.
     */
    fun showAvailable(itemVw: View, index: Int) {
        itemVw.findViewById<TextView>(ViewIds.is_purchased_module).text = ""
        itemVw.findViewById<TextView>(ViewIds.is_purchased_module).visibility = View.INVISIBLE
        itemVw.findViewById<TextView>(ViewIds.single_module_price).visibility = View.VISIBLE

        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).alpha = 1.0F
        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).isEnabled =
            true
        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout).isSelected =
            false

        val resBg =
            if (index % 2 == 0) {
                R.drawable.bg_purchase_x
            } else {
                R.drawable.bg_purchase2_x
            }
        itemVw.findViewById<ConstraintLayout>(ViewIds.purchase_item_constraint_layout)
            .setBackgroundResource(resBg)
    }

    /**
     * The parameters shadow the fields. The body runs only when purchased and reselected are the
     * same length; otherwise it logs an error and changes nothing. payPending is read over the
     * same range, so it must be at least that long.
     */
    fun refreshItemStates(
        itemVw: View, reselected: Array<Boolean>, purchased: Array<Boolean>,
        payPending: Array<Boolean>
    ) {

        if (purchased.size == reselected.size) {
            for (i in purchased.indices) {
                // A purchased or pending module cannot stay selected.
                if (purchased[i] || payPending[i]) {
                    reselected[i] = false
                }
                if (purchased[i] || payPending[i]) {
                    // Every iteration restyles the same itemVw, so the view ends in the look
                    // computed for the last index.
                    if(payPending[i])
                        markPaymentPending(itemVw)
                    else
                        markPurchased(itemVw)
                }else {
                        if (reselected[i]) {
                            markSelected(itemVw)
                        } else {
                            showAvailable(itemVw, i)
                        }

                }

            }
            // Called once after the loop, with the array already cleared of purchased and pending
            // selections.
            selectionListener?.onResult(reselected)

        } else {
            Log.e("7SurVeer", "Conflicting purchased.size & reselected.size")
        }
    }

}
