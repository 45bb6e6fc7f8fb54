/*
 * Gson model of the drunk-report question lookup; its data object has no fields, so callers can
 * only tell whether it was sent.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 等待乘客时查询的醉酒上报信息（问题）
 */
public class DrunkReportInfo extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
    }
}
