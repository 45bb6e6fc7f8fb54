/*
 * Adds driver-specific configuration key names to the base set in ConfigKeys, which this interface
 * extends, so code that holds DriverConfigKeys sees both sets through one type. Every member is a
 * string constant naming a configuration entry; the values mix several naming styles and are used
 * verbatim as lookup keys.
 */
package k70;

/**
 * config keys for driver
 */
public interface DriverConfigKeys extends ConfigKeys {

    String ENTRANCE_ACTIVITY = "driver_entrance_activity";
    String ENTRY_SAVE_POWER_MODE_TIME = "time_of_entry_save_power_mode";
    String NO_PERMISSION_ALERT_TEXT = "nopermission_alertText";
    String GOING_ENDCHARGE_POLICY = "hh_driver_going_endcharge_policy";
    String UPLOAD_URL_CHECK_TOGGLE = "driver_upload_url_check_toggle";
    String AUDIO_UPLOAD_SERVICE = "driver_android_audio_upload_service";
    /**
     * The value is wrapped onto the next line only for length; it is a single string constant.
     */
    String MICROPHONE_NO_PERMISSION_ALERT_TOGGLE =
            "driver_microphone_nopermission_alertText_toggle";
    String CHECK_LOCATION_PERMISSION_TOGGLE = "driver_check_location_permission_toggle";
    String FLOAT_VIEW_TOGGLE = "driver_float_view_toggle";
    String H5_ENTRANCE_URL = "h5_entrance_url";
    String ORDER_SERVING_FINISH = "driver_order_serving_finish";
    String NO_WRITE_SDCARD_PERMISSION_ALERT_TEXT = "no_write_sdcard_permission_alertText";
    String RECOVERY_TRAVEL = "driver_recovery_travel";
    String START_TARGET_ACTIVITY = "driver_start_target_activity";
    String RECOMMEND_PASSENGER_ACTIVITY = "minetor_recommend_passenger_activity";
}
