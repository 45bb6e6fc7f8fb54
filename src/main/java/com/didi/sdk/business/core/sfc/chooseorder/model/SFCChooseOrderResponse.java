/*
 * Network reply listing the orders a driver can pick for one trip, grouped under its travelId.
 * Each order has an id, place names, a departure time and price text.
 */
package com.didi.sdk.business.core.sfc.chooseorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 行程选单页的返回：这条行程可选的订单
 */
public class SFCChooseOrderResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public String travelId;
        public List<Order> orders;
    }

    /** 可选的一个订单 */
    public static class Order implements Serializable {
        public String oid;
        public String fromName;
        public String toName;
        /**
         * Primitive long, so a missing value reads as 0 rather than null.
         */
        public long departureTime;
        public String price;
    }
}
