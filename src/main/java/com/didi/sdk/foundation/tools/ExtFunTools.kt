/*
 * Resource lookups and view or drawable helpers that all read through the application context held
 * by AppContextHolder, so results come from application-level resources rather than any
 * activity's. JvmName("ExtFunTools") makes Java see them as static methods of ExtFunTools.
 * parseColorOrDefault turns "#FF6435" into that colour and a null or unparseable string into the
 * resource's colour, and dpToPx at density 3 turns 4 dp into 12 px. The GradientDrawable helpers
 * all end in the top-level setGradientFromColors. The extension with Float radii carries its own
 * JvmName because its JVM signature would otherwise equal that function's.
 */
@file:JvmName("ExtFunTools")

package com.didi.sdk.foundation.tools

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.AppContextHolder

/**
 * Pixel size of a dimension resource, read with the application context.
 */
fun getDimenPixelSize(@DimenRes id: Int): Int =
    AppContextHolder.getInstance().appContext.resources.getDimensionPixelSize(id)

/**
 * A colour resource's value, read with the application context.
 */
@ColorInt
fun getColorInt(@ColorRes id: Int): Int =
    ContextCompat.getColor(AppContextHolder.getInstance().appContext, id)

/** Same as [getColorInt]: a colour resource's value. */
@ColorInt
fun getColorCompat(@ColorRes id: Int): Int = getColorInt(id)

/**
 * Parses a colour string such as "#FF6435"; an empty or unparseable string gives the colour of the
 * resource.
 */
@ColorInt
fun parseColorOrDefault(color: String?, @ColorRes defaultColorRes: Int): Int =
    color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
        ?: ContextCompat.getColor(AppContextHolder.getInstance().appContext, defaultColorRes)

/** Same as [parseColorOrDefault]. */
@ColorInt
fun colorOrDefault(color: String?, @ColorRes defaultColorRes: Int): Int = parseColorOrDefault(color, defaultColorRes)

/** Pixels of dp on this screen, as a float (for radii). */
fun dpToPx(dp: Float): Float = dp * AppContextHolder.getInstance().appContext.resources.displayMetrics.density

/**
 * Fills the drawable with a gradient (a solid colour when both ends are equal) and rounds each
 * corner by its radius.
 */
@JvmOverloads
fun setGradientFromColors(
    drawable: GradientDrawable,
    @ColorInt startColor: Int,
    @ColorInt endColor: Int = startColor,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable = drawable.apply {
    // Equal ends give a solid fill through setColor, and different ends set a two-colour array
    // drawn along the orientation.
    if (startColor == endColor) {
        setColor(startColor)
    } else {
        colors = intArrayOf(startColor, endColor)
    }
    this.orientation = orientation
    // cornerRadii takes eight values, an x and a y radius per corner, ordered top-left, top-right,
    // bottom-right, bottom-left; each radius is repeated so corners are circular, so topLeftRadius
    // 8 gives 8, 8, 0, 0, 0, 0, 0, 0.
    cornerRadii = floatArrayOf(
        topLeftRadius, topLeftRadius,
        topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius,
        bottomLeftRadius, bottomLeftRadius
    )
}

/** The same with radii in whole pixels. */
@JvmName("gradientFromColorsPx")
fun GradientDrawable.setGradientFromColors(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    orientation: GradientDrawable.Orientation,
    topLeftRadius: Int,
    topRightRadius: Int,
    bottomRightRadius: Int,
    bottomLeftRadius: Int
): GradientDrawable = setGradientFromColors(
    this, startColor, endColor, orientation,
    topLeftRadius.toFloat(), topRightRadius.toFloat(), bottomRightRadius.toFloat(), bottomLeftRadius.toFloat()
)

/** Fills the drawable with one colour. */
fun GradientDrawable.setSolidColor(@ColorInt color: Int): GradientDrawable = apply { setColor(color) }

/** The same, called on the drawable. */
@JvmName("gradientFromColors")
fun GradientDrawable.setGradientFromColors(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    orientation: GradientDrawable.Orientation,
    topLeftRadius: Float,
    topRightRadius: Float,
    bottomRightRadius: Float,
    bottomLeftRadius: Float
): GradientDrawable = setGradientFromColors(
    this, startColor, endColor, orientation, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius
)

/**
 * Shows the text, or hides the view when the text is empty.
 */
fun setTextOrGoneWithCallback(view: TextView?, text: CharSequence?) {
    // A null view is skipped; no callback is passed, so only the text and visibility change.
    view?.setTextOrGoneWithCallback(text)
}

/**
 * Shows the text and then runs the callback, or hides the view when the text is empty.
 */
fun TextView.setTextOrGoneWithCallback(text: CharSequence?, callback: ((TextView) -> Unit)? = null) {
    // Blank counts as empty: null, "" or "   " hides the view and leaves its previous text in
    // place.
    if (text.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        setText(text)
        // The callback runs after the text is set but before the view is made visible, so it can
        // adjust the view before it appears.
        callback?.invoke(this)
        visibility = View.VISIBLE
    }
}

/**
 * A string resource's text, read with the application context.
 */
fun getStringFromResource(@androidx.annotation.StringRes id: Int): String =
    AppContextHolder.getInstance().appContext.getString(id)

/**
 * Inflates this layout resource with the application context, attached to no parent.
 */
fun @receiver:androidx.annotation.LayoutRes Int.inflate4(): View =
    android.view.LayoutInflater.from(AppContextHolder.getInstance().appContext).inflate(this, null, false)
