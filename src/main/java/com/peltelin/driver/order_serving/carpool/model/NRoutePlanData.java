/*
 * One stop of a carpool route plan, which Gson fills from the "oid" key; orderId() returns that
 * same value.
 */
package com.peltelin.driver.order_serving.carpool.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 拼车路线规划中的一站：服务哪个订单
 */
public class NRoutePlanData implements Serializable {

    @SerializedName("oid")
    public String oid;

    public String orderId() {
        return oid;
    }
}
