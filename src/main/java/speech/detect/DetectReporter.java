/*
 * Builds small string-keyed parameter maps and sends each one as a named analytics event through
 * trackEvent, reached through one shared instance from getReporter. Detect-info events carry a
 * task id, step, message and info text. Update events carry a failure code, an is_updated flag and
 * a version.
 */
package speech.detect;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class DetectReporter {

    public final boolean enabled = true;

    /**
     * The instance is created when this holder is first initialized, so it is built on first use
     * and the same object is returned afterwards.
     */
    public static class ReporterHolder {
        public static final DetectReporter INSTANCE = new DetectReporter();

        public static DetectReporter getInstance() {
            return INSTANCE;
        }
    }

    public static final DetectReporter getReporter() {
        return ReporterHolder.getInstance();
    }

    public DetectReporter() {}

    public void reportInfoAlways(long taskId, String step, String msg, String info) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", taskId);
        params.put("step", step);
        params.put("msg", msg);
        params.put("info", info);
        Omega.trackEvent("event_detect_info", params);
    }

    /**
     * Sends the same event and fields as reportInfoAlways, but only while the
     * detect_asr_temp_buried_toggle switch read through ApolloConfig is on; otherwise nothing is
     * tracked.
     */
    public void reportInfoIfEnabled(long taskId, String step, String msg, String info) {
        boolean toggle = ApolloConfig.isEnabled("detect_asr_temp_buried_toggle");
        if (!toggle) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("taskid", taskId);
        params.put("step", step);
        params.put("msg", msg);
        params.put("info", info);
        Omega.trackEvent("event_detect_info", params);
    }

    /**
     * Sends the failure form of the update event: is_updated is 1 and failed_reason holds the
     * caller's code, such as a download error code or the unzip failure code. reportUpdateSuccess
     * sends the same event with both fields set to 0.
     */
    public void reportUpdateResult(int reason, int version) {
        Map<String, Object> params = new HashMap<>();
        params.put("failed_reason", reason);
        params.put("is_updated", 1);
        params.put("version", version);
        Omega.trackEvent("speech_asr_update", params);
    }

    public void reportUpdateSuccess(int version) {
        Map<String, Object> params = new HashMap<>();
        params.put("failed_reason", 0);
        params.put("is_updated", 0);
        params.put("version", version);
        Omega.trackEvent("speech_asr_update", params);
    }

    public void reportParams(String paramString) {
        Map<String, Object> params = new HashMap<>();
        params.put("params", paramString);
        Omega.trackEvent("event_detect_app_param", params);
    }

}
