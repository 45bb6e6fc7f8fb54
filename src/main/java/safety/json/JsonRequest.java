/*
 * Concrete request whose hasTarget is a plain null test and whose getValue returns a new empty
 * JSONObject on each call.
 */
package safety.json;

import org.json.JSONObject;

import le0.NamedValueHolder;

public class JsonRequest extends JsonRequestBase {
    public JsonRequest(NamedValueHolder target) {
        super(target);
    }

    @Override
    public boolean hasTarget() {
        return target != null;
    }

    @Override
    public JSONObject getValue() {
        return new JSONObject();
    }

}
