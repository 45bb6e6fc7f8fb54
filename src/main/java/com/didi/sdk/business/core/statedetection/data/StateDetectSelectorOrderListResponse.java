/*
 * Network reply listing the orders that the state-check page counts. Through SerializedName, Gson
 * maps the JSON keys order_list and order_id onto the camel-case fields. orders() returns the
 * list, or null.
 */
package com.didi.sdk.business.core.statedetection.data;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 状态检测：当前可抢订单列表（dGetCyborgOrderList）的返回
 */
public class StateDetectSelectorOrderListResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("order_list")
        public List<Order> orderList;
    }

    public static class Order implements Serializable {
        @SerializedName("order_id")
        public String orderId;
        public String title;
    }

    /** 订单列表，没有数据时为 null */
    public List<Order> orders() {
        // A reply without data gives null rather than an empty list.
        return data == null ? null : data.orderList;
    }
}
