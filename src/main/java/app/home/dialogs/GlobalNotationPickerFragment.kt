/*
 * Shows a single-choice list of notation systems. Each row is built from three arrays that are
 * read by the same position: a label, a font and a description. onCreateView turns the labels into
 * strings and hands them to NotationAdapter. NotationAdapter marks the row that matches the
 * fragment's selectedIndex. A tap updates that index, redraws the rows and calls
 * onSelectionChanged. Callers set defaultIndex before the view is created to choose the row that
 * starts out selected.
 */
package app.home.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.pelrevel.saatsurveer.R

import java.util.ArrayList

class GlobalNotationPickerFragment : Fragment() {
    private lateinit var view: View
    /**
     * Called with the position of the row that was tapped, after selectedIndex has already been
     * set to that same position.
     */
    var onSelectionChanged: ((previousSelectionpos:Int?)->Unit)? = null
    /**
     * Copied into selectedIndex each time the view is created; 2 selects the third entry.
     */
    var defaultIndex = 2;
    var selectedIndex = 0;

    /**
     * Entries 0 and 2 use the same label string and differ only in their font. fontResIds and
     * descriptionResIds must have the same 11 entries in the same order, or getView goes out of
     * bounds.
     */
    val labelResIds = arrayOf(
            R.string.home_landing_page_activity_hindustani_system_3_ome_text,
            R.string.home_landing_page_activity_hindustani_system_2_text,
            R.string.home_landing_page_activity_hindustani_system_3_ome_text,
            R.string.home_landing_page_activity_hindustani_system_5_text,
            R.string.home_landing_page_activity_carnatic_system_1_text,
            R.string.home_landing_page_activity_carnatic_system_2_text,
            R.string.home_landing_page_activity_carnatic_system_3_text,
            R.string.home_landing_page_activity_carnatic_system_4_text,
            R.string.home_landing_page_activity_western_system_1_text,
            R.string.home_landing_page_activity_western_system_2_text,
            R.string.home_landing_page_activity_western_system_3_text
    )

    val fontResIds = arrayOf(
            R.font.ome_bhatkhande_english,
            R.font.font_roboto_regular,
            R.font.ome_bhatkhande_hindi,
            R.font.font_roboto_regular,
            R.font.font_roboto_regular,
            R.font.font_roboto_regular,
            R.font.font_roboto_regular,
            R.font.font_roboto_regular,
            R.font.font_roboto_regular,
            R.font.font_roboto_regular,
            R.font.font_roboto_regular
    )

    val descriptionResIds = arrayOf(
            R.string.home_landing_page_activity_hindustani_text,
            R.string.home_landing_page_activity_hindustani_text,
            R.string.home_landing_page_activity_hindustani_text,
            R.string.home_landing_page_activity_hindustani_text,
            R.string.home_landing_page_activity_carnatic_text,
            R.string.home_landing_page_activity_carnatic_text,
            R.string.home_landing_page_activity_carnatic_text,
            R.string.home_landing_page_activity_carnatic_text,
            R.string.home_landing_page_activity_western_text,
            R.string.home_landing_page_activity_western_text,
            R.string.home_landing_page_activity_solfege_text
    )

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        view = inflater.inflate(R.layout.fragment_global_notation_list, container, false)
        val listView: ListView = view.findViewById(R.id.global_notation_listView)
        // Any earlier tap is dropped when the view is recreated, unless the caller has changed
        // defaultIndex.
        selectedIndex = defaultIndex
        val notations = ArrayList<String>()
        labelResIds.forEach { labelResId ->
            notations.add(getString(labelResId))
        }
        listView.adapter = NotationAdapter(this, notations)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class NotationAdapter(
            private val owner: GlobalNotationPickerFragment,
            private var notations: ArrayList<String>
    ) : BaseAdapter() {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Recycled rows arrive with old text, tag, background and listener, so all of them are
            // set again below for the current position.
            val v = convertView ?: View.inflate(owner.context, R.layout.fragment_global_notation_listitem, null)
            val global_notation_parent_ll = v.findViewById<LinearLayout>(R.id.global_notation_parent_ll)
            val global_notation_radio: RadioButton = v.findViewById(R.id.global_notation_radio)
            global_notation_radio.text = notations[position]
            // The row's background comes from the radio button's direct parent: the select
            // drawable for the chosen row, and a plain colour for the others.
            global_notation_radio.isChecked = position == owner.selectedIndex;
            if(global_notation_radio.isChecked){
                (global_notation_radio.parent as View).setBackgroundResource(R.drawable.select)
            } else {
                (global_notation_radio.parent as View).setBackgroundResource(R.color.global_nota_deselected_color)
            }

            // The click handler reads the position back from this tag instead of trusting the
            // recycled view.
            global_notation_radio.tag = position

            // The click is caught on the whole row; findViewById searches the tapped row for the
            // radio button, so the row layout must contain it.
            global_notation_parent_ll.setOnClickListener { view ->
                owner.selectedIndex = view.findViewById<View>(R.id.global_notation_radio).tag as Int
                // Redrawing every row clears the previous selection's check mark and background.
                notifyDataSetChanged()
                owner.onSelectionChanged?.invoke(position);
            }

            val global_notation_text: TextView = v.findViewById(R.id.global_notation_text)
            // If the fragment is detached, owner.context is null and the description is set to
            // null.
            global_notation_text.text = owner.context?.getString(owner.descriptionResIds[position] as Int)
            // ResourcesCompat loads the font from resources and also works below API 26.
            global_notation_radio.typeface = owner.fontResIds[position]?.let { ResourcesCompat.getFont(owner.requireContext(), it) };
            return v
        }

        override fun getItem(position: Int): Any = notations[position]
        override fun getItemId(position: Int): Long = position.toLong()
        override fun getCount(): Int = notations.size
    }
}
