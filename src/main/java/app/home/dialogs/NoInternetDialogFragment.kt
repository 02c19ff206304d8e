/*
 * A dialog fragment that shows a no-internet or slow-internet message and switches its behaviour
 * on the cancellable flag. When the flag is true, the dialog is made non-cancellable and the text
 * is swapped in onResume. When it is false, the back key dismisses the dialog and forwards the
 * press to the activity, and onStart sizes the root view to a share of the display. The inflated
 * view is cached per view lifecycle and shared by onResume and onStart.
 */
package app.home.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelrevel.saatsurveer.R

/**
 * Dialog shown when there is no or a slow internet connection
 */

class NoInternetDialogFragment : DialogFragment() {

    private var noInternetView : View? = null
    /**
     * Set this before the view is created, because it picks the branch taken in onCreateView,
     * onResume and onStart.
     */
    var cancellable = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // The view is inflated once per view lifecycle; onDestroyView clears it.
        if (noInternetView == null) {
            System.out.println("---^== onCreateView of NoNetFragment ")

            noInternetView = inflater.inflate(R.layout.no_internet_connection_activity, container, false)
            // When true, the title bar is requested off and both the fragment and its dialog
            // become non-cancellable by back press or outside touch.
            if (cancellable) {
                System.out.println("---^== false cancellable? nonetFragment $dialog")
                dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                isCancelable = false
                dialog?.setCancelable(false)

            }

        }

        return noInternetView

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        System.out.println("---^== onDismiss ")
    }

    override fun onResume() {

        super.onResume()

        try {
            System.out.println("---^== onResume of NoNetFragment ")
            if (cancellable) {

                noInternetView?.findViewById<TextView>(R.id.slow_or_no_internet_text_view)?.visibility = View.INVISIBLE

                noInternetView?.findViewById<TextView>(R.id.slow_or_no_internet_sobuy)?.setText(R.string.no_internet_connection_activity_slow_or_no_internet_verify_text)
            }else {
                // Back dismisses the dialog and then hands the press to the hosting activity;
                // returning true consumes it, and other keys return false so they pass through.
                dialog?.setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss()
                        requireActivity().onBackPressed()
                        return@setOnKeyListener true
                    }
                    else
                        return@setOnKeyListener false
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        System.out.println("---^== onCancel ")
    }

    override fun onDestroyView() {

        super.onDestroyView()
        noInternetView = null
    }

    /**
     * Left empty without calling super, so nothing is written to the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onStart() {
        super.onStart()
        System.out.println("---^== onStart of OUTER ")

        if (!cancellable) {
            if (noInternetView != null) {

                System.out.println("---^== onStart of INNER ")
                val displayHeight = resources.displayMetrics.heightPixels
                val displayWidth = resources.displayMetrics.widthPixels
                // Example: a 2000 x 1000 px display gives a root 1650 px tall and 875 px wide.
                val rlHeight = (displayHeight * 0.825f).toInt()
                val rlWidth = (displayWidth * 0.875f).toInt()

                // The cast requires the root of the inflated layout to be a RelativeLayout.
                val rl = noInternetView as RelativeLayout
                rl.layoutParams.height = rlHeight
                rl.layoutParams.width = rlWidth

            }
        }
    }
}
