// Stand-in for the face-check SDK's auth query body: its extra fields, sent as JSON.
package com.didi.security.diface.protocol;

import java.util.HashMap;
import java.util.Map;

public class AuthCheckParam {
    public Map<String, Object> extra = new HashMap<>();

    /** Sets one extra field; the same key again replaces its value. */
    public void buildExtra(String key, Object value) {
        extra.put(key, value);
    }
}
