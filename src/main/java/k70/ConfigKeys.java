/*
 * Constant names for base configuration keys, shared as string constants; DriverConfigKeys extends
 * this interface, so every key here is also reachable through it.
 */
package k70;

/**
 * base config keys
 */
public interface ConfigKeys {

    String UPLOAD_LOCATION_MAX_NUMBER = "driver_upload_location_max_number";
    String IDC_DEGRADE_TOGGLE = "driver_idcDegrade_toggle";
    String TIME_SPEED_PARAM = "timeSpeedParam";
    String TIME_INTERVAL = "time_interval";
    String DB_WAL_MODE_TOGGLE = "driver_db_wal_mode_toggle";
    String PREFERENCES_OPTIMIZATION = "driver_preferences_optimization";
    String UPDATE_CITY_ID_CONFIG = "driver_update_city_id_config";
    String AUDIO_PLAY_TIMEOUT_PARAM = "DComponet_Audio_play_timeout_param";
    String DAEMON_TOGGLE = "driver_daemon_toggle";

    /**
     * Unlike the other keys, this value has no driver prefix and is lowercase.
     */
    String API_LOG = "api_log";
}
