// Stand-in for the map SDK base's JSON helpers: typed reads of a JSONObject key, 0/null when absent or of another type.
package com.didi.hawaii.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key);
    }

    public static double getDouble(JSONObject object, String key) {
        return object == null ? 0 : object.optDouble(key, 0);
    }
}
