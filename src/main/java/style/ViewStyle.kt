/*
 * Kotlin extension that passes the view on to ButtonStyler.applyBackground. Java callers see it as
 * ViewStyle.applyBackground(view, ...).
 */
@file:JvmName("ViewStyle")

package style

import android.view.View
import gm.ButtonStyler

/**
 * Sets the drawable as this view's background, greyed out when [grey] is set.
 */
fun View.applyBackground(drawableResId: Int, grey: Boolean, shape: Any?) {
    ButtonStyler.applyBackground(this, drawableResId, grey, shape)
}
