/*
 * Sends crash-monitor key/value events to Omega under one event id. Each send is gated by a
 * per-thousand sample rate that is read once from an Apollo toggle and cached in a static field.
 * report checks isEnabled, which reads the toggle on its first call and then makes a fresh
 * RandomSampler draw on every call.
 */
package j1;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

import device.DeviceInfo;

/**
 * 异常监控
 *
 */
public class CrashMonitor {
    public final static String UPLOAD_CONTROL_TOGGLE = "loc_crash_monitor_omega_upload_control";
    /**
     * -1 means the toggle has not been read yet. After the first isEnabled call it holds the
     * toggle's "sample" value, or 0 when the toggle is off.
     */
    public static int cachedSampleRate = -1;
    public static final String EVENT_ID = "pub_loc_crash_monitor_bt";
    public static final int UNUSED_INT_ZERO = 0;
    public static final int UNUSED_INT_NEG_ONE = -1;
    public static final String SAMPLE_KEY = "sample";
    public static final String INTERNAL_THREAD_NAME = "flp_internal_thread";
    public static final String ESKF_WORK_THREAD_NAME = "eskf_work_thread";
    public static final String V3_WORK_THREAD_NAME = "flp_v3_work_thread";

    /**
     * upload the key/value pair as a crash monitor event when sampled
     * @param key
     * @param value
     */
    public synchronized static void report(String key, String value) {
        // An unsampled call returns here, before any map is built.
        if (!isEnabled()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        map.put("device_model", DeviceInfo.getOsVersion());
        map.put("sys_time_stamp_ms", System.currentTimeMillis());
        Omega.trackEvent(EVENT_ID, map);
    }

    /**
     * sample rate is read once from the toggle, then applied per call
     */
    public static boolean isEnabled() {
        if (UNUSED_INT_NEG_ONE == cachedSampleRate) {
            IToggle toggle = Apollo.getToggle(UPLOAD_CONTROL_TOGGLE);
            if (toggle.allow()) {
                cachedSampleRate = toggle.getExperiment().getInt(SAMPLE_KEY, UNUSED_INT_ZERO);
            } else {
                cachedSampleRate = UNUSED_INT_ZERO;
            }
        }
        // With a cached rate of 50, about 50 in 1000 calls pass. A rate of 0 returns false without
        // a draw, and a toggle value of -1 also returns false.
        return UNUSED_INT_ZERO != cachedSampleRate && UNUSED_INT_NEG_ONE != cachedSampleRate && RandomSampler.isSampled(cachedSampleRate);
    }
}
