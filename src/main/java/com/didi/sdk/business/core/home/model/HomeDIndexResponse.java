/*
 * Reply model with no SerializedName annotations, so any mapping from JSON relies on the field
 * names exactly as written.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 首页 dIndex 数据的回复
 */
public class HomeDIndexResponse extends BaseNetResponse {
    public IndexData data;

    public static class IndexData implements java.io.Serializable {
        public java.util.List<IndexItem> items;

        /** 首页一条跑马灯数据 */
        public static class IndexItem implements java.io.Serializable {
            public String title;
            public String content;
            public String url;
            public String highlightedTextColor;
            public String icon;
            /**
             * urlType is a primitive int, so it can't be null: an absent value leaves 0.
             */
            public int urlType;
        }
    }
}
