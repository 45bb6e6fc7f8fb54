package com.didi.sdk.tools.utils

import kotlin.jvm.JvmStatic

/**
 * Text checks and highlight parsing, under the names the home cards call (see TextUtil).
 */
object StringUtil {
    /** Null, blank or the literal "null". */
    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean = TextUtil.isEmpty(str)

    /** The parts in braces shown in [color], braces dropped: "a{b}c" shows "abc" with b colored. */
    @JvmStatic
    fun parseHighLightText(text: String, color: String): CharSequence = TextUtil.highlight(text, color) ?: text
}
