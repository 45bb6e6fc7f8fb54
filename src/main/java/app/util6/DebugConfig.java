/*
 * Wraps one JSONObject and reads each request setting from it by key, falling back to an empty
 * string or false when the key is absent. The Builder only collects a context and the object
 * before handing both to the constructor.
 */
package app.util6;

import android.content.Context;

import org.json.JSONObject;

/**
 * Parameters of a face/verification request and its environment, read from the JSON given to
 * the {@link Builder}: "token", "greatId", "appKey", "host", "debug", "debugEnv", "intraNet",
 * "customBaseUrl".
 */
public class DebugConfig {

    public final Context context;
    public final JSONObject params;

    public DebugConfig(Context context, JSONObject params) {
        this.context = context;
        // A null object becomes an empty one, so every getter then returns its fallback.
        this.params = params == null ? new JSONObject() : params;
    }

    /**
     * Returns the held object itself, so a change made through it shows in later getter calls.
     */
    public JSONObject getParams() {
        return params;
    }

    public String getToken() {
        return params.optString("token", "");
    }

    public String getGreatId() {
        return params.optString("greatId", "");
    }

    public String getAppKey() {
        return params.optString("appKey", "");
    }

    public String getHost() {
        return params.optString("host", "");
    }

    public boolean isDebug() {
        return params.optBoolean("debug", false);
    }

    public String getDebugEnv() {
        return params.optString("debugEnv", "");
    }

    public boolean isIntraNet() {
        return params.optBoolean("intraNet", false);
    }

    public String getCustomBaseUrl() {
        return params.optString("customBaseUrl", "");
    }

    public static class Builder {
        private final Context context;
        /**
         * Left null when setParams is never called, which the constructor turns into an empty
         * object.
         */
        private JSONObject params;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public DebugConfig build() {
            return new DebugConfig(context, params);
        }
    }
}
