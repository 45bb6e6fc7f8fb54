/*
 * Each channel's prepay part is its own public field and stays null unless set. Only the monthly
 * part can turn itself into JSON.
 */
package com.kf.universal.pay.sdk.method.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The server's prepay answer: each channel's part of the bill to pay.
 */
public class PrepayInfo implements Serializable {
    public AliPayModel zfbParams;
    public DidipayModel ddpayModel;
    public MonthPayParams monthPayParams;
    public UnionPayParams unionPayParams;

    /** The UnionPay channel's part: the order for its pay page. */
    public static class UnionPayParams implements Serializable {
        public String orderInfo;
    }

    /** The monthly-pay channel's part: order, business info, amount (cents) and contract. */
    public static class MonthPayParams implements Serializable {
        public String orderId;
        public String bizInfo;
        public long actualAmount;
        public String contractInfo;

        /**
         * Builds a new Gson on every call and serializes all four fields under their Java names.
         * For example, actualAmount comes out as a JSON number.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }
    }
}
