package com.pelrevel.saatsurveer.activities.raagacenter

import android.view.View

import com.pelrevel.saatsurveer.R

/**
 * which picks the button: 0 is the second repeat button, 1 the third, 2 the first. Any other value
 * throws on click.
 */
class ToggleClickListener(val which: Int, val fragment: Any): View.OnClickListener {
    // The fragment is held untyped and cast on each use
    private val f: RalrorixInfoHSFragment
        get() = fragment as RalrorixInfoHSFragment

    /**
     * Each click flips the flag. Enabled shows the active icon at full alpha, and disabled shows
     * the disable icon at alpha 0.7.
     */
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                if (f.secondRepeatDisabled) {
                    // A null button makes these ?. calls do nothing, while the flag below still
                    // flips.
                    f.secondRepeatButton?.setBackgroundResource(0)
                    f.secondRepeatButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                    f.secondRepeatButton?.alpha = 1.0f
                    // The next click reads this flag to decide which way to switch.
                    f.secondRepeatDisabled = false
                } else {
                    f.secondRepeatButton?.setBackgroundResource(0)
                    f.secondRepeatButton?.setBackgroundResource(R.drawable.ic_repeat_disbale_2)
                    f.secondRepeatButton?.alpha = 0.7f
                    f.secondRepeatDisabled = true
                }
            }
            1 -> {
                if (f.thirdRepeatDisabled) {
                    f.thirdRepeatButton?.setBackgroundResource(0)
                    f.thirdRepeatButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                    f.thirdRepeatButton?.alpha = 1.0f
                    f.thirdRepeatDisabled = false
                } else {
                    f.thirdRepeatButton?.setBackgroundResource(0)
                    f.thirdRepeatButton?.setBackgroundResource(R.drawable.ic_repeat_disbale_2)
                    f.thirdRepeatButton?.alpha = 0.7f
                    f.thirdRepeatDisabled = true
                }
            }
            2 -> {
                if (f.firstRepeatDisabled) {
                    f.firstRepeatButton?.setBackgroundResource(0)
                    f.firstRepeatButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                    f.firstRepeatButton?.alpha = 1.0f
                    f.firstRepeatDisabled = false
                } else {
                    f.firstRepeatButton?.setBackgroundResource(0)
                    f.firstRepeatButton?.setBackgroundResource(R.drawable.ic_repeat_disbale_2)
                    f.firstRepeatButton?.alpha = 0.7f
                    f.firstRepeatDisabled = true
                }
            }
            else -> throw NullPointerException()
        }
    }
}
