/*
 * Function object that calls NotationHelper.showInstrumentHint with the fragment's context. Kinds
 * 0 and 1 pass true, kinds 2 and 3 pass false, and any other kind does nothing.
 */
package com.pelrevel.saatsurveer.activities.norradex.qacenter

import android.content.Context
import app.generator.NotationHelper

class ToggleSoundAction(
    private val kind: Int,
    private val fragment: QuestionFragment
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // requireContext throws an IllegalStateException if the fragment is not attached
                // when the action is invoked.
                NotationHelper.showInstrumentHint(true, fragment.requireContext())
            }

            1 -> {
                NotationHelper.showInstrumentHint(true, fragment.requireContext())
            }

            2 -> {
                NotationHelper.showInstrumentHint(false, fragment.requireContext())
            }

            3 -> {
                NotationHelper.showInstrumentHint(false, fragment.requireContext())
            }
        }
    }
}
