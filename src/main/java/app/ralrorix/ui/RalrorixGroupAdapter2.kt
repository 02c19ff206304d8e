/*
 * Adapter for a RecyclerView list of groups whose row layout and contents depend on groupType: 0
 * shows a name with its scale in formatted notation, 1 a name with English and Hindi time ranges,
 * and 2 a name with a level label. onCreateViewHolder both picks the layout and fills the titles,
 * notes and timing arrays, so binding depends on a holder having been created first. Each bound
 * row gets a click action carrying this adapter, its position and its holder.
 */
package app.ralrorix.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.flags.ViewIds
import app.generator.AudioDefaults
import app.generator.NotationHelper
import app.generator.RalrorixGenerator
import app.main.core.helpers.setClickWithEffect
import com.pelrevel.saatsurveer.R

// ── Adapter ────────────────────────────────────────────────────────────────
class RalrorixGroupAdapter2(
    private val groupTypeData: Array<String>,
    val groupType: Int
) : RecyclerView.Adapter<RalrorixGroupAdapter2.GroupViewHolder>() {

    /**
     * Filled in onCreateViewHolder from groupTypeData; it stays empty until then, and for
     * groupType values other than 0 to 2.
     */
    var titles = arrayOf<String>()
    private var timings = arrayOf<String>()
    private var hindiTimings = arrayOf<String>()
    private var notes = arrayOf<String>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val layout = when (groupType) {
            0 -> {

                titles = groupTypeData
                notes = RalrorixGenerator.thaatScales
                R.layout.hr_tabgroup_type3_list // This list shows symbolic notation
            }

            1 -> {
                titles = groupTypeData
                // Both arrays follow the iteration order of the maps' values, so row i pairs with
                // the i-th entry.
                timings = RalrorixGenerator.timeRangeNames.values.toList().toTypedArray()
                hindiTimings = RalrorixGenerator.hindiTimeNames.values.toList().toTypedArray()
                R.layout.hr_tabgroup_type2_list
            }

            2 -> {
                titles = groupTypeData
                R.layout.hr_tabgroup_type1_list
            }

            else -> {
                R.layout.hr_tabgroup_type1_list
            }
        }
        return GroupViewHolder(
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {

        if (position < titles.size) {
            when (groupType) {
                0 -> {

                    holder.itemView.findViewById<TextView>(ViewIds.hr_group_english_text).text =
                        titles[position]
                    holder.itemView.findViewById<TextView>(ViewIds.hr_group_ome_notes).text =
                        notes[position]
                    // Format the symbolic notation
                    // The scales are written in note names (AudioDefaults.noteSymbols), which
                    // formatNotationLine takes as note codes.
                    NotationHelper.formatNotationLine(
                        holder.itemView.context,
                        holder.itemView.findViewById(ViewIds.hr_group_ome_notes),
                        notes[position].split(" ").filter { it != "" }.joinToString("") { NotationHelper.findKeyByValue(NotationHelper.SYMBOL_TO_NOTE_NUMBER, AudioDefaults.noteSymbols.indexOf(it) + 1)!! },
                        false
                    )
                }

                1 -> {
                    holder.itemView.findViewById<TextView>(ViewIds.hr_group_english_text).text =
                        titles[position]
                    // Rows past the end of the Hindi or timing arrays hide that text instead of
                    // indexing out of range.
                    if (position < hindiTimings.size) {
                        holder.itemView.findViewById<TextView>(ViewIds.hr_group_hindi_text).text =
                            hindiTimings[position]
                        holder.itemView.findViewById<TextView>(ViewIds.hr_group_hindi_text).visibility =
                            View.VISIBLE
                    } else {
                        holder.itemView.findViewById<TextView>(ViewIds.hr_group_hindi_text).visibility =
                            View.GONE
                    }
                    if (position < timings.size) {
                        holder.itemView.findViewById<TextView>(ViewIds.hr_group_timing_text).text =
                            timings[position]
                        holder.itemView.findViewById<TextView>(ViewIds.hr_group_timing_text).visibility =
                            View.VISIBLE
                    } else {
                        holder.itemView.findViewById<TextView>(ViewIds.hr_group_timing_text).visibility =
                            View.GONE
                    }
                    holder.itemView.findViewById<TextView>(ViewIds.hr_group_descrption_notes).visibility =
                        View.GONE

                }

                2 -> {
                    holder.itemView.findViewById<TextView>(ViewIds.exam_name_text_listitem).text =
                        titles[position]
                    // With 4 items, rows 0 to 2 read Level 1 to Level 3, and the last row's
                    // difficulty text is not set.
                    if (position < groupTypeData.size - 1) {
                        holder.itemView.findViewById<TextView>(ViewIds.set_exam_difficulty).text =
                            "Level ${position + 1}"
                    }
                }
            }

            holder.itemView.setClickWithEffect(action = RalrorixListClickAction(this, position, holder))
        } else {
            println("Indices issue in Main title array ")
        }
    }

    /**
     * Counts groupTypeData, while binding checks titles, which holds the same array once a holder
     * exists for types 0 to 2.
     */
    override fun getItemCount() = groupTypeData.size

    class GroupViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
