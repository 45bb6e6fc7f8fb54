/*
 * Holds only constants and no methods. They are names of config entries and the parameter keys
 * listed with them, model file names, keys for values published with locations, JSON field names
 * and delimiters, and small integer codes, levels, limits and time spans. Each value has effect
 * only where other code reads it. Almost all fields are final.
 */
package d1;

/**
 * Flp SDK 相关的 key 常量
 */
public class FlpConfigKeys {

    // ===============================Apollo Key===========================================

    //======== Mm - start ==========
    //精度阈值
    public static final String MM_DIST_LIMIT = "mm_dist_limit";
    public static final String NET_WORK_STATUS_CONFIG = "flp_sdk_net_work_status_config";
    /**
     * This value equals INERTIA_ENABLE, USE_FUSION_LOC_ENABLE, UPDATE_TUNNEL_ENABLE,
     * VDR_FILTER_BAD_GPS_ENABLE, NEW_BAD_GPS_ENABLE, FUSION_STRATEGY_ENABLE and
     * GNSS_SHADE_IDENTIFY_ENABLE, which all hold "enable". The string alone cannot say which
     * switch is meant.
     */
    public static final String NET_WORK_STATUS_ENABLE = "enable";
    public static final String NET_WORK_STATUS_MIN_INTERVAL = "min_interval";
    public static final String NET_WORK_STATUS_APPLY_VDR = "apply_vdr";//联网请求是否携带 VDR 递推点
    public static final String NET_WORK_STATUS_PHONE_TYPE = "phone_type";
    public static final String NET_WORK_STATUS_SAMPLE_TIME = "sample_time";
    //======== Mm - end ============

    public static final String ELEVATED_ROAD_DETECTION = "vdrsdk_elevated_road_detaction";
    /**
     * Config names here use several different prefixes, such as flpsdk_, flp_sdk_, flp_, vdrsdk_
     * and locsdk_. Searching by one prefix misses keys, and each string must be used exactly as
     * written.
     */
    public static final String READ_FISHBONE = "flpsdk_read_fishbone";
    public static final String FILTER_TUNNEL_GPS_WITHOUT_SATELLITES = "flpsdk_filter_tunnel_gps_without_satellites";

    //======== 惯性及构型 - start ==========
    public static final String INERTIA_ENABLE = "enable"; // 是否开启惯性权重数据融合策略
    public static final String INERTIA_SAT_NUM = "nSatNum"; // gps有效星数阈值
    public static final String INERTIA_SNR = "Snr"; // gps有效信噪比阈值
    public static final String INERTIA_CONTINUOUS_TUNNEL_SAT_NUM = "continuous_tunnel_nSatNum"; // gps连续有效星数阈值
    public static final String INERTIA_LOC_LOST_ESKF_OUTPUT_CONTROL = "loc_lost_eskf_output_control"; // gps丢失后eskf输出控制
    //======== 惯性及构型 - end ============

    /**
     * 融合定位的下发开关
     */
    public static final String USE_FUSION_LOC = "flpsdk_use_fusion_loc";
    public static final String USE_FUSION_LOC_ENABLE = "enable";
    public static final String REQUEST_APOLLO_AB = "flpsdk_request_apollo_ab";

    //======== vdr - start ==========
    public static final String VDR_LOC_ERROR = "vdr_loc_error";
    public static final String VDR_LOC_INVALID = "vdr_loc_invalid";
    public static final String FLP_UPDATE_GPS_ERROR = "flp_update_gps_error";
    public static final String NO_FUSION_BY_LINK_DIRECTION = "no_fusion_by_link_direction";
    public static final String NO_FUSION_BY_VDR_ANGLE = "no_fusion_by_vdr_angle";
    public static final String NO_FUSION_BY_GPS_BEARING = "no_fusion_by_gps_bearing";

    public static final String PUB_ESKF_ERROR_CODE_BT = "pub_eskf_error_code_bt";
    public static final String PUB_LOC_GNSS_AND_IMU_TIMESTAMPS_NOT_ALIGNED_BT = "pub_loc_gnss_and_imu_timestamps_not_aligned_bt";
    //======== vdr - end ============

    // 精度模型文件名称
    public static final String MODEL_GPS_QUALITY = "gps_quality_flp4.model";

    // gps过滤模型文件名称
    public static final String MODEL_OBS = "obs_flp4.model";

    // rank过滤模型文件名称
    public static final String MODEL_RANK_LINK = "rank_link_v5.model";

    // 召回过滤模型文件名称
    public static final String MODEL_RECALL_LINK = "recall_link_v4.model";

