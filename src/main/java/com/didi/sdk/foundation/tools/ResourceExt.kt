@file:JvmName("ResourceExt")

package com.didi.sdk.foundation.tools

import android.graphics.Color
import androidx.annotation.ColorInt

/** Pixel size of this dimension resource. */
fun Int.getDimenPixelSize(): Int = getDimenPixelSize(this)

/** This colour string, such as "#FF6435", as a colour; transparent when it doesn't parse. */
@ColorInt
fun String?.parseColor(): Int = parseColorOr(Color.TRANSPARENT)

/** This colour string as a colour, or the given colour when it is empty or doesn't parse. */
@ColorInt
fun String?.parseColorOr(@ColorInt default: Int): Int =
    this?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default
