/*
 * Top-level Kotlin helpers for highlighted text and image loading, each delegating to an extension
 * function.
 */
package com.kf.universal.pay.onecar.util

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt

/** Colours the `{..}` parts of the text (braces dropped) and shows it; blank text hides the view. */
fun TextView.applyHighlight(text: String?, @ColorInt color: Int) {
    // The work is done by the highLight extension on this TextView.
    highLight(text, color)
}

/** Loads the image at the URL into the view (nothing without a context). */
fun loadImage(context: Context?, url: String?, imageView: ImageView) {
    // The context may be null here, so the call goes through an extension on Context? that
    // receives the null as it is.
    context.loadImage(url, imageView)
}
