/*
 * Parses and formats strings from a nullable receiver, turning any thrown exception into a null
 * result.
 */
package com.didi.sdk.tools.utils.ktx

import java.util.Locale

fun String?.parseIntOrNull(): Int? =
    runCatching {
        this?.let { Integer.parseInt(it) }
    }.getOrNull()

fun String?.formatOrNull(vararg params: Any?) =
    runCatching {
        String.format(Locale.getDefault(), this ?: "", *params)
    }.getOrNull()
