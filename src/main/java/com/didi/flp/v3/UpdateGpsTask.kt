/*
 * Restamps a GPS fix's time from the boot clock, then passes it to native code and logs it. The
 * caller's Location object is changed in place.
 */
package com.didi.flp.v3

import android.location.Location
import android.os.Build
import android.os.SystemClock

import com.didi.flp.utils.FlpLogUtils
import com.didi.flp.v3.jni.JniUtils
import kotlin.math.abs

internal class UpdateGpsTask(
    private val location: Location,
) : Runnable {
    override fun run() {
        val timeStr = location.time
        val apiLevel = Build.VERSION.SDK_INT
        val realtimeMillis = location.elapsedRealtimeNanos / 1000000
        val realtimeDiff = realtimeMillis - SystemClock.elapsedRealtime()
        // The fix's age on the boot clock shifts the current wall time. For example, a fix 200 ms
        // old gives now minus 200. An unset fix time, or one more than an hour off, uses plain now
        // instead.
        location.time = if (location.elapsedRealtimeNanos >= 0 && abs(realtimeDiff) <= 3600000) {
            System.currentTimeMillis() + realtimeDiff
        } else {
            // unspecific value, fallback to system time
            System.currentTimeMillis()
        }
        JniUtils.updateGps(location, apiLevel >= Build.VERSION_CODES.O)
        FlpLogUtils.log("[updateGpsToJNI] => ${location.time},${location.time},${location.longitude},${location.latitude},${location.altitude},${location.accuracy},${location.bearing},${location.speed},${location.provider},${location.extras?.getInt("didi_fix_satellite_num")}")
    }
}
