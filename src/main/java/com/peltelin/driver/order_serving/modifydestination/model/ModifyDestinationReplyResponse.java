/*
 * Gson fills data from the "data" key. toString prints errno, errmsg and the order id, writing
 * null when data is missing, so logging a reply without data does not throw.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 回复修改目的地（dUpdateDestReply）的返回：修改的结果
 */
public class ModifyDestinationReplyResponse extends BaseNetResponse {
    @SerializedName("data")
    public ModifyDestinationResultModel data;

    @Override
    public String toString() {
        return "ModifyDestinationReplyResponse{errno=" + errno + ", errmsg='" + errmsg + "', oid=" + (data == null ? null : data.oid) + "}";
    }
}
