/*
 * Holds a RecyclerView that lists the tnCData strings through a PolicyListAdapter using the given
 * scale. Both values must be set before onCreateView. When the view is destroyed, the cached root
 * view is detached from its parent.
 */
package app.ralrorix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.saatsurveer.R

class MelakartaTabFragment :
    Fragment() {

    /**
     * If this is still null when the view is created, the list gets no adapter and only a message
     * is printed.
     */
    var tnCData: Array<String>? = null
    private var rootView: View? = null
    private var melakartaList: RecyclerView? = null
    /**
     * Passed unchanged to PolicyListAdapter and stays 0 unless assigned first.
     */
    var scale: Float = 0F

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_carnatic_melakarta_tab, container, false)
        melakartaList = rootView!!.findViewById(R.id.melakartaWiseListRV)
        melakartaList?.layoutManager = LinearLayoutManager(context)
        if (tnCData != null) {
            melakartaList?.adapter = PolicyListAdapter(tnCData!!, scale)
            melakartaList?.setHasFixedSize(true)
        } else {
            println("setNewTnCData slower than expected")
        }
        return rootView
    }

    override fun onDestroyView() {
        // rootView!! throws if onCreateView never ran. The removal detaches the root view from any
        // parent it still has.
        if (rootView!!.parent != null) {
            val parent = rootView!!.parent as ViewGroup
            parent.removeView(rootView!!)
        }
        super.onDestroyView()
    }
}
