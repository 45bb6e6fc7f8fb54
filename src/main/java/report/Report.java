/*
 * Captures a report's values at construction, including the time in epoch milliseconds and the
 * exception's stack as text, and builds a JSON object from them on demand.
 */
package report;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One custom-exception report: its key, message, the exception's stack, extra values and level.
 */
public class Report {
    public final String key;
    public final String message;
    public final String stack;
    public final Map<String, String> extra;
    public final long time = System.currentTimeMillis();
    public String level;

    public Report(String key, String message, Throwable throwable, Map<String, String> extra) {
        this.key = key;
        this.message = message;
        // The stack text is taken now, so a null throwable gives a null stack.
        this.stack = throwable == null ? null : Log.getStackTraceString(throwable);
        this.extra = extra;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("message", message);
        json.put("stack", stack);
        // JSONObject.put removes the key when the value is null, so a missing stack or an unset
        // level is absent from the output rather than null.
        json.put("level", level);
        json.put("time", time);
        if (extra != null) {
            json.put("extra", new JSONObject(extra));
        }
        return json;
    }
}
