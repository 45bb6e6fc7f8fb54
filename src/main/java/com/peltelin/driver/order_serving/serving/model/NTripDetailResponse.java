/*
 * Reply wrapper of the trip-end detail; data is null when the server sends no detail.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

/**
 * 行程结束详情（dTripEndDetail）的返回
 */
public class NTripDetailResponse extends BaseNetResponse {
    @SerializedName("data")
    public TripEndDetail data;
}
