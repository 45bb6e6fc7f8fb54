/*
 * Reads feature switches and their parameters from the Apollo SDK, keyed by toggle name.
 * isPidListed combines the two halves: it checks the on/off state through isToggleEnabled, then
 * reads the experiment's "pidList" parameter through getConfigValue. The public pid checks are
 * thin wrappers over it for the VAD and ASR toggle names.
 */
package app.util2;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class AssistantToggles {

    public static final String MAP_SHARE_TOGGLE = "bach_map_assistant_update_share_toggle";

    public static final String VAD_UPLOAD_TOGGLE = "Android_assistant_vad_upload";

    public static final String WAKE_UPLOAD_TOGGLE = "Android_assistant_wake_upload";

    public static final String FILE_UPLOAD_TOGGLE = "Android_assistant_file_upload";

    public static final String WORD_UPLOAD_TOGGLE = "Android_assistant_word_upload";

    public static final String ASR_OMEGA_TOGGLE = "Android_assistant_asr_omega";

    public static final String RSA_KEY_TOGGLE = "Assistant_RSA_public_key_toggle";


    public static final String DELAY_TIME_KEY = "delayTime";

    public static final String PUBLIC_KEY = "publicKey";

    public static final String DATA_LENGTH_KEY = "dataLength";

    public static boolean isToggleEnabled(java.lang.String toggleKey) {
        IToggle toggle = Apollo.getToggle(toggleKey);
        return toggle.allow();
    }

    // true if the toggle is on and its comma-separated "pidList" contains the given pid
    private static boolean isPidListed(String toggleKey, String toggleKeyValue) {
        if (isToggleEnabled(toggleKey)) {
            String pidList = getConfigValue(toggleKey, "pidList", "");
            // A missing or empty list means no pid is listed, even when the toggle itself is on.
            if (TextUtils.isEmpty(pidList)) {
                return false;
            }
            // Matching is exact and case-sensitive with no trimming, so the list "a, b" matches
            // "a" but not "b", because its second entry is " b".
            String[] pidArrs = pidList.split(",");
            int pidCount = pidArrs.length;
            for (int i = 0; i < pidCount; i++) {
                if (pidArrs[i].equals(toggleKeyValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isVadPid(String pId) {
        return isPidListed("Android_assistant_vad_upload", pId);
    }

    public static boolean isAsrPidEnabled(String pId) {
        return isPidListed("Android_assistant_asr_omega", pId);
    }

    /**
     * Same toggle and check as isAsrPidEnabled; OmegaTracker calls this variant to decide whether
     * to send its statistics event.
     */
    public static boolean isAsrPidEnabledV2(String pId) {
        return isPidListed("Android_assistant_asr_omega", pId);
    }

    /**
     * Returns defaultValue unless both the toggle and its experiment exist, and the experiment's
     * getParam also gets defaultValue for a missing key. The type of the default fixes T, so
     * isPidListed passes "" to get a String back.
     */
    public static <T> T getConfigValue(String toggleKey, String key, T defaultValue) {
        T result = defaultValue;
        IToggle toggle = Apollo.getToggle(toggleKey);
        if (toggle != null) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                result = experiment.getParam(key, defaultValue);
            }
        }
        return result;
    }
}
