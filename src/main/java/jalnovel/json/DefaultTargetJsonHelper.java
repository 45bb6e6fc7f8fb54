/*
 * Supplies the concrete helper: the target counts as set whenever it is non-null, and createJson
 * always returns a new empty JSONObject.
 */
package jalnovel.json;

import org.json.JSONObject;

import qe0.JsonOptions;

/**
 * Json 构建者
 *
 */
public class DefaultTargetJsonHelper extends TargetJsonHelper {
    public DefaultTargetJsonHelper(JsonOptions target) {
        super(target);
    }

    @Override
    public boolean isTargetSet() {
        return target != null;
    }

    @Override
    public JSONObject createJson() {
        return new JSONObject();

    }
}
