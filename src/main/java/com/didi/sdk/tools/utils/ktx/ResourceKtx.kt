package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.peltelin.driver.util.ScreenUtils

/**
 * Ids of zero or less yield "" instead of a lookup; valid resource ids are positive, so 0 stands
 * for "no string".
 */
val Int.string: String
    get() = if (this > 0) appContext.getString(this) else ""

/** The string of this resource id; "" for ids of zero or less, like [string]. */
fun Int.getResString(): String = string

val Int.drawable: Drawable?
    get() = ContextCompat.getDrawable(appContext, this)

fun Int.getFormattedString(vararg params: Any?): String =
    if (this > 0) appResource.getString(this, *params) else ""

/**
 * Ids of zero or less give 0, which is fully transparent black, instead of throwing.
 */
val Int.color: Int
    get() = if (this > 0) ContextCompat.getColor(appContext, this) else 0

val Int.dimensionPixelSize: Int
    get() = appResource.getDimensionPixelSize(this)

val statusBarHeight: Int
    get() = ScreenUtils.getStatusBarHeight()

val screenHeight: Int
    get() = ScreenUtils.getScreenHeight()

val screenWidth: Int
    get() = ScreenUtils.getScreenWidth()

/**
 * Convert dp to px
 */
val Number.px: Int
    get() = pxFloat.toInt()

/**
 * Uses system display metrics, not appContext, so it works before initAppContext; 10.px at density
 * 2.75 gives 27.5, truncated to 27 by px.
 */
val Number.pxFloat: Float
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            toFloat(),
            Resources.getSystem().displayMetrics
        )
    }

@ColorInt
fun String?.parseColorOrDefault(@ColorInt default: Int = Color.TRANSPARENT): Int {
    // A null string or an unparseable one such as "red1" both fall back to default; parse
    // exceptions are swallowed.
    return this?.let { runCatching { Color.parseColor(it) }.getOrDefault(default) }
        ?: default
}

/**
 * Parse this color string, or return the color of the given resource
 * @param default color resource used when parsing fails, transparent by default
 */
@ColorInt
fun String?.parseColorOrResource(
    @ColorRes default: Int = android.R.color.transparent
): Int {
    // The fallback resource is resolved through Int.color, so a non-positive id yields 0.
    return this?.let {
        runCatching {
            Color.parseColor(it)
        }.getOrDefault(default.color)
    } ?: default.color
}

val String?.color: Int
    get() = parseColorOrDefault(Color.TRANSPARENT)
