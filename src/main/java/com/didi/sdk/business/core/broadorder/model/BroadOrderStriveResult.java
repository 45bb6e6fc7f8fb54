package com.didi.sdk.business.core.broadorder.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The outcome of grabbing a broadcast order, as the grab push or API reports it: the order, a
 * result code and a message for the driver.
 */
public class BroadOrderStriveResult {
    public String mOrderId;
    public int mCode;
    public String mMessage;
    public boolean mSucceed;
    /** Why another driver won, when the failed-grab push tells it. */
    public PkFailedReason pkFailedReason;

    public BroadOrderStriveResult() {
    }

    public BroadOrderStriveResult(String orderId) {
        this.mOrderId = orderId;
    }

    public static BroadOrderStriveResult parse(JSONObject json) {
        return json == null ? null : parse(json.toString());
    }

    public static BroadOrderStriveResult parseSuccess(JSONObject json) {
        return json == null ? null : parseSuccess(json.toString());
    }

    /** A failed-grab push; null when the JSON has no order id. */
    public static BroadOrderStriveResult parse(String json) {
        return parse(json, false);
    }

    /** A successful-grab push; null when the JSON has no order id. */
    public static BroadOrderStriveResult parseSuccess(String json) {
        return parse(json, true);
    }

    private static BroadOrderStriveResult parse(String json, boolean succeed) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            String oid = o.optString("oid", o.optString("order_id", null));
            if (TextUtils.isEmpty(oid)) {
                return null;
            }
            BroadOrderStriveResult r = new BroadOrderStriveResult(oid);
            r.mCode = o.optInt("code", o.optInt("errno", 0));
            r.mMessage = o.optString("msg", o.optString("errmsg", ""));
            r.mSucceed = succeed;
            JSONObject pk = o.optJSONObject("pk_failed_reason");
            if (pk != null) {
                r.pkFailedReason = new Gson().fromJson(pk.toString(), PkFailedReason.class);
            }
            return r;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getOrderID() {
        return mOrderId;
    }

    @Override
    public String toString() {
        return "BroadOrderStriveResult{oid=" + mOrderId + ", code=" + mCode + ", msg=" + mMessage + ", succeed=" + mSucceed + "}";
    }
}
