/*
 * Runs one of three actions on an AllInstruments screen, chosen by an integer kind fixed at
 * construction. Kind 1 toggles recording. While recording, it clears isRecording, stops the flash
 * animation from repeating and opens a filename dialog. Otherwise it starts recording once the
 * required permissions are held, showing a rationale or requesting them first. Recording is
 * refused with a toast unless readyToPick is set, and kind 2 stops midi playback unless the seek
 * bar sits at zero.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.ActivityCompat
import app.instrument.FileNameDialogShowListener
import app.instrument.RecordingPermissions
import app.generator.NotationHelper
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import kotlin.jvm.internal.Lambda
import permissions.dispatcher.PermissionUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Kind picks the action: 0 plays a midi file, 1 starts or ends recording, 2 stops playback.
 * Other values throw.
 */
class AllInstrumentsAction(
    val kind: Int,
    val instruments: Any
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when instruments is not an AllInstruments, so
                // callers must pass that activity for every kind.
                val instrumentsObject: AllInstruments = instruments as AllInstruments
                instrumentsObject.onPlayButton()
            }

            1 -> {
                val instrumentsObject: AllInstruments = instruments as AllInstruments
                // When readyToPick is false, neither starting nor ending a recording happens; only
                // the toast below is shown.
                if (instrumentsObject.readyToPick) {
                    if (instrumentsObject.isRecording) {
                        // Prompt for a filename when saving recording
                        var timestamp = ""
                        // Use the activity as the context of the alert
                        val alertBuilder = AlertDialog.Builder(
                            ContextThemeWrapper(
                                instrumentsObject,
                                R.style.SAAlertDialogTheme
                            )
                        )

                        // Create an alert dialog to input name of file
                        val fileNamePrompt = instrumentsObject.layoutInflater.inflate(
                            R.layout.set_filename_dialog,
                            null
                        )
                        val fileNameText =
                            fileNamePrompt.findViewById<View>(R.id.dialogFileNameText) as EditText
                        // The EditText's context is captured here so the show listener can use it
                        // along with the dialog and the inflated view.
                        val fileNameTextContext = fileNameText.context

                        // Set name of file automatically as Trial_<date>_<time>
                        val sdf = SimpleDateFormat("ddMMMyyyy_HHmmss")
                        // Formats as a two-digit day, a month abbreviation in the default locale,
                        // a four-digit year, then 24-hour hours, minutes and seconds, giving a
                        // name with no spaces.
                        val currentDateAndTime: String = sdf.format(Date())

                        timestamp = "Trial_" + currentDateAndTime
                        fileNameText.setText(timestamp)
                        alertBuilder.setView(fileNamePrompt)
                        alertBuilder.setPositiveButton("Yes", null)
                        // Not cancelable, so back or an outside touch does not dismiss the prompt;
                        // the user must press a button.
                        alertBuilder.setCancelable(false)
                        alertBuilder.setNegativeButton("No", null)
                        val alertDialog: Dialog = alertBuilder.create()
                        // The show listener is set before show() so it is in place when the dialog
                        // first appears.
                        alertDialog.setOnShowListener(FileNameDialogShowListener(instrumentsObject, alertDialog, fileNamePrompt, fileNameTextContext))
                        alertDialog.show()
                        instrumentsObject.recFlashAnimation.repeatCount = 0
                        // The flag is cleared as soon as the prompt opens, before the user
                        // confirms a name, so a second tap takes the start-recording branch.
                        instrumentsObject.isRecording = false
                    } else {
                        // The spread operator passes the permission array as the varargs
                        // parameter.
                        if (PermissionUtils.hasSelfPermissions(instrumentsObject, *RecordingPermissions.REQUIRED_PERMISSIONS)) {
                            instrumentsObject.startRecording()
                        } else {
                            if (PermissionUtils.shouldShowRequestPermissionRationale(instrumentsObject, *RecordingPermissions.REQUIRED_PERMISSIONS)) {
                                NotationHelper.showPermissionDialog(
                                    instrumentsObject.context ?: throw NullPointerException(),
                                    instrumentsObject.storagePermissionMsg,
                                    instrumentsObject
                                )
                            } else {
                                // Request code 0 identifies this request when the result comes
                                // back to the activity.
                                ActivityCompat.requestPermissions(instrumentsObject, RecordingPermissions.REQUIRED_PERMISSIONS, 0)
                            }
                        }
                    }
                } else {
                    Toast.makeText(
                        instrumentsObject.context,
                        "Recording can be done after playback stops.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            2 -> {
                val instrumentsObject: AllInstruments = instruments as AllInstruments
                // With a null seek bar, the safe call yields null and null == 0 is false, so
                // playback is still stopped. With progress 0, nothing is stopped.
                val isInitialState = instrumentsObject.playbackSeekBar?.progress == 0

                if (!isInitialState) {
                    println("assignForceStopMidi is called")
                    instrumentsObject.stopMidiPlaying()
                }
            }

            else -> throw NullPointerException()
        }

        // The explicit Unit keeps the Function0<Unit> return shape.
        return Unit
    }
}
