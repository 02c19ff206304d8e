/*
 * Routes taps on the boom menu's buttons, by index, to save, load or help actions on the plotter
 * screen. Save and load first read the activity's play state and stop a running recording (load
 * also pauses playback). Both then check, under PlotterActivity's shared read lock, whether the
 * current recording already has a name. Save with no name opens a filename dialog, which
 * FileNameDialogListener takes over once it is shown. Load either warns that the session will be
 * lost or goes straight to RecordingListActivity for a result.
 */
package app.billing

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity
import com.pelrevel.saatsurveer.activities.plotter.RecordingListActivity
import java.text.SimpleDateFormat
import java.util.Date
import com.nightonke.boommenu.BoomButtons.OnBMClickListener

// Function called when state is changed on a custom button layout
class PlotterButtonListener(private val activity: PlotterActivity) : OnBMClickListener {
    // 0 --> Save
    // 1 --> Load
    // 2 --> Help
    override fun onBoomButtonClick(button: Int) {
        when (button) {
            0 -> {
                // A null playState throws NullPointerException rather than being skipped. Only the
                // recording and ready-to-record states can be saved; a playing or stopped session
                // falls through with no action.
                val state = (activity.playState ?: throw NullPointerException()).get()
                if (state == PlotterActivity.STATE_RECORDING || state == PlotterActivity.STATE_REC_READY) {
                    if (state == PlotterActivity.STATE_RECORDING) {
                        // Stopping first means the filename dialog never opens while a recording
                        // is still running.
                        activity.stopRecording()
                    }
                    // The lock and the name are both static on PlotterActivity. The name is copied
                    // to a local so that the lock is released before any dialog or toast work
                    // starts.
                    PlotterActivity.readLock!!.lock()
                    val noRecordingName = PlotterActivity.currentRecordingName == null
                    PlotterActivity.readLock!!.unlock()
                    // A null name means the recording hasn't been saved yet. A non-null name only
                    // shows a toast, so a recording is named at most once through this path.
                    if (noRecordingName) {
                        val ab = AlertDialog.Builder(
                            ContextThemeWrapper(
                                activity.plotterContext,
                                R.style.SAAlertDialogTheme
                            )
                        )
                        val fileNamePromptLayout: View =
                            activity.layoutInflater.inflate(R.layout.set_filename_dialog, null)
                        val editFileName: EditText =
                            fileNamePromptLayout.findViewById<View>(R.id.dialogFileNameText) as EditText
                        // The listener is given the text field's own context, not the activity's.
                        val fileNameContext: Context = editFileName.context

                        val timeStamp = SimpleDateFormat("ddMMMyyyy_HH.mm.ss").format(
                            Date()
                        )
                        // Prefills a default name from the current time, in the device's default
                        // locale: day, abbreviated month and year, then hours.minutes.seconds
                        // separated by dots.
                        editFileName.setText("Recording_$timeStamp")


                        ab.setView(fileNamePromptLayout)
                        // Both buttons get null listeners here. FileNameDialogListener receives
                        // the dialog and its layout when the dialog is shown, which is after
                        // create() has built the buttons.
                        ab.setPositiveButton("Yes", null)
                        ab.setNegativeButton("No", null)
                        val alert: Dialog = ab.create()
                        alert.setOnShowListener(
                            FileNameDialogListener(
                                activity,
                                alert,
                                fileNamePromptLayout,
                                fileNameContext
                            )
                        )
                        alert.show()
                    } else {
                        Toast.makeText(
                            activity,
                            "Recording " + PlotterActivity.currentRecordingName + " has been already saved.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            1 -> {
                var loadWarningDialog: AlertDialog.Builder?
                val state2 = (activity.playState ?: throw NullPointerException()).get()
                // Load is allowed from the recording, ready, playing and stopped states; any other
                // state does nothing.
                if (state2 == PlotterActivity.STATE_RECORDING || state2 == PlotterActivity.STATE_REC_READY || state2 == PlotterActivity.STATE_PLAYING || state2 == PlotterActivity.STATE_STOPPED) {
                    // An active recording is stopped and playback is paused, so nothing keeps
                    // running while the list screen is open.
                    if (state2 == PlotterActivity.STATE_RECORDING) {
                        activity.stopRecording()
                    } else if (state2 == PlotterActivity.STATE_PLAYING) {
                        activity.pauseSession()
                    }
                    PlotterActivity.readLock!!.lock()
                    val noRecordingName = PlotterActivity.currentRecordingName == null
                    PlotterActivity.readLock!!.unlock()
                    // Only an unnamed session in the recording or ready state asks for
                    // confirmation. For example, ready with a null name shows the warning, while
                    // playing with a null name opens the list directly.
                    if (noRecordingName && (state2 == PlotterActivity.STATE_RECORDING || state2 == PlotterActivity.STATE_REC_READY)) {
                        // One listener serves both buttons. Only the positive button launches the
                        // list; "No" just lets the dialog close.
                        val loadListener = (DialogInterface.OnClickListener { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                activity.startActivityForResult(
                                    Intent(activity.activityContext, RecordingListActivity::class.java),
                                    PlotterActivity.recordingListRequestCode
                                )
                            }
                        })
                        loadWarningDialog = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.SAAlertDialogTheme))
                            .setTitle("Are you sure?")
                            .setMessage("Current session will be lost")
                            .setPositiveButton("Yes", loadListener)
                            .setNegativeButton("No", loadListener)
                        loadWarningDialog!!.show()
                    } else {
                        val loadIntent =
                            Intent(activity.activityContext, RecordingListActivity::class.java)
                        // The chosen recording comes back to the activity's result handling under
                        // recordingListRequestCode.
                        activity.startActivityForResult(
                            loadIntent,
                            PlotterActivity.recordingListRequestCode
                        )
                    }
                }
            }
            2 -> {
                // Help Button
                if(!activity.walkthroughRunning){
                    // The running check stops a second help tap from starting another walkthrough
                    // on top of the current one.
                    activity.showWalkthrough(true)
                }
            }
            else -> Toast.makeText(activity, "Button else", Toast.LENGTH_LONG).show()
        }
    }
}
