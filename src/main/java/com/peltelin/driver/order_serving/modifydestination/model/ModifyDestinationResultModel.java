package com.peltelin.driver.order_serving.modifydestination.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 修改目的地的结果：订单、新目的地、播报和提示文案
 */
public class ModifyDestinationResultModel implements Serializable {
    @SerializedName("oid")
    public String oid;
    @SerializedName("tts")
    public String tts;
    @SerializedName("toast")
    public String toast;
    @SerializedName("dest_name")
    public String destName;
    @SerializedName("dest_lat")
    public double destLat;
    @SerializedName("dest_lng")
    public double destLng;
}
