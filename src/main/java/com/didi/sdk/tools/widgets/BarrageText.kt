package com.didi.sdk.tools.widgets

import android.text.Spanned

/**
 * A text drawn over an image: its colour, size (px) and weight, where it starts as fractions of
 * the image's width (x) and height (y), and the widest it may be as a fraction of the width. The
 * spanned parts of [highlight] (the same text) are drawn in [highlightColor], bold when
 * [highlightStyle] is 1.
 */
class BarrageText @JvmOverloads constructor(
    val text: String?,
    val color: Int,
    val textSize: Float,
    val bold: Boolean,
    val x: Float,
    val y: Float,
    val maxWidth: Float,
    val highlight: Spanned? = null,
    val highlightColor: Int = 0,
    val highlightStyle: Int = 0
)
