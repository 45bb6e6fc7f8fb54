/*
 * Gson model of the off-trip recording check: a list of orders, each with its product id and how
 * long to extend recording.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 行程外录音检查的返回：需要延长录音的订单
 */
public class NCheckVoiceRecordResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * Null when the server omits record_list.
         */
        @SerializedName("record_list")
        public ArrayList<RecordData> recordList;

        /**
         * One order's entry; the extension time is an Integer, so an absent value is null rather
         * than 0.
         */
        public static class RecordData {
            @SerializedName("order_id")
            public String orderId;
            @SerializedName("base_product_id")
            public int baseProductId;
            /**
             * 延长录音时长（秒）
             */
            @SerializedName("voice_record_extension_time")
            public Integer voiceRecordExtensionTime;
        }
    }
}
