/*
 * Gson model of the reply to answering the drunk-report question; the data object has no fields,
 * so only its presence or absence carries anything.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 醉酒上报（回答问题）的结果
 */
public class DrunkReportResult extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
    }
}
