/*
 * Process-wide constants and static settings: service base addresses, mode and status numbers,
 * message keys and texts, JPEG quality, step and level numbers, a count limit, and the Android
 * permissions the app needs.
 */
package app.codec;

public class ApiConfig {
    public static final String SGP_BASE_URL = "https://api-sgp.megvii.com";
    public static final String IDN_BASE_URL = "https://api-idn.megvii.com";
    /**
     * Not final and not set here, so it is null until some code assigns it, and every reader sees
     * the same single value.
     */
    public static String ACCESS_TOKEN;
    public static int DETECT_MODE = 1;
    public static int DEFAULT_MODE = 2;
    /**
     * No initializer, so it starts at 0 until something sets it.
     */
    public static int CURRENT_STATUS;
    public static String GLOBAL_SUB_MESSAGE_KEY = "globalSubMessage";
    public static String WHITELIST_NAME = "\u767d\u540d\u5355";
    public static String SYSTEM_ERROR_MESSAGE = "\u7cfb\u7edf\u5f02\u5e38";
    public static String TOO_MANY_FAILURES_MESSAGE = "\u5931\u8d25\u6b21\u6570\u8fc7\u591a";
    public static int JPEG_QUALITY = 75;

    public static final int STEP_FIRST = 1;
    public static final int STEP_SECOND = 2;
    public static final int STEP_THIRD = 3;
    public static final int STEP_FOURTH = 4;
    public static final int STEP_FIFTH = 5;
    public static final int STEP_SIXTH = 6;
    public static final int STEP_SEVENTH = 7;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MEDIUM = 2;
    public static final int LEVEL_HIGH = 3;
    public static final int FLAG_SECONDARY = 2;
    public static final int MAX_COUNT = 10;

    /**
     * The array reference is final but its elements are not, so any code can still overwrite an
     * entry.
     */
    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CAMERA"};
}
