/*
 * Compares how many accelerometer and gyroscope samples arrive with how many are expected and
 * reports the result as an Omega event. Callers increment the counters through countAcc and
 * countGyro. checkInterval opens a window on its first call and reports once fifteen minutes have
 * passed, measured against fixed expected counts. reportInterruption reports a partial window
 * using wall-clock time and then closes it. All state is static and shared by every caller.
 */
package sensor;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

import deviceinfo.DeviceInfo;

import app.vdr.sensor.GnssCollector;

/**
 * 传感器采样异常监控
 */
public class SensorInterruptionTracker {

    /**
     * Assumed samples per second. Over the 15-minute window it sets the expected count to
     * 100*60*15 = 90000.
     */
    public static long sampleRate = 100L;
    public static int accCount;
    public static int gyroCount;
    /**
     * These are computed once at class load, so changing sampleRate later does not update them.
     */
    public static int accExpected = (int)(sampleRate * 60 * 15);
    public static int gyroExpected = (int)(sampleRate * 60 * 15);
    /**
     * 采样异常日志
     */
    public static final String INTERRUPTION_EVENT = "pub_sensor_interruption_bt";

    public static final String REGISTER_FAILED_EVENT = "pub_sensor_register_failed_bt";
    /**
     * 15*60*1000 = 900000 ms, matching the 60*15 seconds used for the expected counts.
     */
    public static final long REPORT_INTERVAL_MS = 15 * 60 * 1000L;
    /**
     * Zero means no window is open, and both checkInterval and reportInterruption treat 0 as
     * unset.
     */
    public static long startTime;

    /**
     * Only this method checks SensorConfig.isOmegaUploadEnabled; checkInterval and
     * reportInterruption call Omega directly.
     */
    public static void trackEvent(String event, HashMap<String, Object> params) {
        if (SensorConfig.isOmegaUploadEnabled()) {
            Omega.trackEvent(event, params);
        }
    }

    public static void countAcc() {
        ++accCount;
    }

    public static void countGyro() {
        ++gyroCount;
    }

    /**
     * timeMs must come from the same clock as earlier calls, because the window length is their
     * difference.
     */
    public static void checkInterval(long timeMs) {
        if (startTime != 0) {
            long duration = timeMs - startTime;
            if (duration >= REPORT_INTERVAL_MS) {
                // Divides by the fixed 15-minute expectation even if the window ran longer. For
                // example, 81000 samples against 90000 expected gives 0.9.
                float asss = (float)accCount / accExpected;
                float ssss = (float)gyroCount / gyroExpected;

                HashMap<String, Object> params = new HashMap<>();

                params.put("android_acc_real_expect", accCount + "," + accExpected);
                params.put("android_gyro_real_expect", gyroCount + "," + gyroExpected);

                params.put("android_acc_real_ratio_expect", String.valueOf(asss));
                params.put("android_gyro_real_ratio_expect", String.valueOf(ssss));
                params.put("device_model", DeviceInfo.getOsVersion());
                params.put("order_id", GnssCollector.lastSourceName);
                params.put("driver_state", GnssCollector.lastSourceId);
                params.put("is_back_ground", DeviceInfo.isBackgroundNow());

                Omega.trackEvent(INTERRUPTION_EVENT, params);

                // The next window starts at this call's time, not at startTime plus the interval,
                // so any overshoot is dropped.
                startTime = timeMs;
                reset();
            }
        } else{
            startTime = timeMs;
        }
    }

    public static void reportInterruption() {
        if (startTime != 0L){
            long endTime = System.currentTimeMillis();
            // Expected samples for the elapsed time are 100 per second times elapsed ms / 1000,
            // using integer division, so 30000 ms gives 3000.
            long duration = sampleRate * (endTime - startTime) / 1000l;
            // Under 10 ms elapsed, or a clock that moved backwards, gives 0 or less, so nothing is
            // reported and the window stays open.
            if (duration > 0L) {
                float asss = (float)accCount / duration;
                float ssss = (float)gyroCount / duration;

                HashMap<String, Object> params = new HashMap<>();

                // The second figure here is the elapsed-time expectation, not accExpected.
                params.put("android_acc_real_expect", accCount + "," + duration);
                params.put("android_gyro_real_expect", gyroCount + "," + duration);

                params.put("android_acc_real_ratio_expect", String.valueOf(asss));
                params.put("android_gyro_real_ratio_expect", String.valueOf(ssss));
                params.put("device_model", DeviceInfo.getOsVersion());
                params.put("order_id", GnssCollector.lastSourceName);
                params.put("driver_state", GnssCollector.lastSourceId);
                params.put("is_back_ground", DeviceInfo.isBackgroundNow());

                Omega.trackEvent(INTERRUPTION_EVENT, params);

                // Clearing startTime means the next checkInterval call opens a fresh window.
                startTime = 0L;
                reset();
            }
        }
    }

    /**
     * Clears only the counters, so callers must reset startTime themselves.
     */
    public static void reset() {
        accCount = 0;
        gyroCount = 0;
    }
}
