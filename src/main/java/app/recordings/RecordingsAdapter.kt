/*
 * Shows a list of recordings, where each row has a title, a duration line and, while that
 * recording is being saved, a saving percentage read from PlotterActivity.activeSaves. The two
 * constructor lists are parallel: row i takes its title from recordings[i] and its duration from
 * allRecDurations[i]. A tap on a row's load button, title or length calls onChildAttached with the
 * row position. A tap on the delete button calls onChildDetached. Each holder reaches the listener
 * through a weak reference and falls back to the adapter's current clickListener.
 */
package app.recordings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity
import java.lang.ref.WeakReference

/**
 * getItemCount uses only recordings.size, so allRecDurations must hold at least as many entries or
 * binding throws IndexOutOfBoundsException.
 */
class RecordingsAdapter(val recordings: ArrayList<String>, val allRecDurations: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clickListener: ChildStateListener = NoOpChildStateListener()

    override fun onCreateViewHolder(paramViewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder captures clickListener when it is created, so replacing the listener later
        // reaches only holders created after that, or whose earlier listener has been collected.
        return RecordingViewHolder(LayoutInflater.from(paramViewGroup.context).inflate(R.layout.rec_list_item, paramViewGroup, false), clickListener)
    }

    override fun onBindViewHolder(paramViewHolder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only RecordingViewHolder, so this cast holds for every holder
        // this adapter binds.
        val holder = paramViewHolder as RecordingViewHolder
        holder.titleView.text = recordings[position]
        holder.lengthView.text = "Duration: ${allRecDurations[position]}"

        val activeSaves = PlotterActivity.activeSaves
        // The banner shows only when the recording's name is a key in activeSaves; for example,
        // progress 40 shows "Saving: 40%", and progress 100 sets the text and then hides the
        // banner.
        if (activeSaves.isNotEmpty() && activeSaves[recordings[position]] != null) {
            holder.notFinishedView.visibility = View.VISIBLE
            holder.completedPercentView.text = "Saving: ${activeSaves[recordings[position]]?.progressPrcnt}%"
            if(activeSaves[recordings[position]]?.progressPrcnt == 100) {
                holder.notFinishedView.visibility = View.GONE
            }
        } else {
            // Holders are recycled, so a row without an active save must hide the banner
            // explicitly, or it would keep the progress of the row it showed before.
            holder.notFinishedView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = recordings.size

    inner class RecordingViewHolder(view: View, clickListener: ChildStateListener) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * Holding the listener weakly keeps the holder from retaining it, and onClick uses the
         * adapter's current clickListener once the reference is cleared.
         */
        private val listenerRef: WeakReference<ChildStateListener> = WeakReference(clickListener)
        val titleView: TextView = view.findViewById(R.id.recTitle)
        val lengthView: TextView = view.findViewById(R.id.recLength)
        val loadButton: View = view.findViewById(R.id.recLoadButton)
        val deleteButton: View = view.findViewById(R.id.recDeleteButton)
        val notFinishedView: View = view.findViewById(R.id.notFinishedLoading)
        val completedPercentView: TextView = view.findViewById(R.id.completedPercent)

        init {
            loadButton.setOnClickListener(this)
            deleteButton.setOnClickListener(this)
            titleView.setOnClickListener(this)
            lengthView.setOnClickListener(this)
        }

        /**
         * Load, title and length taps all count as attach and delete counts as detach, each
         * passing the holder's current adapter position and the tapped view.
         */
        override fun onClick(view: View) {
            if (view.id == R.id.recLoadButton || view.id == R.id.recTitle || view.id == R.id.recLength) {
                (listenerRef.get() ?: this@RecordingsAdapter.clickListener).onChildAttached(this.adapterPosition, view)
            } else if (view.id == R.id.recDeleteButton) {
                (listenerRef.get() ?: this@RecordingsAdapter.clickListener).onChildDetached(this.adapterPosition, view)
            }
        }
    }
}
