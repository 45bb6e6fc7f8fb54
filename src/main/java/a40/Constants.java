/*
 * Holds shared string keys, names and integer codes, grouped into nested interfaces whose fields
 * are implicitly public static final; it has no behavior.
 */
package a40;

public class Constants {


    public static final String PROTOCOL_VERSION = "CJ-1.0.0";
    public static final String CHARSET_UTF8 = "UTF-8";
    /**
     * Slashes at both ends let DEVICE_ID_FILE be appended directly to form a file path.
     */
    public static final String STORAGE_DIR = "/security_tracker/";
    public static final String DEVICE_ID_FILE = "device_id.txt";

    public interface StorageNames {

        String databaseName = "security_tracker_database";
        String requestsName = "security_tracker_requests";
    }

    public interface MmkvConfig {
        String storeName = "security_tracker_mmkv";
    }

    // Driver info keys
    public static final String DRIVER_NAME_KEY = "SP_DRIVER_NAME";

    // Driver info keys
    public static final String DRIVER_COUNTRY_KEY = "SP_KEY_DRIVER_COUNTRY";
    /**
     * DriverContext joins the driver ID with this key or the country key and hashes the result to
     * get the preference name, so each driver gets separate saved entries.
     */
    public static final String DRIVER_COORDINATE_KEY = "SP_KEY_DRIVER_COORDINATE";

    // Warning config keys
    public static final String WARN_DATA_VERSION_KEY = "SP_KEY_WARN_DATA_VERSION";
    public static final String LAST_WARN_CITY_KEY = "SP_KEY_LAST_WARN_WARNING_CITY";
    public static final String WARN_DATA_KEY = "SP_KEY_WARN_DATA";

    // Database columns
    public static final String DEVICE_ID_COLUMN = "COLUMN_DEVICE_ID";

    // Event related preferences
    public static final String EVENT_PHONE_PREFS = "SP_EVENT_PHONE";
    public static final String EVENT_BACKGROUND_PREFS = "SP_EVENT_BACKGROUND";

    /**
     * The Flags and Codes interfaces reuse the same small integers under the same names, so a
     * value taken from one group compares equal to the same number in another.
     */
    public interface Flags2 {
        int VALUE_TWO = 2;
        int VALUE_ONE = 1;
    }

    public interface Flags3 {
        int VALUE_ONE = 1;
        int VALUE_TWO = 2;
    }

    public interface Flags4 {
        int VALUE_TWO = 2;
        int VALUE_THREE = 3;
        int VALUE_ONE = 1;
    }

    public interface Flags5 {
        int VALUE_ONE = 1;
        int VALUE_FOUR = 4;
        int VALUE_TWO = 2;
        int VALUE_THREE = 3;
        int VALUE_MINUS_ONE = -1;
    }

    public interface Flags6 {
        int VALUE_MINUS_TWO = -2;
        int VALUE_TWO = 2;
        int VALUE_MINUS_ONE = -1;
        int VALUE_THREE = 3;
        int VALUE_ONE = 1;
        int VALUE_FOUR = 4;
        int VALUE_ZERO = 0;
    }

    public interface Codes {
        int VALUE_ONE = 1;
        int VALUE_FOUR = 4;
        int VALUE_TWO = 2;
        int VALUE_ZERO = 0;
        int VALUE_THREE = 3;
        int VALUE_NINE = 9;
    }

    public interface Codes2 {
        int VALUE_ONE = 1;
        int VALUE_FOUR = 4;
        int VALUE_TWO = 2;
        int VALUE_ZERO = 0;
        int VALUE_FIVE = 5;
        int VALUE_THREE = 3;
    }


    /**
     * The bounds are symmetric around zero, ordered -200 < -100 < 0 < 100 < 200.
     */
    public interface RangeValues {
        int mediumBound = 100;
        int minBound = -200;
        int zeroBound = 0;
        int lowBound = -100;
        int maxBound = 200;
    }

    /**
     * With these values, a full queue of 5000 entries splits into 500 batches of 10.
     */
    public interface QueueLimits {
        int maxSize = 5000;
        int batchSize = 10;
        int retryCount = 3;
    }



    public interface ConfigKeys {
        String TRACKS_CONFIG_LIMIT_MAP_KEY = "tracks_config_limit_map";
        String TRACKS_BIZ_CONFIG_KEY = "tracks_biz_config_android";
        String TRACKS_SENSOR_MODEL_CONFIG_KEY = "tracks_sensor_model_config";
        String TRACKS_OPEN_CONFIG_MAP_KEY = "tracks_open_config_map_android";
        String TRACKS_OPEN_EXEMPT_DISTRACTION_KEY = "tracks_open_exempt_distraction";
        String TRACKS_OPEN_CONFIG_GULF_KEY = "tracks_open_config_gulf_android";
        String ENABLE_LOG_KEY = "enable_log";
        String ENABLE_NETWORK_CACHE_KEY = "enable_network_cache";
        /**
         * FLAG_1 through FLAG_1024 are distinct powers of two, so OR-ing any set of them gives a
         * unique mask. The _B, _C and _D variants repeat the bits for 1 and 32, so in a mask they
         * cannot be told apart from those.
         */
        int FLAG_1 = 1;
        int FLAG_2 = 2;
        int FLAG_4 = 4;
        int FLAG_8 = 8;
        int FLAG_16 = 16;
        int FLAG_32 = 32;
        int FLAG_64 = 64;
        int FLAG_128 = 128;
        int FLAG_256 = 256;
        int FLAG_512 = 512;
        int FLAG_1024 = 1024;
        int FLAG_1_B = 1;

        int FLAG_1_C = 1;
        int FLAG_32_B = 32;

        int FLAG_1_D = 1;
        String OMEGA_LIMIT_COMMON_KEY = "omega_limit_common";

        String OMEGA_LIMIT_HEART_BEAT_KEY = "omega_limit_heart_beat";
    }
    public interface BizTypes {
        /**
         * DriverContext checks this same number, written as a literal, when deciding whether to
         * prefix the driver ID.
         */
        int BIZ_TYPE_HITCHHIKING = 259;
    }
    public static final String CALL_RECORD_PREFS = "SP_CALL_RECORD";
    public static final String DRIVER_INFO_PREFS = "SP_DRIVER_INFO";
    /**
     * It is a string, so callers compare it as text rather than as the integer -1.
     */
    public static final String DEFAULT_VALUE = "-1";
    public static final String DEVICE_ID_KEY = "device_id";
    /**
     * Begins with a dot, so it reads as the tail of a dotted name once joined to a prefix.
     */
    public static final String DEVICE_ID_PROVIDER_SUFFIX = ".provider.securitytracker.deviceid";
}
