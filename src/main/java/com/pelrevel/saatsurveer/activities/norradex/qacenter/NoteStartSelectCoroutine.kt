/*
 * When run, gives view the btn_option_select_long background, then gives the view held in viewRef
 * btn_bg_8. Null views are skipped, and if both are one view the second call wins.
 */
package com.pelrevel.saatsurveer.activities.norradex.qacenter

import android.view.View
import com.pelrevel.saatsurveer.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class NoteStartSelectCoroutine(
    private val view: View?,
    private val viewRef: Ref.ObjectRef<View?>
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        view?.setBackgroundResource(R.drawable.btn_option_select_long)
        return viewRef.element?.setBackgroundResource(R.drawable.btn_bg_8)
    }
}
