/*
 * Shows the thaat list. THAAT_NAMES entries are sorted by name and rebuilt into a map, and the
 * names are passed to RalrorixGroupAdapter2 in that order. Unlike the other tabs, onCreateView
 * inflates a new view and builds a new adapter on every call.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.generator.RalrorixGenerator
import app.ralrorix.ui.RalrorixGroupAdapter2
import com.pelrevel.saatsurveer.R

class RalrorixCenterThaatsTabFragment : Fragment() {
    var rootView: View? = null
    var recyclerView: RecyclerView? = null

    /**
     * Compares entries by value only, so keys play no part. compareValues uses the natural String
     * order, for example "Asavari" before "Bhairav" before "Kafi", and is case-sensitive, so
     * uppercase initials sort before lowercase ones.
     */
    private class ThaatComparator : Comparator<Pair<String?, String>> {
        override fun compare(o1: Pair<String?, String>, o2: Pair<String?, String>): Int {
            return compareValues(o1.second, o2.second)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
            rootView = inflater.inflate(R.layout.fragment_ralrorix_center_thaats_tab, container, false)
            recyclerView = rootView!!.findViewById(R.id.thaatwiseListRV)
            recyclerView?.layoutManager = LinearLayoutManager(context)
            // With more than one entry, toMap builds a LinkedHashMap, which keeps the sorted
            // insertion order, so the values below come out in alphabetical order.
            val dataSet = RalrorixGenerator.THAAT_NAMES.toList().sortedWith(ThaatComparator()).toMap() as HashMap<String, String>
            recyclerView?.adapter = RalrorixGroupAdapter2(dataSet.values.toList().toTypedArray(),0)
            recyclerView?.setHasFixedSize(true)

        return rootView
    }

    override fun onDestroyView() {
        // Detaches the view from its container before the fragment's view is torn down.
        if (rootView!!.parent != null)
            (rootView!!.parent as ViewGroup).removeView(rootView)
        super.onDestroyView()
    }
}
