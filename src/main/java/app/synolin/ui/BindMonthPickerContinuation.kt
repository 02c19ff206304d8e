/*
 * Sets up the month/year picker on the analytics fragment. It looks up the earliest month that has
 * data and uses it as the picker's lower bound, shows the current month on the button, and stores
 * the dialog in statsCache. Each pick updates the button and the fragment's selected month and
 * year, then starts a refresh.
 */
package app.synolin.ui

import app.generator.LowestMonthBoundsFetcher
import com.github.dewinjm.monthyearpicker.MonthYearPickerDialog
import com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment
import com.pelrevel.saatsurveer.activities.norradex.progressAndAnalysisFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale

class BindMonthPickerContinuation(
    private val fragment: progressAndAnalysisFragment,
    private val calendar: Calendar,
    private val month: Int,
    private val year: Int,
    private val maxDate: Long,
    private val title: String,
    private val locale: Locale
) {

    suspend fun invoke() {
        val context = fragment.fragmentContext!!

        // When no lowest month is found, the method returns before the button is set or the picker
        // is created, so statsCache keeps its old value.
        val lowestMonth = LowestMonthBoundsFetcher(context)() ?: return
        (calendar).set(lowestMonth.year, lowestMonth.month - 1, 1)
        val time = (calendar).timeInMillis

        withContext(Dispatchers.Main) {
            // month is zero-based, so month 4 is shown as "5/" followed by the year.
            fragment.monthYearButton?.text = (month + 1).toString() + "/" + year
        }

        fragment.statsCache = MonthYearPickerDialogFragment.getInstance(month, year, time, maxDate, title, locale)
        val picker = fragment.statsCache
        picker?.setOnDateSetListener(object : MonthYearPickerDialog.OnDateSetListener {
            // The dialog reports a zero-based month; the fragment stores it and refreshes with
            // month + 1, so picking index 0 sends month 1.
            override fun onDateSet(pickedYear: Int, pickedMonth: Int) {
                fragment.monthYearButton?.text = (pickedMonth + 1).toString() + "/" + pickedYear
                fragment.selectedMonth = pickedMonth + 1
                fragment.selectedYear = pickedYear
                fragment.launchAnalyticsRefresh(pickedMonth + 1, pickedYear)
            }
        })
    }
}
