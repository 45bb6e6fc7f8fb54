/*
 * Network reply of the hot-area recommendation, holding one Item with a title, a description and
 * coordinates. lat and lng are primitive doubles, so they read 0 when absent.
 */
package com.didi.sdk.business.core.statedetection.data;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;

/**
 * 状态检测：热力图推荐（dHeatMapRecommend）的返回
 */
public class StateDetectHotMapRecommendResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public Item item;
    }

    /** 推荐的热区 */
    public static class Item implements Serializable {
        public String title;
        public String desc;
        public double lat;
        public double lng;
    }

    /** 推荐项，没有数据时为 null */
    public Item item() {
        // Null when data is missing, or when data has no item.
        return data == null ? null : data.item;
    }
}
