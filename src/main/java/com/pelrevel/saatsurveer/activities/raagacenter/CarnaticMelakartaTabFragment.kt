/*
 * Shows the Carnatic ragas grouped by melakarta as a vertical list, handing the raga collection
 * held by CarnaticGenerator to a RalrorixGroupAdapter. The collection is read once, when the view
 * is created, and when the view is destroyed the root is detached from its parent.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.generator.CarnaticGenerator
import app.ralrorix.ui.RalrorixGroupAdapter
import com.pelrevel.saatsurveer.R

/**
A simple [Fragment] subclass.
 *
 */
class CarnaticMelakartaTabFragment : Fragment() {
    private var rootView: View? = null
    private var melakartaRecycler: RecyclerView? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_carnatic_melakarta_tab, container, false)
        melakartaRecycler = rootView!!.findViewById(R.id.melakartaWiseListRV)
        melakartaRecycler?.layoutManager = LinearLayoutManager(context)

        // When the collection is still null, the list gets no adapter. Nothing in this fragment
        // retries, so the list stays empty until the view is created again.
        val allRagaCollection = CarnaticGenerator.ragas
        if (allRagaCollection != null) {
            melakartaRecycler?.adapter = RalrorixGroupAdapter(allRagaCollection.toTypedArray(), 0)
            melakartaRecycler?.setHasFixedSize(true)
        } else {
            println("CarnaticMelakartaTabFragment getting populated slower than expected")
        }
        return rootView
    }

    override fun onDestroyView() {
        // This assumes onCreateView ran first; otherwise rootView is null and the !! throws.
        if (rootView!!.parent != null)
            (rootView!!.parent as ViewGroup).removeView(rootView!!)
        super.onDestroyView()
    }
}
