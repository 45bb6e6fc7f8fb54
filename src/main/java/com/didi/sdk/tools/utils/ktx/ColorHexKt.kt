package com.didi.sdk.tools.utils.ktx

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * Convert this color resource to ARGB HexString like "#FF00FF00", or "" on failure.
 *
 * @param context The context to work in.
 */
fun Int.colorResToArgbHexString(context: Context): String {
    return runCatching {
        val color = ContextCompat.getColor(context, this)
        color.toArgbHexString()
    }.getOrDefault("")
}

/**
 * Convert this color to ARGB HexString, which looks like "#FF00FF00", or "" on failure.
 */
fun Int.toArgbHexString(): String {
    return runCatching {
        // Each channel is two uppercase hex digits, alpha first: opaque green gives "#FF00FF00".
        String.format(
            "#%02X%02X%02X%02X",
            Color.alpha(this), Color.red(this),
            Color.green(this), Color.blue(this)
        )
            .uppercase(Locale.getDefault())
    }.getOrDefault("")
}
