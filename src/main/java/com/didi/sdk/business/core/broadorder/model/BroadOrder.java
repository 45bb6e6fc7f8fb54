package com.didi.sdk.business.core.broadorder.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;

import java.io.Serializable;

/**
 * A broadcast order offered to the driver, as the order push carries it.
 */
public class BroadOrder extends BaseBroadOrder implements BroadOrderI {
    public String mPushToken;
    public int mIsAssign;
    public int mBaseProductId;
    /** 1 when the order may be passed on to another driver. */
    public int mIsDispatchable = 1;
    public GrabButtonSuspension grabButtonSuspension;
    /** Where the order came from (push, pull, recommendation). */
    public int mOrderSource;
    /** How the order was fetched when it came by pull. */
    public int mPullType;
    /** 1 when the order is a serial (follow-on) order. */
    public int mIsSerial;
    /** 1 when the order is assigned to this driver. */
    public int mIsZhipaiOrder;
    /** Where the passenger is picked up and where the trip ends, as the order list shows them. */
    public String mFromAddr;
    public String mToAddr;
    /** Local time the order arrived, in milliseconds. */
    public long receiveTime;
    /** Whether the order was restored from the local cache. */
    public boolean isRecoveryFromCache;
    /** Whether the order was offered automatically (grabbed without a tap). */
    public boolean isAutoBroadOrder;

    /** The badge shown over the grab button. */
    public static class GrabButtonSuspension implements Serializable {
        public String grabButtonSuspensionIcon;
        public String grabButtonSuspensionText;
        /** Gradient colours of the badge, "#RRGGBB"; empty for the default orange. */
        public String grabButtonSuspensionStart;
        public String grabButtonSuspensionEnd;
    }

    public static BroadOrder parse(org.json.JSONObject json) {
        return json == null ? null : parse(json.toString());
    }

    /** The order push; null when it is not a readable order. */
    public static BroadOrder parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            BroadOrder order = new Gson().fromJson(json, BroadOrder.class);
            return order == null || TextUtils.isEmpty(order.mOid) ? null : order;
        } catch (JsonParseException e) {
            return null;
        }
    }

    public int getOrderSource() {
        return mOrderSource;
    }

    public String getPushToken() {
        return mPushToken;
    }

    public int getIsAssign() {
        return mIsAssign;
    }

    public boolean isAssign() {
        return mIsAssign == 1;
    }

    public int getBaseProductId() {
        return mBaseProductId;
    }

    @Override
    public int getPullType() {
        return mPullType;
    }

    @Override
    public boolean isDispatchable() {
        return mIsDispatchable == 1;
    }
}
