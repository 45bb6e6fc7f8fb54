@file:JvmName("TextsKt")

package com.kf.universal.pay.onecar.util

import android.view.View
import android.widget.TextView

fun TextView?.setTextOrHide(str: CharSequence?) {
    val view = this ?: return
    if (str == null || str.isBlank()) {
        // INVISIBLE keeps the layout space, and the previous text stays set.
        view.visibility = View.INVISIBLE
    } else {
        view.text = str
        view.visibility = View.VISIBLE
    }
}

/**
 * @return true if the text was set
 */
fun TextView?.setTextIfPresent(str: CharSequence?): Boolean {
    val view = this ?: return false
    // Blank input leaves the current text and visibility untouched.
    if (str == null || str.isBlank()) return false
    view.text = str
    return true
}

fun TextView?.setTextOrDefault(str: CharSequence?, def: CharSequence) {
    val view = this ?: return
    view.text = if(str == null || str.isBlank()) def else str
}

/**
 * Shows the view when the text is not blank, otherwise hides it (GONE).
 * The text is set unless the predicate returns true.
 */
fun TextView?.setTextWithPredicate(
    str: CharSequence?,
    predicate: ((tv: TextView, str: CharSequence) -> Boolean)? = null
): Boolean {
    val view = this ?: return false
    if(str == null || str.isBlank()) {
        // GONE releases the layout space, unlike setTextOrHide.
        view.visibility = View.GONE
        return false
    }
    // A true result means the predicate handled the text itself, but the view is still shown.
    if (predicate == null || !predicate(view, str))
        view.setText(str)
    view.visibility = View.VISIBLE
    return true
}
