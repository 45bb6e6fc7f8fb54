/*
 * Builds a new GradientDrawable on every call, so callers never share one; the colours are ARGB
 * ints and the radius applies to all four corners.
 */
package com.didi.sdk.tools.utils

import android.graphics.drawable.GradientDrawable

/**
 * Makes the gradient backgrounds of widgets.
 */
object GradientHelper {

    /** A left-to-right gradient from one colour to the other, its corners rounded by the radius (px). */
    @JvmStatic
    fun createGradientDrawable(from: Int, to: Int, cornerRadius: Float): GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(from, to)).apply {
            this.cornerRadius = cornerRadius
        }
}
