/*
 * Copies a Location with its copy constructor; on API levels up to 25 a failing copy is logged and
 * returns null instead of throwing.
 */
package com.didi.flp.v3

import android.location.Location
import android.os.Build
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper

fun cloneLocation(location: Location?): Location? {
    val loc = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
        Location(location)
    } else {
        try {
            Location(location)
        } catch (e: Exception) {
            LogHelper.log("cloneLocation fail:" + e.message)
            null
        }
    }
    return loc
}
