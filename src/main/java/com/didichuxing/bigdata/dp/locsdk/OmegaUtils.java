/*
 * Each report builds a fresh HashMap of named parameters and hands it with a fixed event name to
 * Omega.trackEvent. isSampled lets callers decide by rate whether to send at all.
 * reportLocationChange also checks ApolloProxy.isOmegaReportEnabled and skips an unchanged
 * provider, while the other reports send on every call.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.FilterJammerLocationStrategyInterceptor;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The location SDK's analytics events, sent through Omega.
 */
public class OmegaUtils {
    /**
     * java.util.Random may be used from several threads at once, so callers share this one.
     */
    public static final Random RANDOM = new Random();

    /** A sample rate is a count per 10000; 0 or less never samples. */
    public static boolean isSampled(int sampleRate) {
        return sampleRate > 0 && RANDOM.nextInt(10000) < sampleRate;
    }

    /**
     * A null record sends nothing; nav goes out as 1 or 0.
     */
    public static void report(FilterJammerLocationStrategyInterceptor.OmegaJammerLocations loc) {
        if (loc == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("locs", loc.getJammerLocationsStr());
        params.put("tag", loc.getJammerLocationTag());
        params.put("uid", loc.getUid());
        params.put("order_id", loc.getOrderId());
        params.put("ts", loc.getPhoneTimeMills());
        params.put("city", loc.getDriftLocCityName());
        params.put("order_status", loc.getOrderStatus());
        params.put("nav", loc.isNavStatus() ? 1 : 0);
        Omega.trackEvent("map_locsdk_jammer_location", params);
    }

    public static void reportGpsStuck(double distance, long timeGap, String lastProvider, String provider) {
        Map<String, Object> params = new HashMap<>();
        params.put("distance", distance);
        params.put("time_gap", timeGap);
        params.put("last_provider", lastProvider);
        params.put("provider", provider);
        Omega.trackEvent("map_locsdk_gps_stuck", params);
    }

    /** A fix that reached the listeners later than the OS gave it; -1 when it never came. */
    public static void reportLocationDelay(long osTime, long locTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("os_time", osTime);
        params.put("loc_time", locTime);
        // Example: osTime 1500 and locTime 1000 give delay 500; any negative locTime gives -1
        // instead of a difference.
        params.put("delay", locTime < 0 ? -1 : osTime - locTime);
        Omega.trackEvent("map_locsdk_location_delay", params);
    }

    /** A change of the current fix's provider. */
    public static void reportLocationChange(DIDILocation origin, DIDILocation current, String from) {
        if (origin == null || current == null || !ApolloProxy.isOmegaReportEnabled()) {
            return;
        }
        // String.valueOf turns a null origin provider into "null", so a null-to-null pair still
        // reports, while "gps" to "gps" is skipped.
        if (String.valueOf(origin.getProvider()).equals(current.getProvider())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("from_provider", origin.getProvider());
        params.put("to_provider", current.getProvider());
        params.put("from", from);
        Omega.trackEvent("map_locsdk_location_change", params);
    }

    public static void reportNetworkStatus(boolean online, String message, String bizState, Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("online", online ? 1 : 0);
        params.put("msg", message);
        params.put("biz_state", bizState);
        // A null context sends net_type 0 instead of asking Utils for a code.
        params.put("net_type", context == null ? 0 : Utils.getNetworkTypeCode(context));
        Omega.trackEvent("map_locsdk_network_status", params);
    }
}
