/*
 * Saves the current plot as a named recording when the dialog's Save button is pressed. The
 * entered name is checked for special characters and for an existing recording. If it passes, a
 * snapshot of the pitch data, timestamps and MIDI flag is serialized to a .7svc file, and
 * SaveRecordingCoroutine is started in the background with a PCM sample file and the .7rec target.
 * On success the shared current recording name is set under the write lock, the dialog closes, and
 * a loaded interstitial ad is shown to non-premium users.
 */
package app.billing

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.generator.NotationHelper
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import java.util.ArrayList

/**
 * Registered as the dialog's OnShowListener because AlertDialog buttons can only be fetched once
 * the dialog is shown; replacing the positive click listener keeps the dialog open after a
 * rejected name.
 */
class FileNameDialogListener(val activity: PlotterActivity, val dialog:Dialog, val dialogView:View, val context:Context) :
        DialogInterface.OnShowListener {

    override fun onShow(p0: DialogInterface?) {
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View) {
                        // The name is used exactly as typed, so "take 1 " with a trailing space
                        // reaches validation and the file paths unchanged.
                        val filename = dialogView.findViewById<EditText>(R.id.dialogFileNameText).text.toString()
                        if (!NotationHelper.isValidFilename(filename)) {
                            Toast.makeText(context, "Special characters not allowed in file name.", Toast.LENGTH_LONG).show()
                        } else if (PlotterActivity.recordingExists(activity, filename)){
                            Toast.makeText(context, "This name already exists.", Toast.LENGTH_LONG).show()
                        } else {
                            val a = activity
                            val path: String
                            val dataDir = a.applicationInfo.dataDir
                            // The .7rec file is the final recording, so the name "song" targets
                            // <dataDir>/files/song.7rec.
                            val files = File("$dataDir/files/$filename.7rec")
                            // The run block yields the success flag; each return@run false ends it
                            // early, and every false leads to the generic save-error toast below.
                            val success = run {
                                if (!files.exists()) {
                                    val dataDir = a.applicationInfo.dataDir
                                    // The .7svc file receives the serialized snapshot, and any
                                    // leftover file with this name is deleted before it is
                                    // rewritten.
                                    val recordMidiFile = File("$dataDir/files/$filename.7svc")
                                    if (recordMidiFile.exists() == true) {
                                        recordMidiFile.delete()
                                    }

                                    // Snapshot the plotted data under the lock before serializing it
                                    val data = ArrayList<Any>()
                                    // The read lock is held only while the three shared fields are
                                    // read, so they are taken together, and it is released before
                                    // the slower file write.
                                    PlotterActivity.readLock!!.lock()
                                    val wData = PlotterActivity.pitchData
                                    val wSampleTimestamp = PlotterActivity.pitchTimestamps
                                    val showMidi = PlotterActivity.showMidi
                                    PlotterActivity.readLock!!.unlock()

                                    // The list order is data, timestamps, then the MIDI flag, and
                                    // any reader of the .7svc file depends on that order.
                                    data.add(wData)
                                    data.add(wSampleTimestamp)
                                    data.add(showMidi)

                                    var fis: FileOutputStream? = null
                                    var oos: ObjectOutputStream? = null
                                    val bgSampleFile: File
                                    try {
                                        // If opening or writing fails, the catch closes both
                                        // streams, ignores errors from closing, and the block
                                        // yields false.
                                        fis = FileOutputStream(recordMidiFile)
                                        oos = ObjectOutputStream(fis)
                                        oos.writeObject(data)
                                        oos.close()
                                        fis.close()

                                        val dataDir = a.applicationInfo.dataDir
                                        // The sample file name is notificationId plus 3, so a
                                        // notificationId of 7 gives recsample10.pcm.
                                        val sampleFileId = PlotterActivity.notificationId + 3
                                        path = "$dataDir/files/recsample$sampleFileId.pcm"
                                        bgSampleFile = File(path)
                                    } catch (e: Exception) {
                                        try { oos?.close() } catch (e2: Exception) {}
                                        try { fis?.close() } catch (e2: Exception) {}
                                        return@run false
                                    }

                                    try {
                                        // The coroutine runs in GlobalScope on the IO dispatcher
                                        // with NonCancellable, so it outlives the dialog. Its
                                        // Deferred is never awaited, so true here means only that
                                        // it was started.
                                        GlobalScope.async(Dispatchers.IO + NonCancellable,
                                            block = SaveRecordingCoroutine(a, bgSampleFile, files, null) as suspend CoroutineScope.() -> Unit)

                                        return@run true
                                    } catch (e: Exception) {
                                        return@run false
                                    }
                                } else {
                                    // An existing .7rec file also yields false, so the user sees
                                    // the generic save-error toast, not the duplicate-name
                                    // message.
                                    return@run false
                                }
                            }

                            if (success) {
                                PlotterActivity.writeLock!!.lock()
                                PlotterActivity.currentRecordingName = filename
                                PlotterActivity.writeLock!!.unlock()

                                dialog.dismiss()
                                // The ad is checked only after the dialog has been dismissed.
                                if (PlotterActivity.getInterstitialAd(activity).isLoaded()) {
                                    if (!activity.isPremium) {
                                        PlotterActivity.getInterstitialAd(activity).show()
                                    }
                                }
                            } else {
                                Toast.makeText(context, "Sorry. Technical problem in saving file.", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                })
    }
}
