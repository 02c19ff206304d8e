/*
 * Extension that sets a view's background to the fixed note button drawable.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.view.View
import com.pelrevel.saatsurveer.R

 fun View.NoteBackgroundCoroutine() {
    this.setBackgroundResource(R.drawable.btn_fixed_qnote_bg)
}
