/*
 * Helpers that apply hex color strings to text views and gradient drawables only when the string
 * is #RRGGBB or #AARRGGBB. Otherwise the target is left unchanged, and the setters re-check
 * validity because a -1 parse result cannot signal failure.
 */
package com.sdk.address.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

/**
 * Any Exception thrown by block is discarded, so callers only see state the block set before
 * throwing.
 */
fun runSafely(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
    }
}

/**
 * 解析颜色字符串，无效时返回 -1
 */
fun parseColor(color: String?): Int {
    var backgroundColor = -1
    // Invalid or null input keeps the -1 default. An opaque-white value also parses to -1, so
    // callers check the input with isValidHexColor.
    runSafely { if (isValidHexColor(color)) backgroundColor = Color.parseColor(color) }
    return backgroundColor
}

fun <T : TextView> T.setTextColor(textColor: String?) {
    val textColorParse = parseColor(textColor)
    if (isValidHexColor(textColor)) setTextColor(textColorParse)
}

fun <T : GradientDrawable> T.setBgColor(bgColor: String?) {
    val bgColorParse = parseColor(bgColor)
    if (isValidHexColor(bgColor)) setColor(bgColorParse)
}

fun <T : GradientDrawable> T.setBorderColor(borderWidth: Int, borderColor: String?) {
    val borderColorParse = parseColor(borderColor)
    if (isValidHexColor(borderColor)) setStroke(borderWidth, borderColorParse)
}

fun isValidHexColor(color: String?) = color
    ?.run { matches(Regex("^#([0-9a-fA-F]{6})$")) || matches(Regex("^#([0-9a-fA-F]{8})$")) } ?: false
