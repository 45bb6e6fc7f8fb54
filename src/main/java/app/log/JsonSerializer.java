/*
 * Static-only helper that turns a map into compact JSON text through org.json's JSONObject.
 */
package app.log;

import org.json.JSONObject;

import java.util.Map;

/**
 * Writes a report's fields as one JSON object.
 */
public final class JsonSerializer {

    private JsonSerializer() {
    }

    public static String serialize(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }
}
