/*
 * When run, gives the view then held in viewRef the btn_bg_8 background; a null element does
 * nothing and returns null.
 */
package com.pelrevel.saatsurveer.activities.norradex.qacenter

import android.view.View
import com.pelrevel.saatsurveer.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class NoteEndResetCoroutine(
    private val viewRef: Ref.ObjectRef<View?>
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return viewRef.element?.setBackgroundResource(R.drawable.btn_bg_8)
    }
}
