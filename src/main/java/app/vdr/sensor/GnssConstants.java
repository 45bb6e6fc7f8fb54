/*
 * Shared string keys, numeric constants and three mutable static flags for the package.
 * GnssCollector reads MINUS_ONE_A for its initial source id and verboseEnabled to gate its debug
 * messages.
 */
package app.vdr.sensor;

public class GnssConstants {

    /**
     * Fixed lookup strings; GPS_SOURCE_KEY and SFC_MAP_DRIVE_KEY hold strings that differ from
     * their names, so match on the string value rather than the identifier.
     */
    public static final String DELAY_TIME_KEY = "delay_time";

    public static final String GNSS_ENABLE_KEY = "gnss_enable";

    public static final String NMEA_ENABLE_KEY = "nmea_enable";

    public static final String STATUS_ENABLE_KEY = "gnss_status_enable";

    public static final String LOST_GPS_ENABLE_KEY = "lost_gps_enable";

    public static final String SFC_MAP_DRIVE_KEY = "sfc_map_drive2";

    public static final String GROUP_KEY = "group";

    public static final String LOC_ESKF_GROUP_KEY = "loc_eskf_group";

    public static final String SENSOR_DELAY_KEY = "sensor_delay";

    public static final String GPS_SOURCE_KEY = "didi_gps_source";

    public static final String VDR_FILTER_INVALID_LOC_KEY = "vdrsdk_filter_invalid_loc";

    public static final String VDR_SENSOR_SAMPLE_KEY = "loc_sdk_vdr_sensor_sample";

    public static final String SFC_ESKF_EXPERIMENT_KEY = "map_loc_duid_sfc_locsdk_use_eskf_experiment";

    public static final String LOCSDK_ESKF_EXPERIMENT_KEY = "map_loc_duid_locsdk_use_eskf_experiment";

    public static final String ORDER_TRACE_STRATEGY_KEY = "order_trace_strategy";

    public static final String VDR_CHANGE_GPS_BEARING_KEY = "vdr_change_gps_bearing";

    public static final String ESKF_OMEGA_UPLOAD_CONTROL_KEY = "eskf_omega_upload_control";

    public static final String ESKF_MINI_SYSTEM_KEY = "locsdk_eskf_mini_system_experiment";

    public static final String ESKF_DEVICE_TYPE_VERSION_KEY = "eskf_device_type_version_control";

    public static final String DEVICE_TYPE_KEY = "device_type";

    /**
     * Named for their values rather than their use; several share a value, yet each is a separate
     * constant, so changing one never changes another.
     */
    public static final int ZERO_D = 0;

    public static final int ONE_C = 1;

    public static final int ZERO_C = 0;

    public static final int ONE_D = 1;

    public static final int FIVE = 5;

    public static final int ZERO_E = 0;

    public static final int ZERO_F = 0;

    public static final int ZERO_G = 0;

    public static final int ZERO_H = 0;

    public static final int ZERO_I = 0;

    public static final int ZERO_J = 0;

    public static final int ONE_E = 1;

    public static final int TEN = 10;

    public static final int TEN_THOUSAND = 10000;

    public static final int MINUS_ONE_C = -1;


    public static final int FIVE_THOUSAND = 5000;

    public static final int THREE_THOUSAND = 3000;

    public static final int SIX_HUNDRED_THOUSAND = 600000;

    public static final int TWENTY_THOUSAND = 20000;

    public static final String FIX_SATELLITE_NUM_KEY = "didi_fix_satellite_num";

    public static final String SIGNAL_LEVEL_KEY = "didi_signal_level";

    public static final String NMEA_GGA_HDOP_KEY = "didi_nmea_gga_hdop";

    /**
     * Three consecutive codes, 13 to 15, kept as distinct constants.
     */
    public static final int GPS_CODE_13 = 13;

    public static final int GPS_CODE_14 = 14;

    public static final int GPS_CODE_15 = 15;

    /**
     * 1 and 0 as on and off values; they equal ONE_C and ZERO_C but are separate constants.
     */
    public static final int FLAG_ON = 1;

    public static final int FLAG_OFF = 0;

    public static final String SAMPLE_KEY = "sample";

    public static final String SAMPLE_TIME_KEY = "sample_time";

    /**
     * Holds the same string as SAMPLE_TIME_KEY, so the two are interchangeable only while both
     * stay equal.
     */
    public static final String SAMPLE_TIME_KEY_ALT = "sample_time";

    /**
     * Same string as GROUP_KEY, and LOC_ESKF_GROUP_KEY_ALT below repeats LOC_ESKF_GROUP_KEY in the
     * same way.
     */
    public static final String GROUP_KEY_ALT = "group";

    public static final String LOC_ESKF_GROUP_KEY_ALT = "loc_eskf_group";

    public static final String TIME_DIFF_THRESHOLD_KEY = "time_diff_threshold";

    public static final String CONTINUOUS_FREQ_THRESHOLD_KEY = "continuous_frequency_threshold";

    public static final String GNSS_BLOCK_COUNT_THRESHOLD_KEY = "gnss_block_continuous_count_threshold";

    public static final String NAV_RG_MAX_SIZE_KEY = "nav_rg_max_size";

    public static final int ZERO_B = 0;

    /**
     * Initial value of GnssCollector.lastSourceId until setGroup replaces it; MINUS_ONE_B and
     * MINUS_ONE_C are separate constants with the same value.
     */
    public static final int MINUS_ONE_A = -1;

    public static final int MINUS_ONE_B = -1;

    public static final int ZERO_A = 0;

    public static final int ZERO_Z = 0;

    public static final int TWO_B = 2;
    public static final int TWO_A = 2;

    public static final int ONE_F = 1;
    public static final int ONE_G = 1;
    /**
     * Durations in seconds: 60 × 60 = 3600 for one hour, and twice that, 7200, for two.
     */
    public static final int ONE_HOUR_SEC = 3600;
    public static final int TWO_HOURS_SEC = 7200;

    public static final String WIFI_CELL_COLLECTION_URL = "https://storage-one.example/map/loc/wificell/collection";
    public static final String WIFI_CELL_COLLECTION_URL_ALT = "https://storage-two.example/map/loc/wificell/collection";
    public static final String GNSS_DATA_BASE_URL = "https://cdn.example/static/gnss_data/";

    /**
     * Not final, so code anywhere in the process may reassign these flags at runtime.
     */
    public static boolean eskfEnabled = false;
    /**
     * When true, GnssCollector writes its register, unregister and parsed-event messages to
     * DebugLogger.
     */
    public static boolean verboseEnabled = false;
    public static boolean flagW = false;
}
