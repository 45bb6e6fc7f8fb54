/*
 * Extension helpers that attach one styling span to a range of a SpannableString and return the
 * same instance, so calls can be chained. Every span uses SPAN_INCLUSIVE_EXCLUSIVE, so text
 * inserted at the start of the range takes the style while text inserted at its end does not.
 * startIndex is inclusive and endIndex exclusive: (0, 3) on "¥12.5" styles "¥12".
 */
package com.didi.sdk.tools.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import app.span.TextSizeSpan

/**
 * px-size
 */
fun SpannableString.setSymbolFontSizeInPx(startIndex: Int, endIndex: Int, symbolFontSizeInPx: Float): SpannableString {
    setSpan(TextSizeSpan(symbolFontSizeInPx), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return this
}

/**
 * 字体大小，[isDp] 为 true 时按 dp，否则按 px
 */
fun SpannableString.setSymbolFontSize(startIndex: Int, endIndex: Int, symbolFontSize: Int, isDp: Boolean = false): SpannableString {
    // With isDp false the size is read as pixels; true makes it density-independent.
    setSpan(AbsoluteSizeSpan(symbolFontSize, isDp), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * 字体大小比例
 *
 */
fun SpannableString.setSymbolFontScale(startIndex: Int, endIndex: Int, scale: Float): SpannableString {
    // A scale of 0.5 draws the range at half the surrounding text size.
    setSpan(RelativeSizeSpan(scale), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * 设置文字颜色
 */
fun SpannableString.setForegroundColor(startIndex: Int, endIndex: Int, @ColorInt color: Int): SpannableString {
    setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

    return this
}

/**
 * Delegates to TextUtil.isEmpty, called on a possibly null receiver.
 */
fun CharSequence?.isEmptyText() = TextUtil.isEmpty(this)

/**
 * 设置加粗
 */
fun SpannableString.setBold(startIndex: Int, endIndex: Int): SpannableString {
    setSpan(StyleSpan(android.graphics.Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
