/*
 * Holds the string ids that Tracks reports events under. As interface fields, they are implicitly
 * public, static and final.
 */
package app.tracking2;

/**
 * Event ids used by Tracks.
 */
public interface TrackEvents {


    /**
     * Each value is the id sent with one event. Renaming a constant changes nothing outside the
     * code, but changing its string changes what gets reported.
     */
    String callBeginTrigger = "tracks_call_begin_trigger";
    String httpSuccess = "tracks_http_success";
    String retryRequestResultSw = "tracks_retry_request_result_sw";
    String gpsAccTrigger = "tracks_gps_acc_trigger";
    String openSafetyBizTypesSwitch = "tracks_open_safety_biz_types_sw";
    String heartBeatReportCheck = "tracks_heart_beat_report_ck";
    String phoneCallReportCheck = "tracks_phone_call_report_ck";
    String cSensorPerformance = "tracks_c_sensor_performance";
    String playPhoneReportCheck = "tracks_play_phone_report_ck";
    String kopTime = "tracks_kop_time";
    String startServiceCheck = "tracks_start_service_ck";
    String httpRetryFailure = "tracks_http_retry_failure";
    String fatigueTrigger = "tracks_fatigue_trigger";
    String sdkStart = "tracks_sdk_start";
    String httpError = "tracks_http_error";
    String sensorUnsupported = "tracks_sensor_unsupported";
    /**
     * Unlike the other ids, this one starts with tech_tracks rather than tracks_, so matching on
     * the tracks_ prefix would not catch it.
     */
    String techTracksAudioPort = "tech_tracks_audio_port";
    String sensorTrackerTriggerCheck = "tracks_sensor_tracker_trigger_ck";
    String callEndTrigger = "tracks_call_end_trigger";
    String exception = "tracks_exception";
    String stopServerCheck = "tracks_stop_server_ck";
    String httpRetrySuccess = "tracks_http_retry_success";
    String joltTrackerTrigger = "tracks_jolt_tracker_trigger";
    String serverOverspeedTrigger = "tracks_server_overspeed_trigger";
}
