package com.didi.sdk.tools.utils

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.IntRange

/**
 * Replaces the alpha channel of a color.
 * [applyAlphaValue] takes alpha in [0 : 255]
 * [applyAlphaFraction] takes alpha in [0 : 1]
 * Out-of-range alpha values are clamped.
 */
class ColorAlpha {
    companion object {
        /**
         * @param alpha [0 : 255]
         */
        @JvmStatic
        fun applyAlphaValue(@ColorInt color: Int, @IntRange(from = 0, to = 255) alpha: Int): Int {
            // Alpha is clamped before the shift; 300 becomes 0xFF, and only the low 24 RGB bits of
            // color survive.
            return Math.min(0xFF, Math.max(0x00, alpha)) shl 24 or (0x00FFFFFF and color)
        }

        @JvmStatic
        fun applyAlphaFraction(@ColorInt color: Int, @FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
            // The product is truncated, not rounded: 0.5 gives 127 (0x7F), and values outside [0,
            // 1] clamp to 0 or 255.
            return Math.min(0xFF, Math.max(0x00, (alpha * 255).toInt())) shl 24 or (0x00FFFFFF and color)
        }
    }

    /**
     * Being member extensions, these are usable only inside a ColorAlpha scope.
     */
    fun Int.withAlphaFraction(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
        return Companion.applyAlphaFraction(this, alpha)
    }

    /**
     * @param alpha [0 : 255]
     */
    fun Int.withAlphaValue(@IntRange(from = 0, to = 255) alpha: Int): Int {
        return Companion.applyAlphaValue(this, alpha)
    }
}
