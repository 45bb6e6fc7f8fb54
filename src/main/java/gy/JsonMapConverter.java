/*
 * Converts between org.json trees and plain Java maps and lists in both directions, recursing into
 * nested objects and arrays. Only strings, the four number box types and nested containers are
 * carried over, and any other value is dropped without error. Each entry is converted on its own,
 * so an exception on one key or index skips that entry and the rest continue.
 */
package gy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * JSONObject转换器
 * </p>
 */
public class JsonMapConverter {

    public static Map<String, Object> toMap(JSONObject jsonObject) {
        // The result is a HashMap, so the JSON key order is not kept.
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keysItr = jsonObject.keys();
        while (keysItr.hasNext()) {
            try {
                String key = keysItr.next();
                // Values of other types, such as Boolean or JSONObject.NULL, match no branch and
                // are left out.
                Object value = jsonObject.get(key);
                if (value instanceof String) {
                    map.put(key, value);
                } else if (value instanceof Integer) {
                    map.put(key, value);
                } else if (value instanceof Long) {
                    map.put(key, value);
                } else if (value instanceof Float) {
                    map.put(key, value);
                } else if (value instanceof Double) {
                    map.put(key, value);
                } else if (value instanceof JSONObject) {
                    map.put(key, toMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    map.put(key, toList((JSONArray) value));
                }
            } catch (Exception e) {
            }
        }

        return map;
    }

    public static List<Object> toList(JSONArray jsonArray) {
        // LinkedList keeps array order, but skipped values close the gap, so [1, true, 2] becomes
        // [1, 2] and later indexes shift.
        List<Object> list = new LinkedList<>();
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            try {
                Object value = jsonArray.get(i);
                if (value instanceof String) {
                    list.add(value);
                } else if (value instanceof Integer) {
                    list.add(value);
                } else if (value instanceof Long) {
                    list.add(value);
                } else if (value instanceof Float) {
                    list.add(value);
                } else if (value instanceof Double) {
                    list.add(value);
                } else if (value instanceof JSONObject) {
                    list.add(toMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    list.add(toList((JSONArray) value));
                }
            } catch (Exception e) {
            }
        }

        return list;
    }

    public static JSONObject toJsonObject(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();

        // Nested values are cast without checks. A nested map whose keys are not strings throws
        // inside the recursive call, and the try here catches it, so that key is dropped.
        for (String key : map.keySet()) {
            try {
                Object value = map.get(key);
                if (value instanceof String) {
                    jsonObject.put(key, value);
                } else if (value instanceof Integer) {
                    jsonObject.put(key, value);
                } else if (value instanceof Long) {
                    jsonObject.put(key, value);
                } else if (value instanceof Float) {
                    jsonObject.put(key, value);
                } else if (value instanceof Double) {
                    // JSONObject.put rejects NaN and infinite doubles with an exception, and the
                    // catch turns that into a skipped key.
                    jsonObject.put(key, value);
                } else if (value instanceof Map) {
                    jsonObject.put(key, toJsonObject((Map) value));
                } else if (value instanceof List) {
                    jsonObject.put(key, toJsonArray((List) value));
                }
            } catch (Exception e) {
            }
        }

        return jsonObject;
    }

    public static JSONArray toJsonArray(List<Object> list) {
        JSONArray jsonArray = new JSONArray();
        // This loop has no try, so an exception from a nested conversion reaches the caller
        // instead of skipping one element.
        for (Object value : list) {
            if (value instanceof String) {
                jsonArray.put(value);
            } else if (value instanceof Integer) {
                jsonArray.put(value);
            } else if (value instanceof Long) {
                jsonArray.put(value);
            } else if (value instanceof Float) {
                jsonArray.put(value);
            } else if (value instanceof Double) {
                jsonArray.put(value);
            } else if (value instanceof Map) {
                jsonArray.put(toJsonObject((Map) value));
            } else if (value instanceof List) {
                jsonArray.put(toJsonArray((List) value));
            }
        }

        return jsonArray;
    }

    /**
     * Returns "" for a null map or a failed conversion and "{}" for an empty one. Otherwise it
     * returns compact JSON text, for example {"a":1} for a map holding a=1.
     */
    public static String toJsonString(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        int size = map.size();
        if (size == 0) {
            return "{}";
        }
        try {
            JSONObject jsonObject = toJsonObject(map);
            return jsonObject.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }
}
