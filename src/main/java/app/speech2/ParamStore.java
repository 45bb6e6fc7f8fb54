/*
 * Holds a mutable parameter map and a JSON extra object; setParams replaces the whole map,
 * putParam adds one entry, and copyParams hands back a shallow clone.
 */
package app.speech2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ParamStore {
    public HashMap<String, Object> params = new HashMap();
    public JSONObject extra = new JSONObject();

    public Map<String, String> copyParams() {
        // The cast is unchecked: values added through setParams may be non-String objects despite
        // the declared Map<String, String>.
        return (Map) this.params.clone();
    }

    /**
     * Always returns 0.
     */
    public int setParams(Map<String, Object> params) {
        this.params.clear();
        this.params.putAll(params);
        return 0;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public int putParam(String key, String value) {
        this.params.put(key, value);
        return 0;
    }

    public JSONObject getExtra() {
        return this.extra;
    }
}
