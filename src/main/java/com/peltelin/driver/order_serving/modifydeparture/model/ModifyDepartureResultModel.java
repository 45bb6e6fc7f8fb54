/*
 * The body's "data" object is parsed into Data, which carries the new pickup point, its address,
 * POI id and spoken text. getDeparture returns Data, or null when the server sent no data.
 */
package com.peltelin.driver.order_serving.modifydeparture.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 修改上车点的结果（dModifyDeparture）：新上车点和播报文案
 */
public class ModifyDepartureResultModel extends BaseNetResponse implements Serializable {
    @SerializedName("data")
    public Data data;

    public Data getDeparture() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("oid")
        public String orderId;
        /**
         * Boxed Double rather than double, so a missing coordinate stays null instead of becoming
         * 0.0, and getLat and getLng can return null.
         */
        @SerializedName("lat")
        public Double lat;
        @SerializedName("lng")
        public Double lng;
        @SerializedName("address")
        public String address;
        @SerializedName("poi_id")
        public String poiId;
        @SerializedName("tts_text")
        public String ttsText;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public String getAddress() {
            return address;
        }

        public String getPoiId() {
            return poiId;
        }
    }
}