    /**
     * 2 * 3600L is 7200 seconds and FOURTEEN_HOURS_IN_SECONDS is 50400. The L suffix makes each
     * product a long.
     */
    public static final long TWO_HOURS_IN_SECONDS = 2 * 3600L;
    public static final long FOURTEEN_HOURS_IN_SECONDS = 14 * 3600L;

    // ============================== PubKey ====================================

    public static final String PUB_KEY_BT_LOC_SOURCE = "didi_bt_loc_source";
    public static final String PUB_KEY_BT_LOC_ELAPSED_REALTIME = "didi_bt_loc_elapsed_realtime";
    public static final String PUB_KEY_FIX_SATELLITE_NUM = "didi_fix_satellite_num";
    public static final String PUB_KEY_SIGNAL_LEVEL = "didi_signal_level";
    public static final String PUB_KEY_NMEA_GGA_HDOP = "didi_nmea_gga_hdop";

    //========================== 定位精度相关 ===========================================

    public static final int ACCURACY_LEVEL_ZERO = 0;
    /**
     * The accuracy levels run from 0 (ACCURACY_LEVEL_ZERO) to 3 with no gaps.
     */
    public static final int ACCURACY_LEVEL_ONE = 1;
    public static final int ACCURACY_LEVEL_TWO = 2;
    public static final int ACCURACY_LEVEL_THREE = 3;

    /**
     * HIGH holds 5 and LOW holds 2, so HIGH is the larger of the two bounds.
     */
    public static final int ACCURACY_THRESHOLD_HIGH = 5;
    public static final int ACCURACY_THRESHOLD_LOW = 2;

    public static final long INTERVAL_10 = 10L;
    /**
     * 1 * 60 is the int 60, widened to long. The INTERVAL_ fields are declared out of numeric
     * order: 10, 60, 20, 30.
     */
    public static final long INTERVAL_60 = 1 * 60;
    public static final long INTERVAL_20 = 20L;
    public static final long INTERVAL_30 = 30L;

    /**
     * Unlike the fields around them, the four DURATION_*_MS fields are not final. Any code can
     * reassign them at runtime, and every later reader sees the new value. They start at 20000,
     * 60000, 10000 and 30000 ms.
     */
    public static long DURATION_20S_MS = 20 * 1000L;
    public static long DURATION_60S_MS = 60 * 1000L;
    public static long DURATION_10S_MS = 10 * 1000L;
    public static long DURATION_30S_MS = 30 * 1000L;
    /**
     * The LIMIT_ values are bare longs running from 150 down to 10, with no unit attached.
     */
    public static final long LIMIT_150 = 150L;
    public static final long LIMIT_120 = 120L;
    public static final long LIMIT_60 = 60L;
    public static final long LIMIT_20 = 20L;
    public static final long LIMIT_15 = 15L;
    public static final long LIMIT_10 = 10L;
    /**
     * TIMEOUT_10S_MS, INTERVAL_10S_MS and DURATION_10S_MS all start at 10000 ms. Only the first
     * two are final, so the three stay equal only while DURATION_10S_MS is left unchanged.
     */
    public static final long TIMEOUT_10S_MS = 10 * 1000L;
    public static final long TIMEOUT_90S_MS = 90 * 1000L;
    public static final long INTERVAL_10S_MS = 10 * 1000L;
    // ============================ alignCall ================================
    public static final int ALIGN_CALL_0 = 0;
    /**
     * ALIGN_CALL_0 to ALIGN_CALL_8 are nine consecutive codes, 0 through 8.
     */
    public static final int ALIGN_CALL_1 = 1;
    public static final int ALIGN_CALL_2 = 2;
    public static final int ALIGN_CALL_3 = 3;
    public static final int ALIGN_CALL_4 = 4;
    public static final int ALIGN_CALL_5 = 5;
    public static final int ALIGN_CALL_6 = 6;
    public static final int ALIGN_CALL_7 = 7;
    public static final int ALIGN_CALL_8 = 8;

