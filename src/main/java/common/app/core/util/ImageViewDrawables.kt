package common.app.core.util

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * Puts the drawable in the view's background, where the play and repeat toggles later set theirs.
 */
fun ImageView.loadDrawableAsyncResId(@DrawableRes resId: Int) {
    setBackgroundResource(resId)
}
