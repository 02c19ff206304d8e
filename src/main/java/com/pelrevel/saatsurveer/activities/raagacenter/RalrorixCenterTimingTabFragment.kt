/*
 * Shows the timing list. The values of RalrorixGenerator.getEnglishTimeNames go to
 * RalrorixGroupAdapter2 with 1 as the second argument. The view is built once and cached in
 * rootView, and onDestroyView detaches it so the same view can be returned by the next
 * onCreateView.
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

class RalrorixCenterTimingTabFragment : Fragment() {
    var rootView: View? = null
    var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Later calls skip setup and return the view and adapter built the first time.
        if (rootView == null) {
        rootView = inflater.inflate(R.layout.fragment_ralrorix_center_timing_tab, container, false)
        recyclerView = rootView!!.findViewById(R.id.timewiseListRV)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Unlike the syllabus and thaats tabs, nothing is sorted here, so the list follows the
        // map's own iteration order.
        val dataSet = RalrorixGenerator.getEnglishTimeNames.values.toList().toTypedArray()
        recyclerView?.adapter = RalrorixGroupAdapter2(dataSet,1)
        recyclerView?.setHasFixedSize(true)
        }
        return rootView
    }

    override fun onDestroyView() {
        // The cached view must leave its old parent before it can be added to a container again.
        if (rootView!!.parent != null)
            (rootView!!.parent as ViewGroup).removeView(rootView)
        super.onDestroyView()
    }
}
