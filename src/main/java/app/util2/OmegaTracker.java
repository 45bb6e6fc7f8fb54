/*
 * Builds event parameter maps and sends them through Omega.trackEvent for end of recording,
 * wake-up timing and recognition results. It is used as a process-wide singleton through
 * getInstance. trackRecognizeStats reports only for pids that the ASR toggle in AssistantToggles
 * lists.
 */
package app.util2;

import com.didichuxing.omega.sdk.Omega;
import com.xiaoju.didispeech.upload.SceneCommand;

import java.util.HashMap;
import java.util.Map;

public class OmegaTracker {

    public static final String STATISTICS_EVENT = "tech_bach_recognize_sdk_statistics";

    /**
     * Holder idiom: the JVM creates INSTANCE once, thread-safely, when this nested class is first
     * initialised on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final OmegaTracker INSTANCE = new OmegaTracker();

        public static OmegaTracker getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static final OmegaTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * command must be non-null, since its mId and mCommand are read. vadStatus goes out as
     * error_code, transactionId as fid and triggerWay as type.
     */
    public void trackEndRecording(int vadStatus, int result, String transactionId, long duration,
                                  int triggerWay, String orderId, String pId, SceneCommand command) {
        Map<String, Object> params = new HashMap();
        params.put("scene_id", command.mId);
        params.put("error_code", vadStatus);
        params.put("command", command.mCommand);
        params.put("result", result);
        params.put("fid", transactionId);
        params.put("duration", duration);
        params.put("type", triggerWay);
        params.put("sdkversion", "0.1.24.20");
        params.put("error_code", vadStatus);
        params.put("order_id", orderId);
        params.put("xtype", pId);
        Omega.trackEvent("wk_end_recording", params);
    }

    /**
     * The uuid argument is sent under the "pid" key.
     */
    public void trackWakeUpDuration(String uuid, long duration) {
        Map<String, Object> params = new HashMap();
        params.put("pid", uuid);
        params.put("wake_up_duration", duration);
        params.put("sdkversion", "0.1.24.20");
        Omega.trackEvent("tech_aispeech_wake_up_duration", params);
    }

    public void trackRecognizeStats(String pId, String uuId, String transactionId, int vadStatus, int recognizeStatus, int result, String orderId) {
        // Skips the event entirely unless the ASR toggle is on and lists this pid.
        if (!AssistantToggles.isAsrPidEnabledV2(pId)) {
            return;
        }
        Map<String, Object> params = new HashMap();
        params.put("pid", pId);
        params.put("file_id", transactionId);
        params.put("sid", uuId);
        params.put("vad_status", vadStatus);
        params.put("sdk_status", recognizeStatus);
        params.put("asr_status", result);
        params.put("order_id", orderId);
        Omega.trackEvent(STATISTICS_EVENT, params);
    }

}
