package app.home.dialogs

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Counts launches and days since install, so Home can ask for a rating once both criteria of
 * [config] are met; "later" starts both counts afresh, and an opt-out stops the asking for good.
 */
object RatingPrompt {
    private const val PREF_NAME = "rating_prompt"
    private const val KEY_INSTALL_DATE = "install_date"
    private const val KEY_LAUNCH_TIMES = "launch_times"
    private const val KEY_OPT_OUT = "opt_out"
    private const val KEY_ASK_LATER_DATE = "ask_later_date"

    /** A text id of 0 stands for the default rta_ text; cancelMode 0 cancelable, 1 not (back still cancels), 2 not. */
    class Config(val criteriaInstallDays: Int, val criteriaLaunchTimes: Int) {
        var titleId = 0
        var messageId = 0
        var cancelButtonId = 0
        var noButtonId = 0
        var yesButtonId = 0
        var cancelMode = 0
        @JvmField var marketUrl: String? = null
    }

    /** onLater when the user goes to rate, onRetry on "no thanks", onClose on "later" or cancel. */
    interface Callback {
        fun onClose()
        fun onLater()
        fun onRetry()
    }

    @JvmField var config = Config(7, 10)
    @JvmField var callback: Callback? = null
    @JvmField var dialogRef: WeakReference<AlertDialog>? = null
    lateinit var prefs: SharedPreferences
    var installDate = Date()
    var askLaterDate = Date(0)
    var launchTimes = 0
    var askCount = 0
    var optOut = false

    /** Called at each start of the app: stores the install date once and counts the launch. */
    @JvmStatic
    fun onLaunch(context: Context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1)
        editor.apply()
        refresh()
    }

    /** Reads the stored counts again. */
    @JvmStatic
    fun refresh() {
        installDate = Date(prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis()))
        launchTimes = prefs.getInt(KEY_LAUNCH_TIMES, 0)
        optOut = prefs.getBoolean(KEY_OPT_OUT, false)
        askLaterDate = Date(prefs.getLong(KEY_ASK_LATER_DATE, 0))
    }

    @JvmStatic
    fun setOptOut(context: Context, optOut: Boolean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_OPT_OUT, optOut).apply()
        this.optOut = optOut
    }

    /** Starts the install-day and launch counts afresh. */
    @JvmStatic
    fun markRated(context: Context) {
        val now = System.currentTimeMillis()
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putLong(KEY_INSTALL_DATE, now).putInt(KEY_LAUNCH_TIMES, 0).apply()
        installDate = Date(now)
        launchTimes = 0
    }

    /** Stores the time of the answer, from which the next ask waits criteriaInstallDays again. */
    @JvmStatic
    fun markDismissed(context: Context) {
        val now = System.currentTimeMillis()
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_ASK_LATER_DATE, now).apply()
        askLaterDate = Date(now)
    }
}
