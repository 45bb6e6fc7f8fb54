/*
 * Writes an int switch into a named, private preferences file of the app context; the write is
 * saved with apply().
 */
package com.sdk.address.util

import android.content.Context
import com.didi.sdk.tools.utils.ktx.AppHolder

/** Local copies of the address switches, kept in the app's preferences. */
object VersionUtil {
    /** Where the home and company sync switch is kept: the preferences file and its key. */
    const val syncKey = "poi_home_company_sync"
    const val syncValue = "sync_switch"

    @JvmStatic
    fun updateSwitch(name: String, key: String, value: Int) {
        // apply() returns before the value reaches disk, but reads made in this process see it at
        // once.
        AppHolder.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }
}
