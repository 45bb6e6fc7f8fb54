/*
 * Base for JSON requests holding a ValueHolder target; subclasses define target presence and
 * value, and buildJson parses the target's string.
 */
package safety.json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import le0.ValueHolder;

public abstract class JsonRequestBase {
    public ValueHolder target;

    public JsonRequestBase(ValueHolder target) {
        this.target = target;
    }

    public abstract boolean hasTarget();

    public abstract JSONObject getValue();

    /**
     * 请求数据构建
     *
     * @return JSONObject
     * @throws JSONException 解析异常
     */
    public JSONObject buildJson() throws JSONException {
        if (target == null) {
            throw new IllegalArgumentException("target is null");
        }
        final String token = target.getValue();
        JSONObject value = new JSONObject();
        // TextUtils.isEmpty is true for null and zero length, both giving an empty object; any
        // other text must be valid JSON or JSONException propagates.
        if (!TextUtils.isEmpty(token)) {
            value = new JSONObject(token);
        }
        return value;
    }

    public ValueHolder getTarget() {
        return target;
    }
}
