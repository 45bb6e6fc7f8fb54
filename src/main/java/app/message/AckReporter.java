/*
 * Sends message-center analytics events to Omega, logs each one, and parses the business and trace
 * JSON they need. Callers fill a TrackParams, optionally with a SceneInfo built by parseTraceInfo,
 * and pass it to one of the trackX wrappers. Each wrapper tags it with a fixed event name and
 * flattens it into trackEvent. trackEvent builds the parameter map under the KEY_ constants and
 * resolves a zero business id from the business JSON through parseBusinessId. toMap and parsePId
 * are standalone JSON helpers.
 */
package app.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AckReporter {
    public static final String EVENT_PUSH_ARRIVE = "msg_push_arrive";
    public static final String EVENT_PULL_SUCCESS = "msg_pull_success";
    public static final String EVENT_REMIND_SW = "msg_remind_sw";
    public static final String EVENT_REMIND_CK = "msg_remind_ck";

    public static final String KEY_MSG_ID = "msg_id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_BUSINESS_ID = "business_id";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_APP_TYPE = "app_type";
    public static final String KEY_WORKFLOW_ID = "workflow_id";
    public static final String KEY_REQ_ID = "req_id";
    public static final String KEY_SCENE_ID = "scene_id";

    public static class TrackParams {
        public static final int REMIND_ON = 1;
        public static final int REMIND_OFF = 0;
        public static final int REMIND_UNSET = -1;
        public @Nullable
        String msgId;
        public int businessId;
        public @Nullable
        String businessJson;
        public @Nullable
        String source;
        public @Nullable
        String appType;
        /**
         * Stays -1 unless the caller sets REMIND_ON or REMIND_OFF, and is sent unchanged under the
         * type key.
         */
        public int remindType = REMIND_UNSET;
        public @Nullable
        SceneInfo sceneInfo;
    }

    public static class SceneInfo {
        public String pId;
        public String reqId;
        public String workflowId;
        public String sceneId;
    }

    /**
     * params must be non-null because each field is read directly; the event id chosen by the
     * wrapper becomes the Omega event name.
     */
    public static void track(String ev, TrackParams params) {
        trackEvent(ev, params.msgId, params.businessId, params.businessJson, params.source, params.appType, params.remindType, params.sceneInfo);
    }

    public static void trackPushArrive(TrackParams params) {
        track(EVENT_PUSH_ARRIVE, params);
    }

    public static void trackPullSuccess(TrackParams params) {
        track(EVENT_PULL_SUCCESS, params);
    }

    public static void trackRemindCheck(TrackParams params) {
        track(EVENT_REMIND_CK, params);
    }

    public static void trackRemindSwitch(TrackParams params) {
        track(EVENT_REMIND_SW, params);
    }

    public static void trackEvent(@NonNull String id, @Nullable String msgId, int businessId, @Nullable String businessJson, @Nullable String source, @Nullable String appType, int remindType, @Nullable SceneInfo sceneInfo) {
        HashMap<String, Object> params = new HashMap<>();

        params.put(KEY_BUSINESS_ID, businessId);
        params.put(KEY_MSG_ID, msgId);
        params.put(KEY_TYPE, remindType);

        // fall back to the business id carried in the business json
        if (businessId == 0) {
            businessId = parseBusinessId(businessJson);
        }
        // Overwrites the entry put earlier, so the map carries the resolved id; for example,
        // businessId 0 with business json {"business_id":260} sends 260.
        params.put(KEY_BUSINESS_ID, businessId);

        params.put(KEY_SOURCE, source);
        params.put(KEY_APP_TYPE, appType);
        // Scene keys are left out of the map entirely when no SceneInfo is given.
        if (sceneInfo != null) {
            params.put(KEY_REQ_ID, sceneInfo.reqId);
            params.put(KEY_WORKFLOW_ID, sceneInfo.workflowId);
            params.put(KEY_SCENE_ID, sceneInfo.sceneId);
        }

        Omega.trackEvent(id, "", params);
        MessageLog.info("TrackUtil#track event=" + id + ", msgId=" + msgId + ", businessId=" + businessId + ", source=" + source + ", appType=" + appType + ", remindType=" + remindType);
    }

    /**
     * Returns 0 for null or empty input, for text that is not a JSON object, and when neither key
     * yields an int; "businessid" is used unless it reads as 0, and only then is "business_id"
     * tried.
     */
    public static int parseBusinessId(@Nullable String business) {
        if (TextUtils.isEmpty(business)) {
            return 0;
        }
        int businessId = 0;
        try {
            JSONObject object = new JSONObject(business);
            businessId = object.optInt("businessid", 0);
            if (businessId == 0) {
                businessId = object.optInt("business_id", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return businessId;
    }

    /**
     * Copies only top-level entries, so nested objects and arrays stay as JSON types; returns null
     * for null input or when reading any key throws, discarding the partial map.
     */
    public static HashMap<String, Object> toMap(JSONObject object) {
        if (object == null) {
            return null;
        }
        Iterator<String> keysItr = object.keys();
        HashMap<String, Object> map = new HashMap<>();
        try {
            if (keysItr != null) {
                while (keysItr.hasNext()) {
                    String k = keysItr.next();
                    Object v = object.get(k);
                    map.put(k, v);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return map;
    }

    /**
     * Yields an empty string, not null, when the text is not valid JSON or has no p_id key.
     */
    public static @Nullable
    String parsePId(@NonNull String traceId) {
        String pId = "";
        try {
            JSONObject object = new JSONObject(traceId);
            pId = object.optString("p_id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pId;
    }

    /**
     * Always returns a SceneInfo; if the text fails to parse, all four fields stay null, while
     * keys that are merely missing become empty strings.
     */
    public static @Nullable
    SceneInfo parseTraceInfo(@NonNull String traceId) {
        SceneInfo sceneInfo = new SceneInfo();
        try {
            JSONObject object = new JSONObject(traceId);
            sceneInfo.pId = object.optString("p_id", "");
            sceneInfo.reqId = object.optString("req_id", "");
            sceneInfo.workflowId = object.optString("workflow_id", "");
            sceneInfo.sceneId = object.optString("scene_id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sceneInfo;
    }
}
