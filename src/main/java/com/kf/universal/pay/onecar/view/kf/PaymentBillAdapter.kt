/*
 * Adds a shorthand that applies a text appearance style to a TextView.
 */
package com.kf.universal.pay.onecar.view.kf

import android.widget.TextView
import androidx.annotation.StyleRes

fun TextView.setTextStyle(@StyleRes resId: Int) {
    setTextAppearance(resId)
}
