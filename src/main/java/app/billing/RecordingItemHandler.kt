/*
 * Handles taps on the recordings list. onChildAttached returns the chosen recording's name to the
 * caller as the "filename" extra with RESULT_OK and finishes the activity. onChildDetached asks
 * for confirmation and, on Delete, removes the recording's .7rec and .7svc files, its entries in
 * the name and duration lists, and its adapter row. Both methods index the activity's parallel
 * lists by adapter position, so those lists must stay aligned.
 */
package app.billing

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import app.recordings.ChildStateListener
import app.recordings.RecordingsAdapter
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.plotter.RecordingListActivity
import java.io.File

class RecordingItemHandler(val activity:  RecordingListActivity,
                           val adapter: RecordingsAdapter) : ChildStateListener {
    override fun onChildAttached(position: Int, button: View) {
        button.setOnClickListener(null)
        val returnIntent = Intent()
        // The name is sent without an extension; the caller builds file paths from it.
        returnIntent.putExtra("filename", activity.recordingNames[position])
        activity.setResult(Activity.RESULT_OK,returnIntent)
        activity.finish()
    }

    override fun onChildDetached(position: Int, button: View) {
        // Cancel shares this listener but matches no branch of the when, so it only closes the
        // dialog.
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which){
                DialogInterface.BUTTON_POSITIVE -> {
                    button.setOnClickListener(null)

                    val a = activity
                    // The position is captured when the dialog is built and read again only when
                    // Delete is pressed.
                    val filename = activity.recordingNames[position]
                    val dataDir = a.applicationInfo.dataDir
                    val file = File("$dataDir/files/$filename.7rec")
                    val dataDir2 = a.applicationInfo.dataDir
                    val file2 = File("$dataDir2/files/$filename.7svc")

                    // Each file is deleted only if present, so a recording that has only one of
                    // the two files is still removed from the list.
                    if (file.exists() == true) {
                        file.delete()
                    }

                    if (file2.exists() == true) {
                        file2.delete()
                    }

                    // The list entries are removed before the adapter is notified, so the adapter
                    // sees the shorter lists.
                    activity.recordingNames.removeAt(position)
                    // The durations list is trimmed at the same position so it stays parallel to
                    // recordingNames.
                    activity.recordingDurations.removeAt(position)
                    adapter.notifyItemRemoved(position)
                    Toast.makeText(activity, "Recording deleted", Toast.LENGTH_LONG).show()

                    // When the last recording is deleted, for example going from size 1 to 0, the
                    // empty-list text is shown.
                    if (activity.recordingNames.size <= 0) {
                        activity.noRecordingsTextView!!.visibility = View.VISIBLE
                    }
                }
            }
        }

        val builder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.SAAlertDialogTheme))
        builder.setMessage("Are you sure you want to delete " + activity.recordingNames[position])
                .setPositiveButton("Delete", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).show()
    }
}
