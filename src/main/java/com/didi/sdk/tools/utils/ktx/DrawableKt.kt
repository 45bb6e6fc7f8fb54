package com.didi.sdk.tools.utils.ktx

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * The drawable of this resource id from the app context.
 */
fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(appContext, resId)

/**
 * Converts dp to whole pixels with the system display metrics.
 */
fun dpToPx(dp: Float): Int = dp.px
