package com.didi.sdk.business.core.broadorder.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A broadcast order the passenger cancelled, as the cancel push reports it.
 */
public class BroadOrderResultCancelled {
    public String mOrderId;
    public String mMessage;

    public static BroadOrderResultCancelled parse(JSONObject json) {
        return json == null ? null : parse(json.toString());
    }

    /** The cancel push; null when the JSON has no order id. */
    public static BroadOrderResultCancelled parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            String oid = o.optString("oid", o.optString("order_id", null));
            if (TextUtils.isEmpty(oid)) {
                return null;
            }
            BroadOrderResultCancelled r = new BroadOrderResultCancelled();
            r.mOrderId = oid;
            r.mMessage = o.optString("msg", "");
            return r;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public String toString() {
        return "BroadOrderResultCancelled{oid=" + mOrderId + ", msg=" + mMessage + "}";
    }
}
