// Stand-in for Anko's org.jetbrains.anko view helpers (anko-commons is not served).
package org.jetbrains.anko

import android.view.View
import android.view.ViewGroup

/** The view's descendants, depth first (the view itself not included). */
fun View.childrenRecursiveSequence(): Sequence<View> = sequence {
    if (this@childrenRecursiveSequence is ViewGroup) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            yield(child)
            yieldAll(child.childrenRecursiveSequence())
        }
    }
}
