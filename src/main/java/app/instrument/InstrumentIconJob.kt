/*
 * Fills one instrument-list row with its family label and icon. loadIcon looks up the row's
 * instrument by display name in the database and stops if there is none. Otherwise it resolves a
 * drawable named after the lowercased display name and posts IconApplyRunnable to the activity's
 * UI thread. The runnable reads the job's holder, context, position and shared Ref cells, so the
 * selected and current positions it compares are the values at run time. When the row is the
 * selected one in the current category, the label and icon are copied into the activity's
 * right-hand panel too.
 */
package app.instrument

import android.widget.ImageView
import android.widget.TextView
import app.analytics.db.InstrumentSounds
import app.flags.ViewIds
import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlin.jvm.internal.Ref
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

class InstrumentIconJob(
    private val scope: CoroutineScope,
    private val adapter: InstrumentListAdapter,
    private val context: Context,
    private val position: Int,
    private val activityRef: Ref.ObjectRef<AllInstruments>,
    private val holder: InstrumentListAdapter.ViewHolder,
    private val selectedPositionRef: Ref.IntRef,
    private val currentPositionRef: Ref.IntRef
) {
    suspend fun loadIcon() {
        // The IntRef is shared with the runnable, which may replace its value with the fallback
        // drawable.
        val imageId = Ref.IntRef().apply { element = -1 }

        val instrumentInfo = AllDatabase.getInstance(context).instrumentSoundDao()
            .findByDisplayName(adapter.instrumentNames[position])

        // With no matching record the row's views are not touched.
        instrumentInfo ?: return

        // A display name of "Sitar" would look up a drawable named "sitar"; getIdentifier returns
        // 0 when no such resource exists.
        imageId.element = context.resources.getIdentifier(
            instrumentInfo.displayName.lowercase(Locale.getDefault()),
            "drawable",
            context.packageName
        )

        activityRef.element.runOnUiThread(
            IconApplyRunnable(instrumentInfo, this, imageId)
        )
    }

    class IconApplyRunnable(
        private val instrument: InstrumentSounds,
        private val job: InstrumentIconJob,
        private val imageId: Ref.IntRef
    ) : Runnable {
        override fun run() {
            // A null classification leaves the row's existing family text in place.
            if (instrument.classification != null) {
                job.holder.rootView.findViewById<TextView>(ViewIds.ifamily_text_view).text =
                    instrument.classification
            }

            // An id of 0 means no drawable matched the name, so the default_filler drawable is
            // used instead.
            if (imageId.element == 0) {
                imageId.element = job.context.resources.getIdentifier(
                    "default_filler", "drawable", job.context.packageName
                )
            }

            job.holder.rootView.findViewById<ImageView>(ViewIds.instru_image_view)
                .setBackgroundResource(imageId.element)

            // -1 means nothing is selected. The row is mirrored only if it is the selected
            // position and the adapter's category matches the current one.
            if (job.selectedPositionRef.element != -1 &&
                job.selectedPositionRef.element == job.position &&
                job.currentPositionRef.element == job.adapter.categoryId
            ) {
                // Unlike the row label, this text is written even when classification is null.
                job.activityRef.element.findViewById<TextView>(ViewIds.instru_family_name_rhs).text =
                    instrument.classification

                job.activityRef.element.findViewById<ImageView>(ViewIds.right_selected_instrument)
                    .setImageResource(imageId.element)
            }
        }
    }
}
