/*
 * Builds one tracking event: addParam fills a map, and track passes the event ID, action and map
 * to ThirdPartyLoginManager.trackInBackground.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdTrackUtil {
    public String action;
    public String eventId;
    public Map<String, Object> params;

    /**
     * With this form the action stays null and is passed to onTrack as null.
     */
    public ThirdTrackUtil(String eventId2) {
        this.eventId = eventId2;
        this.params = new HashMap<>();
    }

    public ThirdTrackUtil(String eventId2, String action2) {
        this.eventId = eventId2;
        this.action = action2;
        this.params = new HashMap<>();
    }

    public void track(AbsThirdPartyLoginBase provider) {
        ThirdPartyLoginManager.trackInBackground(provider, this.eventId, this.action, this.params);
    }

    /**
     * Empty keys and null values are skipped, and a repeated key overwrites the earlier value;
     * returns this so calls can be chained.
     */
    public ThirdTrackUtil addParam(String key, Object value) {
        if (this.params != null && !TextUtils.isEmpty(key) && value != null) {
            this.params.put(key, value);
        }
        return this;
    }
}
