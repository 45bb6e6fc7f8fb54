/*
 * Central names for remote feature toggles and the parameter keys read from their experiments,
 * plus two lookups into the Apollo SDK. isEnabled asks whether a toggle is allowed for this
 * client. getValue reads one experiment parameter of a toggle and falls back to the caller's
 * default, whose type also fixes the returned type.
 */
package speech.detect;

import com.didichuxing.apollo.sdk.Apollo;

public class ApolloConfig {

    public final static String wordsListKey = "wordsList";
    public final static String algModeKey = "algMode";

    public final static String asrTempBuriedToggle = "detect_asr_temp_buried_toggle";
    public final static String resDownloadToggle = "Android_detect_res_download";
    public final static String asrResultUploadToggle = "Android_detect_asr_result_upload";
    public final static String asrResultNewUploadToggle = "Android_detect_asr_result_new_upload";
    public final static String speechDetectUploadToggle = "Android_speech_detect_upload_toggle";
    public final static String algShareToggle = "Android_speech_alg_share_toggle";

    public static final String levelListKey = "levelList";
    public static final String eventListKey = "eventList";
    public static final String typeListKey = "typeList";
    public static final String resConfigKey = "resConfig";
    public static final String resTimeoutKey = "resTimeout";

    public static final String eventDetectV2ShareToggle = "Android_event_detect_v2_share_toggle";
    public static final String eventKeywordsV3ShareToggle = "Android_event_keywords_v3_share_toggle";

    /**
     * Mutable process-wide flag with no synchronization; any class can change it, and every reader
     * sees the single static value.
     */
    public static boolean asrEnabled = false;

    public static boolean isEnabled(String toggle) {
        return Apollo.getToggle(toggle).allow();
    }

    public static <T> T getValue(String toggle, String key, T defaultValue) {
        return Apollo.getToggle(toggle).getExperiment().getParam(key, defaultValue);
    }

    public final static String vadNewDnnTag = "Android_vad_new_dnn_tag";

}
