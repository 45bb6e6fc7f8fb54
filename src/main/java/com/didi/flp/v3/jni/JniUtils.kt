/*
 * Keeps a single reckoning state in private fields; the lifecycle and update calls are
 * synchronized on this object, so they never interleave. The calls are meant to run in order:
 * initWrapper clears the fix and the gyro baseline, startVDR opens the gate, and updateGps seeds
 * the position, heading and output clock. Only after that do gyroscope samples turn and move the
 * position. stopVDR drops the fix and the network fix, so nothing goes out until a new start and a
 * new fix. The ephemeris path and the file naming stand apart from this state.
 */
package com.didi.flp.v3.jni

import android.location.Location
import android.os.SystemClock
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraOriginGPSInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation

/**
 * Plain stand-in for the VDR engine's native core. While started it reckons on from the last GNSS
 * fix: the heading follows the gyroscope's turn rate and the position moves at the fix's speed
 * along it. Each GNSS fix, and every second of reckoning after it, goes out as a fused fix
 * through [NativeUtils.notifyFuseLocFromNative]. Source 1 is GNSS, 2 dead reckoning.
 */
object JniUtils {
    /**
     * The minimum gap between outputs. A GNSS fix resets the clock, so the first reckoned output
     * comes at least one second after that fix.
     */
    const val OUTPUT_INTERVAL_MS = 1000L

    /** Accuracy added per second of reckoning, m. */
    const val DRIFT_PER_SECOND = 2f
    /**
     * The WGS-84 equatorial radius in metres, used as the radius of a sphere when turning metres
     * into degrees.
     */
    const val EARTH_RADIUS = 6378137.0

    private var running = false
    /**
     * The fix that reckoning starts from; altitude, speed and base accuracy always come from this
     * fix.
     */
    private var lastGps: Location? = null
    /**
     * elapsedRealtime at that fix, used for the accuracy drift and for timeGap.
     */
    private var lastGpsElapsed = 0L
    /**
     * The reckoned position; each GNSS fix resets it to the fix.
     */
    private var lon = 0.0
    private var lat = 0.0
    /**
     * Degrees clockwise from north, as in a Location bearing, kept within 0 to 360.
     */
    private var heading = 0f
    /**
     * Local time of the previous gyroscope sample; 0 means there is no baseline yet.
     */
    private var lastGyroMs = 0L
    private var lastOutputMs = 0L

    @Synchronized
    fun initWrapper(mode: Int, debug: Boolean, minSystem: Boolean, useGnss: Boolean, fusionVersion: Int, is84: Boolean) {
        // Clears the fix and the gyro baseline, so the next gyroscope sample only sets a new
        // baseline; running is left unchanged.
        lastGps = null
        lastGyroMs = 0
    }

    @Synchronized
    fun startVDR() {
        // Nothing goes out yet, because output needs a fix; the first result follows the next
        // updateGps.
        running = true
    }

    @Synchronized
    fun stopVDR() {
        // The gyro baseline stays, but with no fix kept nothing is reckoned until a new GNSS fix
        // arrives after the next start.
        running = false
        lastGps = null
        lastWifiLocation = null
    }

    /** The broadcast ephemeris file the engine reads satellite orbits from; "" before one is set. */
    @Volatile
    @JvmStatic
    var ephFilePath: String = ""
        private set

    fun setEphFilePath(path: String) {
        // Not synchronized; the field is volatile, so other threads see the new path.
        ephFilePath = path
    }

    /**
     * Name of the daily broadcast ephemeris file (RINEX navigation, gzipped) for the UTC day
     * [attempt] days before [timeMs]: brdcDDD0.YYn.gz.
     */
    fun getNavName(timeMs: Long, attempt: Int): String {
        // A UTC calendar makes the day number independent of the phone's time zone. Stepping back
        // by DAY_OF_YEAR carries into the previous year, so attempt 1 on day 1 gives day 365 or
        // 366 with that earlier year's two digits. Day 5 is padded to 005, which gives brdc0050.
        val day = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
        day.timeInMillis = timeMs
        day.add(java.util.Calendar.DAY_OF_YEAR, -attempt)
        return String.format(java.util.Locale.US, "brdc%03d0.%02dn.gz",
            day.get(java.util.Calendar.DAY_OF_YEAR), day.get(java.util.Calendar.YEAR) % 100)
    }

    @Synchronized
    fun updateGps(location: Location?, elapsedRealtimeValid: Boolean) {
        if (!running || location == null) {
            return
        }
        // A copy, so later changes to the caller's Location don't move the reference fix.
        lastGps = Location(location)
        lastGpsElapsed = SystemClock.elapsedRealtime()
        lon = location.longitude
        lat = location.latitude
        // A fix without a bearing keeps the heading reckoned so far.
        if (location.hasBearing()) {
            heading = location.bearing
        }
        // The fix counts as an output, so the next reckoned output comes at least
        // OUTPUT_INTERVAL_MS after it.
        lastOutputMs = lastGpsElapsed
        // Source 1, at the fix's own position, accuracy and time.
        output(1, location.accuracy, location.time)
    }