    /**
     * Event codes run from 11 to 16, so they do not overlap the STATE_ values (0–4) or the LEVEL_
     * values (1–4).
     */
    public static final int EVENT_CODE_11 = 11;
    public static final int EVENT_CODE_12 = 12;
    public static final int EVENT_CODE_13 = 13;
    public static final int EVENT_CODE_14 = 14;
    public static final int EVENT_CODE_15 = 15;
    public static final int EVENT_CODE_16 = 16;
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    /**
     * Byte flags run from BYTE_FLAG_INVALID (-1) through 0 to 4, all well inside a signed byte's
     * -128 to 127. -1 is the only negative one.
     */
    public static final byte BYTE_FLAG_INVALID = -1;
    public static final byte BYTE_FLAG_0 = 0;
    public static final byte BYTE_FLAG_1 = 1;
    public static final byte BYTE_FLAG_2 = 2;
    public static final byte BYTE_FLAG_3 = 3;
    public static final byte BYTE_FLAG_4 = 4;
    /**
     * SWITCH_OFF/SWITCH_ON and FLAG_NO/FLAG_YES share the values 0 and 1, and DEFAULT_VALUE_ZERO
     * is also 0. A comparison against the number cannot tell which of these constants was meant.
     */
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    public static final int FLAG_NO = 0;
    public static final int FLAG_YES = 1;
    public static final int DEFAULT_VALUE_ZERO = 0;
    /**
     * LEVEL_ values begin at 1, whereas STATE_ values begin at 0.
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;

    // ====================== 实验室 =======================
    public static final String FIND_JAMMER_LOCATION = "locsdk_find_jammer_location_v2";
    /**
     * The FIND_JAMMER_ parameter keys carry no prefix of their own. FIND_JAMMER_GROUP holds the
     * same "group" string as GNSS_SHADE_IDENTIFY_GROUP.
     */
    public static final String FIND_JAMMER_GROUP = "group";
    public static final String FIND_JAMMER_IS_INTERCEPT = "is_intercept";
    public static final String FIND_JAMMER_IS_NEED_SENSOR_TRACE = "is_need_sensor_trace";
    public static final String FIND_JAMMER_MAX_TRACE_TIME = "max_trace_time";
    public static final String FIND_JAMMER_PUSH_OMEGA_TIME_BUFFER = "push_omega_time_buffer";
    public static final String UPDATE_TUNNEL = "flpsdk_update_tunnel";
    public static final String UPDATE_TUNNEL_ENABLE = "enable";


    /**
     * 多比例新版本实验
     */
    public static final String LOC_ENHANCE_EXPERIMENT = "map_loc_duid_locsdk_loc_enhance_experiment";

    // ====================== 蓝牙 =======================
    public static final String USE_BLUETOOTH_ABSOLUTE_LOC = "flpsdk_use_bluetooth_absolute_loc";
    public static final String BLUETOOTH_ABSOLUTE_APPLY_LOC = "apply_loc";

    /**
     * 写主题的开关
     */
    public static final String START_BLUETOOTH_TRANSFER = "locsdk_start_bluetooth_transfer";

    /**
     * 上传蓝牙地图定位数据开关
     */
    public static final String UPLOAD_BLUETOOTH_LOCATION_STATISTICS = "flpsdk_upload_bluetooth_location_4_statistics";

    public static final String FILTER_GPS_USING_BT_LOC = "flpsdk_filter_gps_using_bt_loc";

    public static final String GNSS_EXPERIMENT = "map_loc_duid_locsdk_gnss_experiment2";

    /**
     * Success and failure each get their own interval key, and both are plain names without a
     * prefix.
     */
    public static final String GNSS_EXPERIMENT_SUCCESS_TIME_INTERVAL = "success_time_interval";

    public static final String GNSS_EXPERIMENT_FAIL_TIME_INTERVAL = "fail_time_interval";

    public static final String VDR_FILTER_BAD_GPS = "didi_vdr_filter_bad_gps";
    public static final String VDR_FILTER_BAD_GPS_ACC_LIMIT = "acc_limit";
    public static final String VDR_FILTER_BAD_GPS_ENABLE = "enable";
    public static final String USE_BT_LOC_RELATIVE_TIME = "flpsdk_use_bt_loc_relative_time";
    public static final String BT_LOC_RELATIVE_TIME_MS = "time_ms";


    public static final String NLP_REQUEST_CONFIGURE = "flpsdk_nlp_request_configure";

    /**
     * The request intervals come as two min/max pairs, one normal and one fusion, so four keys
     * cover both ranges.
     */
    public static final String NLP_NORMAL_MIN_INTERVAL = "normal_min_interval";

    public static final String NLP_NORMAL_MAX_INTERVAL = "normal_max_interval";

    public static final String NLP_FUSION_MIN_INTERVAL = "fusion_min_interval";

    public static final String NLP_FUSION_MAX_INTERVAL = "fusion_max_interval";


    public static final String GPS_OUT_TUNNEL = "flp_sdk_gps_out_tunnel";

