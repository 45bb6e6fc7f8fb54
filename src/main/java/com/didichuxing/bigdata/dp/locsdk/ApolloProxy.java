/*
 * Each getter asks Apollo.getToggle for a named toggle on every call, so results follow the latest
 * fetched config. Only requestQueueOptmEnabled is read once, in its field initializer, when the
 * singleton is built. param is the common path: an off toggle or a missing experiment yields the
 * caller's default, otherwise the experiment converts the stored value. intParam and doubleParam
 * narrow that result to primitives, and the small config classes group several parameters of one
 * toggle.
 */
package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Remote switches and parameters of the location SDK, read from the toggle SDK. A toggle that is
 * off (or unknown) gives each value's default.
 */
public class ApolloProxy {
    public static ApolloProxy instance;

    /** Set through setExpName; toggles are not grouped by it. */
    public String expName;
    /** When true every network request goes out without the queue-full check. */
    public boolean requestQueueOptmEnabled = toggle("locsdk_request_queue_optm").allow();

    /**
     * The first call constructs the instance, which reads the queue toggle once. synchronized
     * keeps two threads from building two instances.
     */
    public static synchronized ApolloProxy getInstance() {
        if (instance == null) {
            instance = new ApolloProxy();
        }
        return instance;
    }

    /**
     * Every call goes to Apollo again, and nothing is cached here.
     */
    public static IToggle toggle(String name) {
        return Apollo.getToggle(name);
    }

    /** The parameter of an allowed toggle, else the default. */
    public static <T> T param(String toggleName, String key, T defaultValue) {
        IToggle toggle = toggle(toggleName);
        // An off toggle hides its parameters even when the experiment carries them.
        if (!toggle.allow()) {
            return defaultValue;
        }
        IExperiment experiment = toggle.getExperiment();
        // getValue converts to the default's runtime type. With default 100, a stored "250" gives
        // 250, and a stored "abc" gives 100.
        return experiment == null ? defaultValue : experiment.getValue(key, defaultValue);
    }

    public static int intParam(String toggleName, String key, int defaultValue) {
        // Boxing the default as Object still lets getValue see an Integer and convert. A stored
        // 2.9 becomes 2, and a stored "2.9" gives the default.
        Object v = param(toggleName, key, (Object) defaultValue);
        return v instanceof Number ? ((Number) v).intValue() : Utils.parseIntOr(String.valueOf(v), defaultValue);
    }

