/*
 * Shows one category's instrument names inside the AllInstruments activity and marks the row whose
 * name matches the saved instrument. Each bind reads the saved instrument and saved category from
 * the SargamHolder.PREF_FILE preferences, ticks the matching row and registers it with the
 * activity. It scrolls to that row when the list is idle, starts an InstrumentIconJob on a
 * background coroutine, and wires the row's click to an InstrumentChangeAction. Scrolling depends
 * on the RecyclerView captured on attach, so it does nothing before that.
 */
package app.instrument

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.generator.SargamHolder
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.main.core.helpers.setClickWithEffect

/**
 * List order defines adapter positions, and categoryId is compared with the integer saved under
 * the activity's categoryKey.
 */
class InstrumentListAdapter(
    val instrumentNames: List<String>,
    val categoryId: Int,
) : RecyclerView.Adapter<InstrumentListAdapter.ViewHolder>() {

    /**
     * Stays null until onAttachedToRecyclerView, so the safe-call scrolls are skipped before
     * attachment.
     */
    private var recyclerView: RecyclerView? = null

    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    // Only scrolls when this list shows the saved category; without a position it looks up the saved instrument.
    fun scrollToSelectedInstrument(instrActivity: AllInstruments, ind: Int?) {
        val instrMoment = instrActivity.categoryKey
        val sph1 = instrActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        // The default 0 means that, with no saved category, only the list whose categoryId is 0
        // scrolls.
        val selectedCat = sph1.getInt(instrMoment, 0)
        if (selectedCat == categoryId) {
            if (ind == null) {
                val keyInstru = instrActivity.instrumentPrefKey
                val defInstrument = instrActivity.defaultInstrument
                val sph = instrActivity.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
                val selInstrument = sph.getString(keyInstru, defInstrument)
                // indexOf gives -1 when the saved or default name is not in this category. For
                // example, a saved "Sitar" missing from this list leaves the scroll position
                // unchanged.
                val foInd = instrumentNames.indexOf(selInstrument)
                if (foInd >= 0) recyclerView?.smoothScrollToPosition(foInd)
            } else {
                recyclerView?.smoothScrollToPosition(ind)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.instrument_list_recycler, parent, false))
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item0 = holder.rootView
        val context = item0.context
        // The cast throws if the row's context is not an AllInstruments.
        val instrMain = context as AllInstruments
        val keyInstru = instrMain.instrumentPrefKey
        val defInstrument = instrMain.defaultInstrument
        val sph = instrMain.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        val selInstrument = sph.getString(keyInstru, defInstrument)
        val sph3 = instrMain.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
        val selectedCat = sph3.getInt(instrMain.categoryKey, 0)
        val selectedPos = instrumentNames.indexOf(selInstrument)
        // If two categories contain the same name, only the list for the saved category shows the
        // tick.
        if (selectedPos != -1 && selectedPos == position && selectedCat == categoryId) {
            // Scrolling only when idle keeps a bind caused by the user's own scrolling from
            // starting a smooth scroll. Passing the position also skips a second preference
            // lookup.
            if (recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollToSelectedInstrument(instrMain, position)
            }
            holder.itemView.findViewById<ImageView>(R.id.is_instr_selected_tick).visibility = View.VISIBLE
            instrMain.apply {
                // The activity is given the selected row's view on every bind of that row.
                setCurSelectedInstruView(holder.rootView)
            }
        } else {
            // INVISIBLE keeps the tick's space, and the reset is needed because a
            // recycled holder may still show a tick from an earlier position.
            holder.itemView.findViewById<ImageView>(R.id.is_instr_selected_tick).visibility = View.INVISIBLE
        }
        // Throws if settingsManager is null. The value is read now and frozen into the click
        // action below.
        val instructionMedium = instrMain.settingsManager!!.isInstructionMedium
        holder.itemView.findViewById<TextView>(R.id.iname_text_view).text =
            instrumentNames[position]
        // The job is launched in GlobalScope, not a scope tied to the activity. Its
        // currentPositionRef carries the saved category id, not a position.
        GlobalScope.launch(Dispatchers.Default) {
            InstrumentIconJob(
                scope = this,
                adapter = this@InstrumentListAdapter,
                position = position,
                activityRef = Ref.ObjectRef<AllInstruments>().apply { element = instrMain },
                holder = holder,
                selectedPositionRef = Ref.IntRef().apply { element = selectedPos },
                currentPositionRef = Ref.IntRef().apply { element = selectedCat },
                context = context
            ).loadIcon()
        }
        val v = holder.itemView.findViewById<ConstraintLayout>(R.id.ech_instrument_layout)
        // Built from values read during this bind, so a click acts on the selection state as it
        // was when the row was last bound.
        val changeAction = InstrumentChangeAction(
                this,
                Ref.ObjectRef<AllInstruments>().apply { element = instrMain },
                Ref.IntRef().apply { element = selectedPos },
                position,
                context,
                Ref.BooleanRef().apply { element = instructionMedium },
                holder
            )
        // Each bind replaces the listener, so a recycled row's click always matches its current
        // position.
        v.setClickWithEffect { changeAction.invoke() }
    }

    override fun getItemCount(): Int {
        return instrumentNames.size
    }
}