    public static final String USE_LOC_EXITING_TUNNEL = "flp_use_loc_exiting_tunnel";
    public static final String USE_LOC_IN_TUNNEL = "flp_use_loc_in_tunnel";
    public static final String NEW_BAD_GPS = "flp_sdk_new_bad_gps";
    public static final String NEW_BAD_GPS_ENABLE = "enable";

    public static final String SENSOR_TRACE_FOR_TEST = "flpsdk_sensor_trace_for_test";


    /**
     * v3策略 默认apollo param命名
     */
    public static final String V3_STRATEGY_DRIVER = "flp_sdk_v3_strategy_driver";

    public static final String FUSION_STRATEGY = "flpsdk_fusion_strategy";
    public static final String FUSION_STRATEGY_APPLY_FUSION = "apply_fusion";
    public static final String FUSION_STRATEGY_ENABLE = "enable";
    public static final String FUSION_STRATEGY_FUSED = "fused";


    /**
     * 拟合线角度
     */
    public static final String LOC_LINE_ANGLE_CHANGED_MAX = "LOC_LINE_ANGLE_CHANGED_MAX";

    /**
     * 拟合线长度
     */
    public static final String LOC_LINE_COUNT = "LOC_LINE_COUNT";

    /**
     * Like the LOC_LINE_ and other FILTER_ keys nearby, this value is the constant's own
     * upper-case name. The config keys elsewhere are lower case, so lookups must match that case
     * exactly.
     */
    public static final String FILTER_COUNT_MAX = "FILTER_COUNT_MAX";

    /**
     * 速度阈值
     */
    public static final String FILTER_SPEED_MAX = "FILTER_SPEED_MAX";

    /**
     * 角度阈值
     */
    public static final String FILTER_ANGLE_MAX = "FILTER_ANGLE_MAX";

    /**
     * hdop阈值
     */
    public static final String FILTER_HDOP_MAX = "FILTER_HDOP_MAX";
    /**
     * 经度
     */
    public static final String JSON_KEY_LON = "lon";

    /**
     * 纬度
     */
    public static final String JSON_KEY_LAT = "lat";

    /**
     * 方向
     */
    public static final String JSON_KEY_DIR = "dir";
    /**
     * 速度
     */
    public static final String JSON_KEY_SPD = "spd";

    /**
     * 时间戳
     */
    public static final String JSON_KEY_TS = "ts";

    /**
     * 精度
     */
    public static final String JSON_KEY_ACY = "acy";
    /**
     * 静态
     */
    public static final String JSON_KEY_VDR_STATIC = "vdr_static";
    /**
     * stg
     */
    public static final String JSON_KEY_STG = "stg";
    /**
     * quality
     */
    public static final String JSON_KEY_QUALITY = "quality";
    /**
     * vdr_b
     */
    public static final String JSON_KEY_VDR_B = "vdr_b";
    /**
     * vdr_b_conf
     */
    public static final String JSON_KEY_VDR_B_CONF = "vdr_b_conf";

    public static final String JSON_KEY_GPS = "gps";

    /**
     * JSON 分隔符
     */
    public static final String JSON_ARRAY_START = "[";

    /**
     * The six delimiters are bare single characters with no quotes or spaces. Any quoting of names
     * such as JSON_KEY_LON must come from the code that joins them.
     */
    public static final String JSON_ARRAY_END = "]";

    public static final String JSON_OBJECT_START = "{";

    public static final String JSON_OBJECT_END = "}";

    public static final String JSON_COMMA = ",";

    public static final String JSON_COLON = ":";

    // ====================== GNSS 遮挡识别 =======================
    public static final String GNSS_SHADE_IDENTIFY = "flpsdk_gnss_shade_identify";

    public static final String GNSS_SHADE_IDENTIFY_ENABLE = "enable";

    public static final String GNSS_SHADE_IDENTIFY_GROUP = "group";

    /**
     * The time keys and the four gnss_ threshold and angle keys are bare names. They follow
     * GNSS_SHADE_IDENTIFY but carry none of its prefix.
     */
    public static final String GNSS_SHADE_IDENTIFY_TIME = "identify_time";

    public static final String GNSS_INFO_VALID_TIME = "gnss_info_valid_time";

    public static final String GNSS_RELATIVE_LINE_ANGLE = "gnss_relative_line_angle";

    public static final String GNSS_RELATIVE_CHANGE_INTERVAL = "gnss_relative_change_interval";

    public static final String GNSS_ABSOLUTE_THRESHOLD_VALUE = "gnss_absolute_threshold_value";

    public static final String GNSS_RELATIVE_THRESHOLD_VALUE = "gnss_relative_threshold_value";

}
