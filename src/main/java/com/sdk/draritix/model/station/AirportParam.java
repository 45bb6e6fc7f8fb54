/*
 * Collects the inputs of an area lookup in public fields and turns them into a parameter map each
 * time buildParams is called. Optional text fields enter the map only when non-empty, while
 * subtype, caller_id, api_version and no_key are put on every call. Token and user id are read
 * from the callback during each build rather than stored.
 */
package com.sdk.draritix.model.station;

import android.text.TextUtils;

import app.poi.UserInfoCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AirportParam implements Serializable {

    /**
     * 请求子类型，默认是area。
     */
    public String subtype = "area";
    public String lang;
    public String acckey;
    public String productid;
    public String area;
    public String callerId;
    public String no_key = "1";

    /**
     * Optional; when null, the map gets neither a token nor a user_id entry.
     */
    public UserInfoCallback getUserInfoCallback;

    public Map<String, Object> buildParams() {

        Map<String, Object> map = new HashMap<>();

        map.put("subtype", subtype);
        if (!TextUtils.isEmpty(lang)) {
            map.put("lang", lang);
        }
        if (!TextUtils.isEmpty(acckey)) {
            map.put("acckey", acckey);
        }
        if (!TextUtils.isEmpty(productid)) {
            map.put("productid", productid);
        }
        if (!TextUtils.isEmpty(area)) {
            map.put("area", area);
        }

        // A null or empty caller id falls back to map_default, so caller_id is present in every
        // map.
        if (!TextUtils.isEmpty(callerId)) {
            map.put("caller_id", callerId);
        } else {
            map.put("caller_id", "map_default");
        }

        if (null != getUserInfoCallback) {
            if (!TextUtils.isEmpty(getUserInfoCallback.getToken())) {
                map.put("token", getUserInfoCallback.getToken());
            }

            if (!TextUtils.isEmpty(getUserInfoCallback.getUid())) {
                map.put("user_id", getUserInfoCallback.getUid());
            }
        }

        map.put("api_version", "1.0.1");
        map.put("no_key", no_key);

        return map;
    }
}
