/*
 * Gson model of the order state query: one entry per order, with its id, legality flag and server
 * status.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 订单状态查询（dGetOrderState）的返回：每个订单是否合法及其服务端状态
 */
public class NOrderStateResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data mData;

    public static class Data {
        @SerializedName("orders")
        public List<OrderState> orders;
    }

    /**
     * One order's entry; ints read as 0 when absent, so a missing is_legal reads as the not-legal
     * value.
     */
    public static class OrderState {
        @SerializedName("oid")
        public String oid;
        /**
         * 1 合法，0 不合法
         */
        @SerializedName("is_legal")
        public int mIsLegal;
        @SerializedName("order_status")
        public int mOrderStatus;
    }
}
