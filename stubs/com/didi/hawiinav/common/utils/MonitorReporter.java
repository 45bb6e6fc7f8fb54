// Stand-in for the navigation SDK's monitoring reporter: each report becomes a log line; wait timers are measured.
package com.didi.hawiinav.common.utils;

import com.didi.hawaii.log.HWLog;

import java.util.Map;

public class MonitorReporter {
    private static final String TAG = "nav_monitor";
    private static long waitStart;

    public static void report(String event) {
        HWLog.i(TAG, event);
    }

    public static void report(String event, Map<String, Long> values) {
        HWLog.i(TAG, event + " " + values);
    }

    public static void reportError(String message) {
        HWLog.logError(TAG, message);
    }

    public static void logError(String message) {
        HWLog.logError(TAG, message);
    }

    public static void reportMessage(String message) {
        HWLog.i(TAG, message);
    }

    public static void reportTollState(int flag, String cacheKey) {
        HWLog.i(TAG, "toll state flag=" + flag + ", key=" + cacheKey);
    }

    public static void reportBubbleCache(String info) {
        HWLog.i(TAG, "bubble cache " + info);
    }

    public static synchronized void startWaitTimer() {
        waitStart = System.currentTimeMillis();
    }

    public static synchronized void stopWaitTimer() {
        if (waitStart > 0) {
            HWLog.i(TAG, "wait time ms=" + (System.currentTimeMillis() - waitStart));
            waitStart = 0;
        }
    }

    public static void reportTimeout() {
        HWLog.i(TAG, "network timeout");
    }

    public static void reportNetRequests(int mode, String requests) {
        HWLog.i(TAG, "net requests mode=" + mode + " " + requests);
    }

    public static void reportNetParams(int mode, String params) {
        HWLog.i(TAG, "net params mode=" + mode + " " + params);
    }

    public static void reportRequestCost(long costMs, String source, int type) {
        HWLog.i(TAG, "request cost " + source + " type=" + type + " ms=" + costMs);
    }

    public static void reportRouteCost(long costMs, String source, int mode) {
        HWLog.i(TAG, "route cost " + source + " mode=" + mode + " ms=" + costMs);
    }

    public static void reportParseCost(String tag, long costMs, int stage) {
        HWLog.i(TAG, "parse cost " + tag + " stage=" + stage + " ms=" + costMs);
    }

    public static void reportBatteryOverheat(boolean overheat, boolean charging) {
        HWLog.i(TAG, "battery overheat=" + overheat + ", charging=" + charging);
    }

    public static void reportPolylineFly(String routeId, int index, double distance) {
        HWLog.i(TAG, "polyline fly route=" + routeId + ", index=" + index + ", distance=" + distance);
    }

    public static void reportEnlargeHide(String reason, String linkId) {
        HWLog.i(TAG, "enlarge hide " + reason + ", link=" + linkId);
    }

    public static void reportLightStatus(Object latLng, Object nodeId, int lightCode, int lightCount, int laneCount,
            int status, int countdownSec, int totalSeconds, int special, int reason) {
        HWLog.i(TAG, "light status " + latLng + " node=" + nodeId + " code=" + lightCode + " count=" + lightCount
                + " lanes=" + laneCount + " status=" + status + " countdown=" + countdownSec + "/" + totalSeconds
                + " special=" + special + " reason=" + reason);
    }

    public static void reportLightSample(Object latLng, Object nodeId, int lightCode, int lightCount, int lightStatus,
            int countDown, String delaySeconds, boolean ntpAvailable, int laneCount, int special) {
        HWLog.i(TAG, "light sample " + latLng + " node=" + nodeId + " code=" + lightCode + " count=" + lightCount
                + " status=" + lightStatus + " countdown=" + countDown + " delay=" + delaySeconds
                + " ntp=" + ntpAvailable + " lanes=" + laneCount + " special=" + special);
    }
}
