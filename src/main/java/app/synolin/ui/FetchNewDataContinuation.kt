/*
 * Reloads every analytics section of the fragment in a fixed order. The first exception stops all
 * later steps and is only printed.
 */
package app.synolin.ui

import com.pelrevel.saatsurveer.activities.norradex.progressAndAnalysisFragment

class FetchNewDataContinuation(
    private val fragment: progressAndAnalysisFragment
) {

    suspend fun invoke() {
        try {
            fragment.loadChartDataForMonth()
            fragment.notesAccuracyForMonth()
            fragment.scaleAccuracyForMonth()
            fragment.instruAccuracyForMonth()
            fragment.retakeRegenBinding()
            fragment.hundredPCValBinding()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
