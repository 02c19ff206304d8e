/*
 * Fetches a count for FREQUENCY_LOUDWARNING on a background dispatcher. When that count is a
 * multiple of ten, it shows a loudness alert on the main thread that cannot be cancelled. In
 * either case it then starts usage logging for the same action.
 */
package app.tuner.freq

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.generator.FetchBlockerDailyDataJob
import app.generator.LogUsageCoroutine
import app.model.ActionType
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun loudnessWarningCoroutine(parentActivity: FreqSoundLanding) {
    val v = parentActivity.activeInstance!!
    val action = ActionType.FREQUENCY_LOUDWARNING

    // A null count becomes 0, and 0 % 10 is 0, so a missing count shows the warning; for example,
    // 10 and 20 show it and 11 does not.
    val launchCount = GlobalScope.async(Dispatchers.Default) {
        FetchBlockerDailyDataJob(v, action, true).run()
    }.await() ?: 0

    // Warn only when the stored count is a multiple of ten
    if (launchCount % 10 == 0) {
        withContext(Dispatchers.Main) {
            val ad: AlertDialog.Builder = AlertDialog.Builder(
                ContextThemeWrapper(parentActivity.activeInstance, R.style.SAAlertDialogTheme)
            )
            ad.setTitle("Loudness Warning")
            // With cancelable off, back or an outside tap does not close the dialog, so it is left
            // only through the Ok button.
            ad.setCancelable(false)
            ad.setMessage(
                "There may be a loud sound like beep of particular frequency. Please adjust the volume accordingly"
            )

            val listener = DismissDialogListener()
            ad.setPositiveButton("Ok", listener)

            // The dialog is not shown while the activity is finishing, because its window is being
            // torn down.
            if (!parentActivity.isFinishing) {
                ad.show()
            }
        }
    }
    // The logging job is started but never awaited, so this function returns without waiting for
    // it; it runs whether or not the warning appeared.
    GlobalScope.async(Dispatchers.Default) {
        LogUsageCoroutine(parentActivity.activeInstance!!, action, false)()
    }
}
