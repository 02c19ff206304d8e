/*
 * Shows one tab of the instrument list. It picks one of two TableOps orderings by tab position,
 * wraps it in an InstrumentListAdapter, and puts that adapter in a vertical RecyclerView whose
 * rows are each a third of the host's pager height. The adapter is built in onCreate, so onCreate
 * must run before onCreateView. The host context must be an AllInstruments. For tabs other than 0,
 * the recycler is also handed to that activity.
 */
package com.pelrevel.saatsurveer.activities.playback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.generator.TableOps
import app.instrument.InstrumentListAdapter
import com.pelrevel.saatsurveer.R

class InstrumentTabFragment(tabPosition: Int = 0) : Fragment() {
    // Kept in the arguments, which a fragment that the system re-creates with no arguments gets back.
    private val tabPosition: Int get() = requireArguments().getInt("tabPosition")
    /**
     * Inside init, the name refers to the constructor parameter, not the getter above, so the
     * value passed in is the one stored.
     */
    init { arguments = Bundle().apply { putInt("tabPosition", tabPosition) } }
    lateinit var listAdapter: InstrumentListAdapter
    private var inflater: LayoutInflater? = null
    private var container: ViewGroup? = null
    lateinit var instrActivity: AllInstruments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the hosting context is not an AllInstruments.
        instrActivity = context as AllInstruments
        // Tab 0 uses primaryOrder, and every other position uses secondaryOrder.
        val orderList = if (tabPosition == 0) {
            TableOps.primaryOrder
        } else {
            TableOps.secondaryOrder
        }

        listAdapter = InstrumentListAdapter(orderList, tabPosition)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.inflater = inflater
        this.container = container

        val view =
            inflater.inflate(R.layout.fragment_instrument_list_common, this.container, false)
        // Any failure below is only printed, and the inflated view is still returned, possibly
        // without a layout manager.
        try {
            val recycler: RecyclerView? = view.findViewById(R.id.instrument_list_recycler)
            // Only tabs other than 0 register their recycler with the activity.
            if (tabPosition != 0)
            {
                instrActivity.instrumentRecycler = recycler
            }
            recycler?.adapter = listAdapter
            recycler?.setHasFixedSize(true)
            recycler?.layoutManager = object : LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false) {
                // Runs when the layout manager is created, so a null instrListPicker throws here
                // and is caught by the surrounding try.
                val viewPager = instrActivity.instrListPicker!!.findViewById<View>(R.id.list_of_instruments_pager) as ViewPager
                // each row takes a third of the pager's height
                public override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                    // Every row's height is overwritten before it is accepted, for example a 900
                    // px pager gives 300 px rows.
                    lp.height = viewPager.height/3
                    return true
                }
            }
        } catch( e: Exception) {
            e.printStackTrace()
        }

        return view
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
