package com.didi.safety.onesdk.business;

import com.didichuxing.omega.sdk.Omega;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracking points of the identity-check flows: each call sends one analytics event named
 * "onesdk_" plus the step, carrying the flow's common fields (from its Builder or Params) and the
 * call's own values.
 */
public class BuryPoint {
    static final String PREFIX = "onesdk_";

    private final Map<String, Object> common = new HashMap<>();
    private long startTime;

    public BuryPoint(Builder builder) {
        putFields(builder);
    }

    public BuryPoint(Params params) {
        putFields(params);
    }

    /** Common fields of a flow started from the SDK parameters. */
    public static class Builder {
        public String oneId;
        public String token;
        public int bizCode;
        public List<String> cardArray;
        public String cardName;
        public String pageId;
        public String pageName;
        public int algoModelSwitch;
        public int alivePlan;
        public boolean isRealTimeUpload;
        public Object entryType;
        public Object sourceTag;
        public Object subSource;
    }

    /** Common fields of a page of a flow. */
    public static class Params {
        public Object key;
        public Object sceneId;
        public Object flowId;
        public Object channel;
        public Object appId;
        public Object orderId;
        public Object orderNo;
        public Object orderType;
        public Object scene;
        public String requestId;
        public String sessionId;
        public String cardName;
        public String pageId;
        public String pageName;
        public int pageType;
        public int stepType;
        public int stepIndex;
        public int algoSwitch;
        public int alivePlan;
        public int featureNumbers;
        public int oneStopModel;
        public boolean realTimeUpload;
    }

    /** Marks the start of the flow; later events carry the time since. */
    public void start() {
        startTime = System.currentTimeMillis();
        track("start");
    }

    public void reset() {
        startTime = 0;
    }

    public void trackReport(Map<String, Object> extras) {
        Map<String, Object> attrs = new HashMap<>(common);
        if (extras != null) {
            attrs.putAll(extras);
        }
        send("report", attrs);
    }

    public void record(String key, String value) {
        track("record", "key", key, "value", value);
    }

    public void reportException(String value) {
        track("exception", "value", value);
    }

    public void trackAlbumClick(int value) {
        track("album_click", "value", value);
    }

    public void trackAlbumResult(int index, int result) {
        track("album_result", "index", index, "result", result);
    }

    public void trackAlbumShow(int value) {
        track("album_show", "value", value);
    }

    public void trackAudioSync(int code, String message) {
        track("audio_sync", "code", code, "message", message);
    }

    public void trackBackClick() {
        track("back_click");
    }

    public void trackBigImageShow() {
        track("big_image_show");
    }

    public void trackCameraError(int seq, String error) {
        track("camera_error", "seq", seq, "error", error);
    }

    public void trackCameraInfo(int seq, String info) {
        track("camera_info", "seq", seq, "info", info);
    }

    public void trackCameraStatus(int status, String message) {
        track("camera_status", "status", status, "message", message);
    }

    public void trackCloseClick() {
        track("close_click");
    }

    public void trackCompareFail(int value) {
        track("compare_fail", "value", value);
    }

    public void trackDetectResume() {
        track("detect_resume");
    }

    public void trackDetectStart() {
        track("detect_start");
    }

    public void trackDetectState(int value) {
        track("detect_state", "value", value);
    }

    public void trackEnter(int value) {
        track("enter", "value", value);
    }

    public void trackError(String name, String message) {
        track("error", "name", name, "message", message);
    }

    public void trackErrorCode(int value) {
        track("error_code", "value", value);
    }

    public void trackEvent(String name, String message) {
        track("event", "name", name, "message", message);
    }

    public void trackEvent(String name, Map<String, Object> params) {
        Map<String, Object> attrs = new HashMap<>(common);
        attrs.put("name", name);
        if (params != null) {
            attrs.putAll(params);
        }
        send("event", attrs);
    }

    public void trackFileSize(long originalSize, long compressedSize) {
        track("file_size", "original_size", originalSize, "compressed_size", compressedSize);
    }

    public void trackFinish(String name, String message) {
        track("finish", "name", name, "message", message);
    }

    public void trackFocus(boolean success, boolean auto, int flag, long startTime, long endTime) {
        track("focus", "success", success, "auto", auto, "flag", flag, "start_time", startTime, "end_time", endTime);
    }

    public void trackGiveUpClick() {
        track("give_up_click");
    }

    public void trackGuideShow() {
        track("guide_show");
    }

    public void trackImageDecodeFailed() {
        track("image_decode_failed");
    }

    public void trackInfo(String name, String message) {
        track("info", "name", name, "message", message);
    }

    public void trackLinkClick(int value) {
        track("link_click", "value", value);
    }

    public void trackLoadingShow() {
        track("loading_show");
    }

    public void trackNfcState(boolean value) {
        track("nfc_state", "value", value);
    }

    public void trackPageBack() {
        track("page_back");
    }

    public void trackPageShow() {
        track("page_show");
    }

    public void trackProgress(String name, String message) {
        track("progress", "name", name, "message", message);
    }

    public void trackProgressShow() {
        track("progress_show");
    }

    public void trackQuitClick() {
        track("quit_click");
    }

    public void trackRecordEvent(String name, String message) {
        track("record_event", "name", name, "message", message);
    }

    public void trackRecordStart(int value) {
        track("record_start", "value", value);
    }

    public void trackResult(int value) {
        track("result", "value", value);
    }

    public void trackResultCode(int value) {
        track("result_code", "value", value);
    }

    public void trackRetry() {
        track("retry");
    }

    public void trackRetryClick() {
        track("retry_click");
    }

    public void trackStart(String name, String message) {
        track("start", "name", name, "message", message);
    }

    public void trackStartClick(int value) {
        track("start_click", "value", value);
    }

    public void trackStateText(String value) {
        track("state_text", "value", value);
    }

    public void trackStatus(int value) {
        track("status", "value", value);
    }

    public void trackStop() {
        track("stop");
    }

    public void trackTakePicture() {
        track("take_picture");
    }

    public void trackTakePictureError(String value) {
        track("take_picture_error", "value", value);
    }

    public void trackTakePictureSuccess() {
        track("take_picture_success");
    }

    public void trackTimeout(String name, String message) {
        track("timeout", "name", name, "message", message);
    }

    public void trackTip(int value) {
        track("tip", "value", value);
    }

    public void trackTorchClick() {
        track("torch_click");
    }

    public void trackVoiceClick() {
        track("voice_click");
    }

    public void trackVoiceSwitch() {
        track("voice_switch");
    }

    public void trackWarn(String name, String level, String message) {
        track("warn", "name", name, "level", level, "message", message);
    }

    private void track(String event, Object... kv) {
        Map<String, Object> attrs = new HashMap<>(common);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            attrs.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        send(event, attrs);
    }

    private void send(String event, Map<String, Object> attrs) {
        if (startTime > 0) {
            attrs.put("elapsed", System.currentTimeMillis() - startTime);
        }
        Omega.trackEvent(PREFIX + event, attrs);
    }

    private void putFields(Object source) {
        if (source == null) {
            return;
        }
        for (Field f : source.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Object v = f.get(source);
                if (v != null) {
                    common.put(f.getName(), v);
                }
            } catch (IllegalAccessException ignored) {
                // public fields only
            }
        }
    }
}