    public static double doubleParam(String toggleName, String key, double defaultValue) {
        Object v = param(toggleName, key, (Object) defaultValue);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        // A result that is not a Number is parsed as text, and any failure returns the default.
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public boolean isFileLoggerEnabled() {
        return toggle("locsdk_file_logger").allow();
    }

    public boolean isSkipDebugLog() {
        return toggle("locsdk_skip_debug_log").allow();
    }

    public boolean isInfoLogEnabled() {
        // Inverted: turning the _off toggle on disables info logging, and an off or unknown toggle
        // leaves it enabled. The locate-mode and fused-provider checks below follow the same
        // pattern.
        return !toggle("locsdk_info_log_off").allow();
    }

    public boolean isLocateModeEnabled() {
        return !toggle("locsdk_locate_mode_off").allow();
    }

    public boolean isUseFlpAllowed() {
        return !toggle("locsdk_use_flp_off").allow();
    }

    public boolean isGpsStuckStatEnabled() {
        return toggle("locsdk_gps_stuck_stat").allow();
    }

    public boolean isBluetoothAbsLocEnabled() {
        return toggle("locsdk_bluetooth_abs_loc").allow();
    }

    public boolean isStartBluetoothTransfer() {
        return toggle("locsdk_start_bluetooth_transfer").allow();
    }

    public boolean isTransferAtUserOff() {
        // Needs the bluetooth transfer toggle on as well as its parameter. The String default
        // makes getValue stringify, so boolean true and the text "true" both match, but "TRUE"
        // does not.
        return "true".equals(param("locsdk_start_bluetooth_transfer", "transfer_at_user_off", "false"));
    }

    public boolean allowTraceAp() {
        return toggle("locsdk_allow_trace_ap").allow();
    }

    public String getFlpAbConfig() {
        // Yields "none" while the toggle is off or has no group parameter. Any stored value comes
        // back as its text.
        return String.valueOf(param("locsdk_flp_ab", "group", "none"));
    }

    /**
     * Reverse-geocoding of fixes: {min distance m, min interval s, save to local 0/1, use non-GPS
     * fixes 0/1, track city changes 0/1, track distance m}, or null while it is off.
     */
    public int[] getGeoConfig() {
        String t = "locsdk_geo_address";
        if (!toggle(t).allow()) {
            return null;
        }
        // If the toggle is allowed but has no parameters, the result is {100, 60, 1, 0, 0, 5000}.
        return new int[]{intParam(t, "min_distance", 100), intParam(t, "min_interval", 60),
                intParam(t, "save_local", 1), intParam(t, "use_none_gps", 0),
                intParam(t, "track_diff_city", 0), intParam(t, "track_distance", 5000)};
    }

    public static boolean isAllowUseWifisCells() {
        // Inverted like the _off toggles: Wi-Fi and cell use stays allowed unless this toggle is
        // on.
        return !toggle("locsdk_forbid_wifis_cells").allow();
    }

    public static boolean isOmegaReportEnabled() {
        return toggle("locsdk_omega_report").allow();
    }

    /** Time-to-live of AnrCacheValueManager entries, in ms. */
    public static int getCacheTtl() {
        return intParam("locsdk_anr_cache", "ttl_ms", 3000);
    }

    public static long getDriftCheckInterval() {
        // The int parameter widens to long. An off toggle or a missing value gives 1000 ms.
        return intParam("locsdk_drift_check", "interval_ms", 1000);
    }

    /** Seconds between two OS fixes after which the fused provider gets the signal level again. */
    public static int getStaleThresholdSec() {
        return intParam("locsdk_flp_stale_threshold", "sec", 30);
    }

    public static class LocCacheConfig {
        public boolean isOpen;
    }

    /** Local location cache of order points and Wi-Fi fixes. */
    public static LocCacheConfig getConfig() {
        // Each call builds a fresh object, so a holder of an earlier one does not see later toggle
        // changes. The same holds for the other config getters here.
        LocCacheConfig config = new LocCacheConfig();
        config.isOpen = toggle("locsdk_loc_cache").allow();
        return config;
    }

    public static class QueueOptmConfig {
        public int maxQueueSize;
        /**
         * getQueueOptmConfig never sets pending. The caller fills it in before asking isQueueFull.
         */
        public int pending;

        public boolean isQueueFull() {
            // A size of 0 or less turns the check off. With max 5, 5 pending is full, and with max
            // 0 the queue is never full.
            return maxQueueSize > 0 && pending >= maxQueueSize;
        }
    }

    public static QueueOptmConfig getQueueOptmConfig() {
        QueueOptmConfig config = new QueueOptmConfig();
        // Defaults to 0, so the queue never counts as full unless the toggle is allowed and
        // max_size is set.
        config.maxQueueSize = intParam("locsdk_request_queue", "max_size", 0);
        return config;
    }

    public static class RestrictLatLngArea {
        public boolean enabled;
        /**
         * The bounds default to the whole globe, so an area left at its defaults restricts
         * nothing.
         */
        public double minLng = -180;
        public double maxLng = 180;
        public double minLat = -90;
        public double maxLat = 90;
        public int sampleRate;
    }

    public static RestrictLatLngArea getRestrictLatLngArea() {
        String t = "locsdk_restrict_latlng_area";
        RestrictLatLngArea area = new RestrictLatLngArea();
        // enabled follows the toggle, but the bounds are read either way. While the toggle is off,
        // param returns each default, leaving the full range and sampleRate 0.
        area.enabled = toggle(t).allow();
        area.minLng = doubleParam(t, "min_lng", area.minLng);
        area.maxLng = doubleParam(t, "max_lng", area.maxLng);
        area.minLat = doubleParam(t, "min_lat", area.minLat);
        area.maxLat = doubleParam(t, "max_lat", area.maxLat);
        area.sampleRate = intParam(t, "sample_rate", 0);
        return area;
    }

    /** Parameters of the GPS drift (jammer) filter. */
    public static class JammerLocParams {
        public boolean checkEnabled;
        public long checkTimeoutMs;
        public int maxLocationCount;
        public float maxAccuracy;
        public long validTimeMs;
        public double driftDistance;
        public long driftTimeMs;
        public double nearDistance;
        public float maxSpeed;
        public int minDistance;
        public float validMaxSpeed;
        public int validMinDistance;
        public long lastValidTimeMs;
        public double wifiValidDistance;
    }

    public static JammerLocParams getJammerLocParams() {
        String t = "locsdk_filter_jammer_location";
        JammerLocParams p = new JammerLocParams();
        // While the toggle is off, every value below is its default. The millisecond fields come
        // through intParam and widen to long, so a stored value beyond the int range is narrowed
        // first.
        p.checkEnabled = toggle(t).allow();
        p.checkTimeoutMs = intParam(t, "check_timeout_ms", 10000);
        p.maxLocationCount = intParam(t, "max_location_count", 10);
        // Float fields go through doubleParam and are then narrowed by the cast.
        p.maxAccuracy = (float) doubleParam(t, "max_accuracy", 100);
        p.validTimeMs = intParam(t, "valid_time_ms", 60000);
        p.driftDistance = doubleParam(t, "drift_distance", 200);
        p.driftTimeMs = intParam(t, "drift_time_ms", 0);
        p.nearDistance = doubleParam(t, "near_distance", 100);
        p.maxSpeed = (float) doubleParam(t, "max_speed", 100);
        p.minDistance = intParam(t, "min_distance", 500);
        p.validMaxSpeed = (float) doubleParam(t, "valid_max_speed", 50);
        p.validMinDistance = intParam(t, "valid_min_distance", 300);
        p.lastValidTimeMs = intParam(t, "last_valid_time_ms", 0);
        p.wifiValidDistance = doubleParam(t, "wifi_valid_distance", 0);
        return p;
    }

    public static class DriftWifiTraceParams {
        public boolean enabled;
        public long requestTimeoutMs;
    }

    public static DriftWifiTraceParams getDriftWifiTraceParams() {
        String t = "locsdk_drift_wifi_trace";
        DriftWifiTraceParams p = new DriftWifiTraceParams();
        p.enabled = toggle(t).allow();
        p.requestTimeoutMs = intParam(t, "request_timeout_ms", 30000);
        return p;
    }

    /** Drift check against the order's points and the Wi-Fi fixes. */
    public static class OrderPoiParams {
        public boolean enabled;
        public double driftStepMeters;
        public double poiMinDistance;
        public double poiDistanceMargin;
        public double poiNearDistance;
        public long poiMaxSpeed;
        public int lastValidMaxCount;
    }

    public static OrderPoiParams getOrderPoiParams() {
        String t = "locsdk_order_poi_wifi_check";
        OrderPoiParams p = new OrderPoiParams();
        // As with the jammer parameters, only enabled reflects the toggle. The numbers fall back
        // to these defaults while it is off.
        p.enabled = toggle(t).allow();
        p.driftStepMeters = doubleParam(t, "drift_step_meters", 100);
        p.poiMinDistance = doubleParam(t, "poi_min_distance", 500);
        p.poiDistanceMargin = doubleParam(t, "poi_distance_margin", 200);
        p.poiNearDistance = doubleParam(t, "poi_near_distance", 100);
        // poiMaxSpeed is a long filled from an int parameter, with default 60000.
        p.poiMaxSpeed = intParam(t, "poi_max_speed", 60000);
        p.lastValidMaxCount = intParam(t, "last_valid_max_count", 0);
        return p;
    }
}
