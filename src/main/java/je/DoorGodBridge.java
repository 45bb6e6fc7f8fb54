/*
 * Keeps one shared bridge that holds the session's listeners, detection settings and context, and
 * sends finished detection outcomes back to the host. Outcomes leave by two routes: the dispatch
 * methods wrap a code and message into a result object for the result listener, while the finish
 * methods build a JSON payload, record a tracking event, hand it to the stored callback and then
 * clear the on-disk cache. Both routes end by pausing sound playback. The status listener is
 * consulted when common request parameters are assembled and when readiness flags change, and
 * status reports add a keeper id taken from the shared HTTP parameters.
 */
package je;

import android.content.Context;

import com.didi.safety.god.http.EventTracker;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.http.StatusListener;

import java.util.HashMap;
import java.util.Map;

import audio.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridge.VersionUtil;

public class DoorGodBridge {
    public static final int CODE_100 = 100;
    public static final int CODE_100000 = 100000;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_113 = 113;
    /**
     * Created by getInstance on its first call and returned unchanged after that.
     */
    public static DoorGodBridge instance;
    public VersionUtil callBackListener;
    public VersionUtil callback;
    public Context context;
    public boolean initialized;
    public pf.ResultListener resultListener;
    public String modelFileName = "model-all-in.bin";
    public String sceneCode;
    public String sessionKey;
    public StatusListener statusListener;
    public String tag;
    public DetectionConfig config;

    public long timestamp;

    /**
     * Mutable set of detection tuning values with defaults given in the field initializers; fields
     * without an initializer start at Java's zero or false, or at null, so maxYaw, for example,
     * begins at 0.0f.
     */
    public static class DetectionConfig {
        public int actionTimeoutMs = 1000;
        public boolean autoExposure = true;
        public boolean autoFocus = true;
        public double brightnessGain = 1.0d;
        public double contrastGain = 1.0d;
        public boolean debugMode = false;
        public boolean enableDebugLog;
        public boolean enableFlash = false;
        public boolean enableLiveness;
        public boolean enableRetry;
        public float faceScale = 0.5f;
        public int frameIntervalMs = 1000;
        public int imageCount = 1;
        public int jpegQuality = 25;
        public int maxFrames = 3;
        public float maxSharpness;
        public float maxYaw;
        public float minBrightness = 0.0f;
        public float minContrast;
        public float minSharpness = 0.0f;
        public float minYaw;
        public int retryCount = 2;
        public int rotateMode = 0;
        public int rotationAngle = -2;
        public boolean playSound;
        public boolean showPreview;
        public float maxRoll;
        public float maxPitch;
        public float maxEyeOpen;
        public float maxFaceRatio = 0;
        public float minFaceRatio = 0;
        public int timeoutMs = 2000;
        public int timeoutSeconds = 30;
        public long sessionTimeoutMs = 5000;
        public String configVersion;
        public boolean strictMode;
        public double saturationGain = 1.0d;
        public double rollOffset = 0;
        public double yawOffset = 0;
    }

    /**
     * The class lock makes two threads that call this at the same time, before any instance
     * exists, receive the same single object.
     */
    public static synchronized DoorGodBridge getInstance() {
        DoorGodBridge doorGodBridge;
        synchronized (DoorGodBridge.class) {
            if (instance == null) {
                instance = new DoorGodBridge();
            }
            doorGodBridge = instance;
        }
        return doorGodBridge;
    }

    /**
     * Fills params in place, in this order: a current time stamp, client info only when the
     * provider reports it available, then every shared HTTP parameter, which replaces any earlier
     * entry with the same key. Last, the status listener may add or change entries.
     */
    public void addCommonParams(Map<String, Object> params) {
        params.put("time", Long.valueOf(System.currentTimeMillis()));
        if (ClientInfoProvider.isAvailable()) {
            params.put("a3", ClientInfoProvider.getClientInfo());
        }
        params.putAll(SafetyHttp.getCommonParams());
        if (this.statusListener != null) {
            this.statusListener.onAddParams(params);
        }
    }

    public void clearCache(Context ctx) {
        // Deletes the cache directory found for the given context; both finish routes call this
        // with the stored context.
        dz.IoUtils.delete(storage.CacheDirs.getCacheDir(ctx));
    }

