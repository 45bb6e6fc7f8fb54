/*
 * Gson model of a passenger's request to change the destination, arriving as push type 53. The
 * card shows destName when present, else destAddress.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 乘客申请修改目的地（推送）：订单、申请id、新目的地、播报文案和卡片展示时长
 */
public class RequestModifyDestinationModel implements Serializable {
    @SerializedName("oid")
    public String oid;
    @SerializedName("update_id")
    public String updateId;
    @SerializedName("tts")
    public String tts;
    @SerializedName("show_time")
    public int showTimeInSeconds;
    @SerializedName("dest_name")
    public String destName;
    @SerializedName("dest_address")
    public String destAddress;

    /**
     * 申请需要订单和申请id才能回复
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank id in either field
        // makes the request invalid.
        return !TextUtils.isEmpty(oid) && !TextUtils.isEmpty(updateId);
    }
}
