/*
 * Base for helpers that turn a JsonTarget's string output into a JSONObject, with subclasses
 * deciding when a target is set and what a fresh object is.
 */
package jalnovel.json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import qe0.JsonTarget;

/**
 * Json 构建者
 *
 */
public abstract class TargetJsonHelper {
    public JsonTarget target;

    public TargetJsonHelper(JsonTarget target) {
        this.target = target;
    }

    public abstract boolean isTargetSet();

    public abstract JSONObject createJson();

    public JSONObject getJson() throws JSONException {
        if (target == null) {
            throw new IllegalArgumentException("target is null");
        }
        String bankCardOcrParam = target.createJson();
        JSONObject jsonObject = new JSONObject();
        // A null or empty string yields an empty object instead of a parse error, but non-empty
        // malformed text still throws JSONException.
        if (!TextUtils.isEmpty(bankCardOcrParam)) {
            jsonObject = new JSONObject(bankCardOcrParam);
        }
        return jsonObject;
    }

    public JsonTarget getTarget() {
        return target;
    }
}