    /**
     * A failure while setting code or message is only logged, and the partly filled result is
     * still dispatched.
     */
    public void dispatchCode(int requestCode, String errMsg) {
        pf.DetectionResult result = new pf.DetectionResult();
        try {
            result.setCode(requestCode);
            result.setMessage(errMsg);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        dispatchResult(result);
    }

    /**
     * With no result listener the result is dropped, but sound playback is paused either way.
     */
    public void dispatchResult(final pf.DetectionResult result) {
        if (this.resultListener != null) {
            this.resultListener.onResult(result);
        }
        audio.SoundPlayer.pause();
    }

    /**
     * Same as dispatchCode but also attaches params as the result's data.
     */
    public void dispatchWithParams(int code, String errMsg, JSONObject params) {
        pf.DetectionResult result = new pf.DetectionResult();
        try {
            result.setCode(code);
            result.setMessage(errMsg);
            result.setData(params);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        dispatchResult(result);
    }

    /**
     * Tracking and the callback run only when a callback is set. The event copies code and message
     * under the keys code and errMsg, and the whole JSON text under params, so
     * {"code":100,"message":"ok"} yields cmd CALLBACK, code 100, errMsg ok and that full string. A
     * null payload tracks only cmd and passes null to the callback. Cache clearing and pausing
     * happen even with no callback set.
     */
    public void finishWithCallback(JSONObject jsonData) {
        LogUtils.logInfo("quitAndCallback, json===" + jsonData);
        if (this.callback != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("cmd", "CALLBACK");
            if (jsonData != null) {
                if (jsonData.has("code")) {
                    params.put("code", Integer.valueOf(jsonData.optInt("code")));
                }
                if (jsonData.has("message")) {
                    params.put("errMsg", jsonData.optString("message"));
                }
                params.put("params", jsonData.toString());
            }
            EventTracker.track(params);
            this.callback.onCallBack(jsonData);
        }
        if (this.context != null) {
            clearCache(this.context);
        }
        audio.SoundPlayer.pause();
    }

    /**
     * Same as finishWithCallback except that the tracked event leaves out the full JSON text under
     * params.
     */
    public void finishWithCallbackOnly(JSONObject jsonData) {
        LogUtils.logInfo("quitAndCallback, json===" + jsonData);
        if (this.callback != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("cmd", "CALLBACK");
            if (jsonData != null) {
                if (jsonData.has("code")) {
                    params.put("code", Integer.valueOf(jsonData.optInt("code")));
                }
                if (jsonData.has("message")) {
                    params.put("errMsg", jsonData.optString("message"));
                }
            }
            EventTracker.track(params);
            this.callback.onCallBack(jsonData);
        }
        if (this.context != null) {
            clearCache(this.context);
        }
        audio.SoundPlayer.pause();
    }

    /**
     * Goes through finishWithCallback, so the full payload text is tracked as well.
     */
    public void finishWithMessage(int code, String message) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("code", code);
            jsonData.put("message", message);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        finishWithCallback(jsonData);
    }

    /**
     * Missing names go into a result.fieldMiss array: code 101, message m and names {a, b} give
     * {"code":101,"message":"m","result":{"fieldMiss":["a","b"]}}. A null array leaves result out
     * entirely.
     */
    public void finishWithMissingFields(int code, String message, String[] missingParams) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("code", code);
            jsonData.put("message", message);
            if (missingParams != null) {
                JSONObject result = new JSONObject();
                JSONArray array = new JSONArray();
                for (String param : missingParams) {
                    array.put(param);
                }
                result.put("fieldMiss", array);
                jsonData.put("result", result);
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        finishWithCallback(jsonData);
    }

    /**
     * Creates a default config on first access so callers get an object rather than null; after
     * setConfig(null), the next call creates a fresh one.
     */
    public DetectionConfig getConfig() {
        if (this.config == null) {
            this.config = new DetectionConfig();
        }
        return this.config;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    /**
     * Forwards only when a status listener is set; otherwise the change is silently dropped.
     */
    public void notifyPrimaryStatus(boolean ready) {
        if (this.statusListener != null) {
            this.statusListener.onPrimaryStatusChanged(ready);
        }
    }

    public void onSecondaryStatus(boolean valid) {
        if (this.statusListener != null) {
            this.statusListener.onSecondaryStatusChanged(valid);
        }
    }

    public void recordEvent(String event, String label, String stage, String desc) {

    }

    /**
     * Reports a fresh JSON object holding only keeperId, as its string form or an empty string
     * when the shared parameters lack it. If putting the id throws JSONException, the same object
     * is reported with status 4 instead of the requested code.
     */
    public void reportStatus(int statusCode) {
        JSONObject params = new JSONObject();
        try {
            Object keeperId = SafetyHttp.getCommonParams().get("keeperId");
            params.put("keeperId", keeperId == null ? "" : keeperId.toString());
            a2.StatusReporter.getInstance().report("DOORGOD", statusCode, params);
        } catch (JSONException e) {
            e.printStackTrace();
            a2.StatusReporter.getInstance().report("DOORGOD", 4, params);
        }
    }

    /**
     * Writes keeperId into the caller's own object, so params is changed for the caller too. Only
     * JSONException is caught, so a null params propagates as a NullPointerException.
     */
    public void reportStatus(int statusCode, JSONObject params) {
        try {
            Object keeperId = SafetyHttp.getCommonParams().get("keeperId");
            params.put("keeperId", keeperId == null ? "" : keeperId.toString());
            a2.StatusReporter.getInstance().report("DOORGOD", statusCode, params);
        } catch (JSONException e) {
            e.printStackTrace();
            a2.StatusReporter.getInstance().report("DOORGOD", 4, params);
        }
    }

    /**
     * Sets the field that the finish methods call through, and also hands the same object to the
     * static holder.
     */
    public void setCallBackListener(VersionUtil callback) {
        this.callback = callback;
        oe.CallbackHolder.setCallback(callback);
    }

    /**
     * Stores into callBackListener, a different field from the one setCallBackListener sets; the
     * finish methods call through callback, not this one.
     */
    public void setCallback(VersionUtil callback) {
        this.callBackListener = callback;
    }

    public void setConfig(DetectionConfig config) {
        this.config = config;
    }

    public void setSessionKey(String key) {
        this.sessionKey = key;
    }

    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }
}
