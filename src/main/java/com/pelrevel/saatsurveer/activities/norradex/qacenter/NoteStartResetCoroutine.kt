/*
 * Behaves like NoteEndResetCoroutine: reads viewRef when run and sets btn_bg_8 on its view,
 * returning null if the ref is empty.
 */
package com.pelrevel.saatsurveer.activities.norradex.qacenter

import android.view.View
import com.pelrevel.saatsurveer.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class NoteStartResetCoroutine(
    private val viewRef: Ref.ObjectRef<View?>
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return viewRef.element?.setBackgroundResource(R.drawable.btn_bg_8)
    }
}
