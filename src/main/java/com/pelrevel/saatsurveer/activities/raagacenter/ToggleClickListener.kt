/*
 * Flips one of three repeat flags on a RalrorixInfoHSFragment on each click and restyles the
 * matching button, with which choosing the pair: 0 avaroha, 1 pakad, 2 aroha. The flag lives on
 * the fragment, so other code reads the state this listener sets. The button look is picked from
 * the flag's old value on each click, so the two stay in step only while nothing else changes one
 * of them alone.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.view.View

import com.pelrevel.saatsurveer.R

class ToggleClickListener(val which: Int, val fragment: Any): View.OnClickListener {
    // The fragment is held untyped and cast on each use
    private val f: RalrorixInfoHSFragment
        get() = fragment as RalrorixInfoHSFragment

    /**
     * Each click flips the flag. Turning it off shows ic_reset_active_2 at full alpha, the look that
     * the raga page gives a repeat that is off; turning it on shows ic_repeat_disbale_2 at 0.7.
     */
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                if (f.avarohaRepeat) {
                    // Clearing to 0 first drops the current background before the new drawable is
                    // set.
                    f.avarohaRepeatButton?.setBackgroundResource(0)
                    f.avarohaRepeatButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                    f.avarohaRepeatButton?.alpha = 1.0f
                    // Because the button calls use ?., a null button leaves the look unchanged
                    // while the flag still flips.
                    f.avarohaRepeat = false
                } else {
                    f.avarohaRepeatButton?.setBackgroundResource(0)
                    f.avarohaRepeatButton?.setBackgroundResource(R.drawable.ic_repeat_disbale_2)
                    f.avarohaRepeatButton?.alpha = 0.7f
                    f.avarohaRepeat = true
                }
            }
            1 -> {
                // Same pattern as case 0, on the pakad button and flag.
                if (f.pakadRepeat) {
                    f.pakadRepeatButton?.setBackgroundResource(0)
                    f.pakadRepeatButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                    f.pakadRepeatButton?.alpha = 1.0f
                    f.pakadRepeat = false
                } else {
                    f.pakadRepeatButton?.setBackgroundResource(0)
                    f.pakadRepeatButton?.setBackgroundResource(R.drawable.ic_repeat_disbale_2)
                    f.pakadRepeatButton?.alpha = 0.7f
                    f.pakadRepeat = true
                }
            }
            2 -> {
                // Same pattern again, for aroha.
                if (f.arohaRepeat) {
                    f.arohaRepeatButton?.setBackgroundResource(0)
                    f.arohaRepeatButton?.setBackgroundResource(R.drawable.ic_reset_active_2)
                    f.arohaRepeatButton?.alpha = 1.0f
                    f.arohaRepeat = false
                } else {
                    f.arohaRepeatButton?.setBackgroundResource(0)
                    f.arohaRepeatButton?.setBackgroundResource(R.drawable.ic_repeat_disbale_2)
                    f.arohaRepeatButton?.alpha = 0.7f
                    f.arohaRepeat = true
                }
            }
            else -> throw NullPointerException()
        }
    }
}
