/*
 * Reads the application context from AppHolder on every access, never caching it, and resolves
 * string resources through it; getFormattedString spreads its params as the format arguments.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context
import androidx.annotation.StringRes

/** The application context, for code that runs before or outside a screen. */
object AppContextHolder {
    val appContext: Context
        get() = AppHolder.getAppContext()
}

/** The string of [id]; ids of zero or less give "". */
fun getString(@StringRes id: Int): String = if (id > 0) AppHolder.getAppContext().getString(id) else ""

/** The string of [id] formatted with [params]; ids of zero or less give "". */
fun getFormattedString(@StringRes id: Int, vararg params: Any?): String =
    if (id > 0) AppHolder.getAppContext().getString(id, *params) else ""