    /** values[2] is the turn rate about the phone's z axis, rad/s (counter-clockwise positive). */
    @Synchronized
    fun updateGyroscope(values: FloatArray?, localTimeMs: Long, timeStampMs: Long) {
        if (!running || values == null || values.size < 3) {
            return
        }
        // The first sample only sets a baseline. Samples no newer than the last one, and any
        // sample before the first fix, move nothing, but they still become the new baseline.
        if (lastGyroMs != 0L && localTimeMs > lastGyroMs && lastGps != null) {
            val dt = (localTimeMs - lastGyroMs) / 1000.0
            // A counter-clockwise turn lowers the clockwise heading, and the double modulo keeps
            // the result within 0 to 360. For example, heading 2 with a rate of 0.1 rad/s for 1 s
            // turns 5.73 degrees, which gives -3.73 and then 356.27.
            heading = (((heading - Math.toDegrees(values[2] * dt)) % 360 + 360) % 360).toFloat()
            reckon(dt)
        }
        lastGyroMs = localTimeMs
    }

    fun updateAcceleration(values: FloatArray?, localTimeMs: Long, timeStampMs: Long) {
    }

    fun updateOrientation(x: Float, y: Float, z: Float, timeMs: Long) {
    }

    private fun reckon(dt: Double) {
        // Runs only from updateGyroscope, so it holds that method's lock.
        val gps = lastGps ?: return
        // Speed is held at the last fix's value. A fix without speed gives 0, so the position
        // stays put while the heading still turns.
        val speed = if (gps.hasSpeed()) gps.speed else 0f
        val d = speed * dt
        val rad = Math.toRadians(heading.toDouble())
        // Turns metres into degrees on a sphere: the north part is divided by the radius, and the
        // east part by the radius times cos(latitude), using the latitude just updated. At 10 m/s
        // for 1 s due east at the equator, longitude grows by about 0.0000898 degrees.
        lat += Math.toDegrees(d * Math.cos(rad) / EARTH_RADIUS)
        lon += Math.toDegrees(d * Math.sin(rad) / (EARTH_RADIUS * Math.cos(Math.toRadians(lat))))
        val now = SystemClock.elapsedRealtime()
        // Limits reckoned outputs to one per second. Accuracy grows with the time since the fix,
        // so a 5 m fix gives 5 + 2 × 3 = 11 m three seconds later. These outputs are stamped with
        // the wall clock rather than the fix's time.
        if (now - lastOutputMs >= OUTPUT_INTERVAL_MS) {
            lastOutputMs = now
            val seconds = (now - lastGpsElapsed) / 1000f
            output(2, gps.accuracy + DRIFT_PER_SECOND * seconds, System.currentTimeMillis())
        }
    }

    private fun output(source: Int, accuracy: Float, time: Long) {
        val gps = lastGps ?: return
        val speed = if (gps.hasSpeed()) gps.speed else 0f
        val fused = DLocation(lon, lat, gps.altitude, accuracy, heading, speed, time, "vdr_fusion")
        val vdr = DLocationExtraVDRInfo()
        vdr.longitude = lon
        vdr.latitude = lat
        vdr.altitude = gps.altitude
        vdr.horizontalAccuracy = accuracy
        vdr.vdrBearing = heading
        vdr.speed = speed
        vdr.timestampMs = time
        // Milliseconds since the last GNSS fix: close to 0 on a GNSS output and growing on
        // reckoned ones.
        vdr.timeGap = SystemClock.elapsedRealtime() - lastGpsElapsed
        // The source goes into all three source fields, and only reckoned outputs (source 2) are
        // marked as low confidence.
        vdr.horizontalSrc = source
        vdr.vdrSource4Statistics = source
        vdr.eskfSrc = source
        vdr.lowConfidenceStatus = if (source == 2) 1 else 0
        // Each extra is keyed by its class name. The origin entry always holds the raw last fix,
        // even on reckoned outputs, so readers can compare the two.
        fused.dLocationExtraMap[DLocationExtraVDRInfo::class.java.name] = vdr
        val origin = DLocationExtraOriginGPSInfo()
        origin.gnssLon = gps.longitude
        origin.gnssLat = gps.latitude
        origin.gnssAcc = gps.accuracy
        origin.gnssTsMs = gps.time
        fused.dLocationExtraMap[DLocationExtraOriginGPSInfo::class.java.name] = origin
        NativeUtils.notifyFuseLocFromNative(fused)
    }

    /** The last network fix handed to the engine while it runs. */
    @Volatile
    @JvmStatic
    var lastWifiLocation: DidiWifiLocation? = null
        private set

    @Synchronized
    fun updateWifiLocation(location: DidiWifiLocation?) {
        // Network fixes are kept only while the engine is running, and stopVDR clears them.
        if (running && location != null) {
            lastWifiLocation = location
        }
    }

    fun updateRgBytes(data: ByteArray, length: Int) {
    }

    fun updateRouteIds(allRouteIds: LongArray?, currentRouteId: Long) {
    }

    fun setOrderStage(stage: Int) {
    }

    fun setOrderId(orderType: Int, id: String) {
    }

    fun setDeviceModel(model: String) {
    }

    fun setNaviStop(stopCode: Int) {
    }

    fun setGNSSMeasurements(measurements: String) {
    }
}
