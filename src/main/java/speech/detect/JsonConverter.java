/*
 * Turns nested Java maps and lists into org.json objects and arrays, with toJsonObject and
 * toJsonArray calling each other for every nested Map or List value. Strings, the four number
 * types and booleans are copied. Any other value, null included, is logged and left out.
 */
package speech.detect;

import com.xiaoju.speechdetect.framework.utils.SpeechLogger;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {

    /**
     * A null map yields an empty object.
     */
    public static JSONObject toJsonObject(Map<String, Object> map) {
        JSONObject jo = new JSONObject();
        String k = "";
        Object v = null;
        if (map != null) {
            try {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    v = entry.getValue();
                    k = entry.getKey();
                    if (v instanceof String) {
                        jo.put(k, (String) v);
                    } else if (v instanceof Integer) {
                        jo.put(k, (Integer) v);
                    } else if (v instanceof Long) {
                        jo.put(k, (Long) v);
                    } else if (v instanceof Float) {
                        jo.put(k, (Float) v);
                    } else if (v instanceof Double) {
                        jo.put(k, (Double) v);
                    } else if (v instanceof Map) {
                        jo.put(k, toJsonObject((Map<String, Object>) v));
                    } else if (v instanceof List) {
                        jo.put(k, toJsonArray((List<Object>) v));
                    } else if (v instanceof Boolean) {
                        jo.put(k, (Boolean) v);
                    }
                    else {
                        SpeechLogger.logE("map2Jo: Unexpected value type:" + v + " of key:" + k);
                    }
                }
            } catch (JSONException e) {
                // A JSONException ends the loop, so the returned object holds only the entries put
                // before the failing one.
                e.printStackTrace();
            }

        }
        return jo;
    }

    /**
     * The list must not be null, unlike the map in toJsonObject; skipped items shorten the array,
     * so later positions shift down.
     */
    public static <T> JSONArray toJsonArray(List<T> list) {
        JSONArray ja = new JSONArray();
        for (T item : list) {

            if (item instanceof String) {
                ja.put((String) item);
            } else if (item instanceof Integer) {
                ja.put((Integer) item);
            } else if (item instanceof Long) {
                ja.put((Long) item);
            } else if (item instanceof Float) {
                ja.put((Float) item);
            } else if (item instanceof Double) {
                ja.put((Double) item);
            } else if (item instanceof Map) {
                // Nested maps go through toJsonObject, so their null or unknown values are dropped
                // the same way.
                ja.put(toJsonObject((Map<String, Object>) item));
            } else if (item instanceof List) {
                ja.put(toJsonArray((List<Object>) item));
            } else if (item instanceof Boolean) {
                // Booleans become 1 or 0 inside arrays, whereas toJsonObject keeps them as true or
                // false.
                ja.put((Boolean) item ? 1 : 0);
            }
            else {
                SpeechLogger.logE("list2Ja: Unexpected value type:" + item + ".");
            }
        }
        return ja;
    }
}
