// Stand-in for the navigation SDK's remote settings: plain static values with the SDK's defaults, readable and settable.
package com.didi.hawiinav.common.utils;

public class NaviSettings {
    public static boolean KEEP_CALLBACK = false;
    public static boolean VECTOR_ENABLED = false;
    public static boolean trackRouteRequests = false;
    public static boolean firstYawEnabled = false;
    public static boolean disableMultiRoute = false;
    public static boolean needMission = false;
    public static boolean refreshModeEnabled = false;
    public static boolean enableFlag = false;
    public static int naviMode = 0;
    public static String vdrVoiceText = "";
    public static boolean batteryMonitorEnabled = false;
    public static boolean monitorEnabled = false;
    public static boolean polylineEnabled = false;

    public static boolean labelEnabled = false;
    public static boolean trafficEventEnabled = true;
    public static boolean pushTrafficEnabled = false;
    public static boolean wayOutTimeoutEnabled = false;
    public static int wayOutRetryLimit = 3;
    public static int wayOutTimeoutSeconds = 10;
    public static long gpsBlockThreshold = 30000;
    public static boolean naviSDKV3ForEngine = false;
    public static boolean yawV2Enabled = false;
    public static int diaUpgrade = 0;
    public static boolean routeLogEnabled = false;
    public static boolean trafficLogEnabled = false;
    public static boolean fishboneEnabled = false;
    public static int fishbone = 0;
    public static boolean reqTypeEnabled = false;
    public static boolean multiEnabled = false;
    public static boolean repairRouteEnabled = false;
    public static int[] volumeSettings = {0, 0};
    public static Integer vdrCountThreshold = null;
    public static Integer switchInterval = null;
    public static boolean vdrSwitchEnabled = false;
    public static int accuracyThreshold = 50;
    public static boolean fallbackEnabled = false;
    public static int naviStrategy = 0;
    public static boolean voiceEnabled = true;
    public static boolean trafficEnabled = true;
    public static boolean networkBlocked = false;
    public static boolean debugEnabled = false;
    public static boolean modeSwitchEnabled = false;

    public static boolean isLabelEnabled() {
        return labelEnabled;
    }

    public static long getGpsBlockThreshold() {
        return gpsBlockThreshold;
    }

    public static boolean useNaviSDKV3ForEngine() {
        return naviSDKV3ForEngine;
    }

    public static boolean isTrafficEventEnabled() {
        return trafficEventEnabled;
    }

    public static boolean isPushTrafficEnabled() {
        return pushTrafficEnabled;
    }

    public static boolean isWayOutTimeoutEnabled() {
        return wayOutTimeoutEnabled;
    }

    public static int getWayOutRetryLimit() {
        return wayOutRetryLimit;
    }

    public static int getWayOutTimeoutSeconds() {
        return wayOutTimeoutSeconds;
    }

    public static boolean isYawV2Enabled() {
        return yawV2Enabled;
    }

    public static int getDiaUpgrade() {
        return diaUpgrade;
    }

    public static boolean isRouteLogEnabled() {
        return routeLogEnabled;
    }

    public static boolean isTrafficLogEnabled() {
        return trafficLogEnabled;
    }

    public static boolean isFishboneEnabled() {
        return fishboneEnabled;
    }

    public static int getFishbone() {
        return fishbone;
    }

    public static boolean isReqTypeEnabled() {
        return reqTypeEnabled;
    }

    public static boolean isMultiEnabled() {
        return multiEnabled;
    }

    public static boolean isRepairRouteEnabled() {
        return repairRouteEnabled;
    }

    public static int[] getVolumeSettings() {
        return volumeSettings;
    }

    /** The remote URL override, or the given default when none is set. */
    public static String resolveUrl(String defaultUrl) {
        return defaultUrl;
    }

    public static String resolveFileName(String defaultName) {
        return defaultName;
    }

    public static String resolveMd5(String defaultMd5) {
        return defaultMd5;
    }

    public static int getVdrCountThreshold(int defaultValue) {
        return vdrCountThreshold != null ? vdrCountThreshold : defaultValue;
    }

    public static int getSwitchInterval(int defaultValue) {
        return switchInterval != null ? switchInterval : defaultValue;
    }

    public static boolean isVdrSwitchEnabled() {
        return vdrSwitchEnabled;
    }

    public static int getAccuracyThreshold() {
        return accuracyThreshold;
    }

    public static boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public static int getNaviStrategy() {
        return naviStrategy;
    }

    public static boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public static boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public static boolean isNetworkBlocked() {
        return networkBlocked;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isModeSwitchEnabled() {
        return modeSwitchEnabled;
    }
}
