/*
 * Shows a list of Ralrorix rows in a RecyclerView, where hrMode picks both the item layout and
 * which views get filled. setRalrorixData replaces the whole list and notifies the view. Binding
 * fills the name, jaati and thaat, picks a time label by noteCount, and then attaches a click
 * action built from the adapter, position and holder. In hrMode, a subtitle view is also shown or
 * hidden for each row.
 */
package app.ralrorix.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.db.Ralrorix
import app.flags.ViewIds
import app.generator.RalrorixGenerator
import app.main.core.helpers.setClickWithEffect
import com.pelrevel.saatsurveer.R

/**
 * Binds Ralrorix rows; hrMode picks the row layout, which view shows the time text, and whether a
 * subtitle row is shown.
 */
class RalrorixListAdapter2(val hrMode:Boolean): RecyclerView.Adapter<RalrorixListAdapter2.ViewHolder>()  {

    private var recyclerView: RecyclerView? = null

    //initialize with empty data
    var ralrorixData: List<Ralrorix> = emptyList()
        /**
         * Only setRalrorixData can replace the list, so every change goes through its notify
         * calls.
         */
        private set

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * In hrMode the layout has the timing_prahar and found_in_hresult views; otherwise it has
         * hr_ralrorix_timing_text.
         */
        val layoutToUse = if (hrMode) R.layout.hr_ralrorix_srchres_item else R.layout.hr_ralrorix_each_list
        return ViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(layoutToUse, parent, false))
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position past the end of the list skips binding, but the click action below is still
        // attached.
        if (position < ralrorixData.size) {

            val ralrorixTitleText = holder.view.findViewById<TextView>(ViewIds.hr_ralrorix_name_text)
            ralrorixTitleText.text = ralrorixData[position].name
            //Jaati
            val jaatiTitleText = holder.view.findViewById<TextView>(ViewIds.hr_raag_jaati)
            jaatiTitleText.text = ralrorixData[position].jaati
            //Thaat
            val thaatTitleText = holder.view.findViewById<TextView>(ViewIds.hr_ralrorix_thaat_text)
            thaatTitleText.text = ralrorixData[position].thaat


            // The English name is used only when the timeRangeNames entry is exactly an empty
            // string; a null entry is not replaced.
            var ses:String? = RalrorixGenerator.timeRangeNames[ralrorixData[position].noteCount]
            if (ses == "") {
                ses = RalrorixGenerator.getEnglishTimeNames[ralrorixData[position].noteCount]
            }


            if (hrMode) {
                val timingTitleText = holder.view.findViewById<TextView>(ViewIds.timing_prahar)
                timingTitleText.text = ses

                //SUBTITLE
                val subTitle = ralrorixData[position].subtitle
                // A blank or whitespace-only subtitle hides the view. VISIBLE is set again in the
                // other branch because holders are recycled, and a view hidden for an earlier row
                // would otherwise stay gone.
                if (subTitle.trim() == ""){
                    holder.view.findViewById<TextView>(ViewIds.found_in_hresult).visibility = View.GONE
                } else {
                    holder.view.findViewById<TextView>(ViewIds.found_in_hresult).visibility = View.VISIBLE
                    holder.view.findViewById<TextView>(ViewIds.found_in_hresult).text = ralrorixData[position].subtitle
                }

            } else {
                val timingTitleText = holder.view.findViewById<TextView>(ViewIds.hr_ralrorix_timing_text)
                timingTitleText.text = ses
            }



        } else {
            println("When what how? HRListViewHolder ${ralrorixData.size}")
        }
        //current item position is set as context to listen to future clicks
        holder.view.setClickWithEffect(action = RalrorixInfoClickAction(this, position, holder))

    }



    override fun getItemCount(): Int = ralrorixData.size


    // Updates the ralrorix list data
    @SuppressLint("NotifyDataSetChanged")
    fun setRalrorixData(newRalrorixData: List<Ralrorix>) {
        // Any exception from the notify calls is printed and swallowed; if it happens before the
        // new list is assigned, ralrorixData stays empty.
        try {
            val oldSize: Int = ralrorixData.size
            ralrorixData = emptyList()
            // For example, with 12 old rows this sends removal of 0..11 and then a full refresh
            // for the new list; an empty old list skips the removal.
            if (oldSize > 0) {
                notifyItemRangeRemoved(0, oldSize)
            }
            ralrorixData = newRalrorixData
            println("New data SIZE:${newRalrorixData.size}")
            notifyDataSetChanged()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }



}
