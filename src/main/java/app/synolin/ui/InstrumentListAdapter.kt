/*
 * Binds instrument categories as groups and instrument names as their children in an
 * ExpandableListView, where body[i] holds the children of header[i]. Rows reuse convertView when
 * given and inflate their layout otherwise. Every group view expands its group as it is bound.
 * Tapping a child hides the list and passes the name to the settings fragment of the host
 * activity, which is picked by the isNorraDex and isCarnatic flags.
 */
package app.synolin.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.TextView
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding
import com.pelrevel.saatsurveer.activities.norradex.earTrainingSettingsFragment
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticCenterLanding
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterLanding

/**
 * body needs a list for each header index, or getChild and getChildrenCount throw
 * IndexOutOfBoundsException.
 */
class InstrumentListAdapter(private val context: Context,
                            private val expandableListView: ExpandableListView,
                            private val header: List<String>,
                            private val body: List<MutableList<String>>,
                            private val isNorraDex: Boolean,
                            private val isCarnatic: Boolean): BaseExpandableListAdapter() {
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {

        var _cv = convertView
        // A recycled row is only relabelled; a new one is inflated only when convertView is null.
        if (_cv == null) {
            val layoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            _cv = layoutInflater.inflate(R.layout.layout_child, null)
        }
        var _tv = _cv?.findViewById<TextView>(R.id.instrument_name_listitem)
        _tv?.text = getChild(groupPosition, childPosition)

        // isNorraDex is checked before isCarnatic, so when both are true norraDexLanding is
        // used.
        val fragment : earTrainingSettingsFragment?= when {
            isNorraDex -> { (context as norraDexLanding).settingsFragment }
            isCarnatic -> { (context as CarnaticCenterLanding).earTrainingSettings }
            else -> { (context as RalrorixCenterLanding).settingsFragment }
        }

        _tv?.setOnClickListener {
            if (isNorraDex) {

                val activity = context as norraDexLanding
            }
            else if (isCarnatic) {
                val activity = context as CarnaticCenterLanding
            }
            else {
                val activity = context as RalrorixCenterLanding
            }

            // Positions are captured when the row is bound, so the name is read from body at click
            // time using them.
            val text = getChild(groupPosition, childPosition)
            // hide the list and pass the selected instrument to the settings fragment
            fragment?.hideExpandableList()
            fragment?.selectInstrument(text)


        }

        return _cv
    }

    override fun getGroup(groupPosition: Int): Any {
        return header[groupPosition]
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        var _cv = convertView
        if (_cv == null) {
            val layoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            _cv = layoutInflater.inflate(R.layout.layout_group, null)
        }
        var _tv = _cv?.findViewById<TextView>(R.id.instrument_category_listheader)
        _tv?.text = header[groupPosition]
        // Tapping a header calls expandGroup instead of toggling, so the header never collapses
        // its group.
        _tv?.setOnClickListener {
            expandableListView!!.expandGroup(groupPosition)
        }
        // Every bind expands the group, so all groups show their children once drawn.
        expandableListView!!.expandGroup(groupPosition)



        return _cv
    }

    override fun getChild(groupPosition: Int, childPosition: Int): String {
        return body[groupPosition][childPosition]
    }

    /**
     * Ids are positions within a group, so two children in different groups can share an id.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return body[groupPosition].size
    }

    override fun getGroupCount(): Int {
        return header.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Reporting unstable ids fits the position-based ids above, which change whenever the lists
     * change.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Returning true lets every child row be selected.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
