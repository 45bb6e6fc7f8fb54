/*
 * Static counter shared across threads through synchronized methods. onLocationOut increments it;
 * report sends the count and the milliseconds since startTime to Omega; reset zeroes the count and
 * restarts the clock.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the fixes handed to navigation during one navigation session and reports them when it ends.
 */
public class LocOutToNavOmegaUtils {
    public static int count;
    /**
     * Set at class load, so until reset is called, the duration covers the time since then.
     */
    public static long startTime = System.currentTimeMillis();

    public static synchronized void onLocationOut() {
        count++;
    }

    public static synchronized void report() {
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        params.put("duration", System.currentTimeMillis() - startTime);
        // Reporting leaves count and startTime unchanged.
        Omega.trackEvent("map_locsdk_loc_out_to_nav", params);
    }

    public static synchronized void reset() {
        count = 0;
        startTime = System.currentTimeMillis();
    }
}
