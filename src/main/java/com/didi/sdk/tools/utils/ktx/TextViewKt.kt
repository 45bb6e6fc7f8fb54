/*
 * Extension helpers that attach one left or right compound drawable to a TextView, or resize one
 * already attached. Each setter first gives the drawable bounds, either its intrinsic size or the
 * given width and height, because setCompoundDrawables draws nothing without them. The resource-id
 * variants pass the drawable from getDrawable(resId) to those setters. The resize helpers read the
 * current drawables, change one slot's bounds in place and set all four back.
 */
package com.didi.sdk.tools.utils.ktx

import android.graphics.drawable.Drawable
import android.widget.TextView

fun TextView.setLeftDrawable(drawable: Drawable?, padding: Int = 0) {
    drawable?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
    // All four slots are replaced, so any top, right or bottom drawable is cleared; padding is
    // still set when drawable is null.
    setCompoundDrawables(drawable, null, null, null)
    compoundDrawablePadding = padding
}

fun TextView.setLeftDrawableSized(
    drawable: Drawable?,
    width: Int,
    height: Int,
    padding: Int = 0,
) {
    drawable?.apply {
        setBounds(0, 0, width, height)
    }
    setCompoundDrawables(drawable, null, null, null)
    compoundDrawablePadding = padding
}

fun TextView.setLeftDrawableResPadding(resId: Int, padding: Int = 0) {
    setLeftDrawable(getDrawable(resId), padding)
}

fun TextView.setLeftDrawableRes(
    resId: Int,
    width: Int,
    height: Int,
    padding: Int = 0,
) {
    setLeftDrawableSized(getDrawable(resId), width, height, padding)
}

fun TextView.setRightDrawable(drawable: Drawable?, padding: Int = 0) {
    drawable?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
    setCompoundDrawables(null, null, drawable, null)
    compoundDrawablePadding = padding
}

fun TextView.setRightDrawableSized(
    drawable: Drawable?,
    width: Int,
    height: Int,
    padding: Int = 0,
) {
    drawable?.apply {
        setBounds(0, 0, width, height)
    }
    setCompoundDrawables(null, null, drawable, null)
    compoundDrawablePadding = padding
}

fun TextView.setRightDrawableResPadding(resId: Int, padding: Int = 0) {
    setRightDrawable(getDrawable(resId), padding)
}

fun TextView.setRightDrawableRes(
    resId: Int,
    width: Int,
    height: Int,
    padding: Int = 0,
) {
    setRightDrawableSized(getDrawable(resId), width, height, padding)
}

/**
 * Height defaults to width, so resizeLeftDrawable(16f) makes both sides dpToPx(16f); an empty left
 * slot stays null and nothing else changes.
 */
fun TextView.resizeLeftDrawable(width: Float, height: Float = width) {
    setCompoundDrawables(
        compoundDrawables[0]?.apply {
            setBounds(0, 0, dpToPx(width), dpToPx(height))
        },
        compoundDrawables[1],
        compoundDrawables[2],
        compoundDrawables[3]
    )
}

fun TextView.resizeStartDrawable(width: Float, height: Float = width) {
    setCompoundDrawablesRelative(
        compoundDrawablesRelative[0]?.apply {
            setBounds(0, 0, dpToPx(width), dpToPx(height))
        },
        compoundDrawablesRelative[1],
        compoundDrawablesRelative[2],
        compoundDrawablesRelative[3]
    )
}

/**
 * Index 2 of the relative array is the end slot; the other three are passed back unchanged so they
 * keep their drawables.
 */
fun TextView.resizeEndDrawable(width: Float, height: Float = width) {
    setCompoundDrawablesRelative(
        compoundDrawablesRelative[0],
        compoundDrawablesRelative[1],
        compoundDrawablesRelative[2]?.apply {
            setBounds(0, 0, dpToPx(width), dpToPx(height))
        },
        compoundDrawablesRelative[3]
    )
}

fun TextView.resizeRightDrawable(width: Float, height: Float = width) {
    setCompoundDrawables(
        compoundDrawables[0],
        compoundDrawables[1],
        compoundDrawables[2]?.apply {
            setBounds(0, 0, dpToPx(width), dpToPx(height))
        },
        compoundDrawables[3]
    )
}

/**
 * Shows the text, or hides the view when the text is null or empty; returns the text shown.
 */
@JvmOverloads
fun TextView.setTextVisibilityWith(str: CharSequence?, styleSetter: ((TextView) -> Unit)? = null): Any {
    // Both null and "" take the hide branch, so setTextVisibilityWith("") sets GONE, leaves the
    // old text in place and returns Unit.
    if (!str.isNullOrEmpty()) {
        text = str
        // This runs after the text is assigned, so the setter sees the new text.
        styleSetter?.invoke(this)
        visibility = android.view.View.VISIBLE
        return str
    }
    visibility = android.view.View.GONE
    return Unit
}
