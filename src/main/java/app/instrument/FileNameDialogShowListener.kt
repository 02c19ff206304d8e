/*
 * Checks a file name typed into a dialog before a recording is built under that name. onShow
 * replaces the positive button's click handler, so a rejected name leaves the dialog open instead
 * of closing it as an AlertDialog button does by default. The listener has to run on show, because
 * that is when the button can be fetched.
 */
package app.instrument

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.generator.NotationHelper
import app.generator.SoundProducer
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import androidx.appcompat.app.AlertDialog

class FileNameDialogShowListener(
    private val instruments: AllInstruments,
    private val dialog: Dialog,
    private val view: View,
    private val context: Context,
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val button = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        button.setOnClickListener(View.OnClickListener {
            val customName = view.findViewById<EditText>(R.id.dialogFileNameText).text.toString()
            // A name that fails NotationHelper.isValidFilename, or that matches an existing MIDI
            // file, shows a long toast and returns without dismissing, so the user can edit the
            // name.
            if (!NotationHelper.isValidFilename(customName)) {
                Toast.makeText(context, "Special characters not allowed in file name.", Toast.LENGTH_LONG).show()
                return@OnClickListener
            } else if (instruments.midiFileExists(context, customName)) {
                Toast.makeText(context, "This name already exists.", Toast.LENGTH_LONG).show()
                return@OnClickListener
            }
            // Only a name that passes both checks reaches this point, and the dialog closes once
            // the build call returns.
            SoundProducer.buildRecordingSequence(context, false, customName)
            dialog.dismiss()
        })
    }
}
