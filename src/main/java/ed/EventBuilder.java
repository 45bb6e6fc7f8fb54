/*
 * Collects parameters for one named Omega event and sends them when track is called. put ignores
 * null keys and null values, putBoolean stores 1 or 0, and since params is a HashMap a later put
 * with the same key replaces the earlier value. putSe and putPmn are shorthands for the se and pmn
 * keys.
 */
package ed;

import android.text.TextUtils;

import app.logging.LogUtil;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.OmegaConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Event数据构造类
 */
public class EventBuilder {

    public String eventName;
    public Map<String, Object> params = new HashMap<>();

    public EventBuilder(String eventName) {
        this.eventName = eventName;
    }

    public EventBuilder put(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public EventBuilder putBoolean(String key, boolean value) {
        params.put(key, value ? 1 : 0);
        return this;
    }

    public EventBuilder putAll(Map<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public EventBuilder putSe(String se) {
        return put("se", se);
    }

    public EventBuilder putPmn(String pmn) {
        return put("pmn", pmn);
    }

    public void track() {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // If Omega is not initialised, the builder only logs this and still passes the event to
        // trackEvent.
        if (!OmegaConfig.IS_INIT) {
            LogUtil.log("PayBase", "PayTracker", "Omega not init.");
        }

        Omega.trackEvent(eventName, params);
    }

}
