/*
 * Shows the syllabus list, a RecyclerView fed with RalrorixGenerator level names ordered by key.
 * The view is built once and cached in rootView, and onDestroyView detaches it so it can be
 * attached again.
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

class RalrorixCenterSyllabusTabFragment : Fragment() {
    var rootView: View? = null
    var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the first call inflates the view and builds the adapter; later calls return the
        // same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ralrorix_center_syllabus_tab, container, false)
            recyclerView = rootView!!.findViewById(R.id.syllabusListRV)
            recyclerView?.layoutManager = LinearLayoutManager(context)
            recyclerView?.adapter =
                RalrorixGroupAdapter2(RalrorixGenerator.levelNames.toSortedMap().values.toList().toTypedArray(),2)
            recyclerView?.setHasFixedSize(true)
        }
        return rootView
    }

    override fun onDestroyView() {
        // A view that still has a parent cannot be added to another container.
        if (rootView!!.parent != null)
            (rootView!!.parent as ViewGroup).removeView(rootView)
        super.onDestroyView()
    }
}
