/*
 * Reply model for a carousel slot: one Style applies to the whole slot, and items lists the
 * entries shown in turn.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 首页奖励信息的回复
 */
public class HomeRewardInfo extends BaseNetResponse {
    public RewardData data;

    public static class RewardData implements java.io.Serializable {
        public Style style;
        public java.util.List<Item> items;

        /** 资源位样式：标题、内容颜色，背景渐变两端颜色，标题和右侧背景图 */
        public static class Style implements java.io.Serializable {
            public String titleColor;
            public String contentColor;
            /**
             * Colours are kept as strings, and nothing in this model checks their format.
             */
            public String backgroundColorStart;
            public String backgroundColorEnd;
            public String titleBackgroundIcon;
            public String rightBackgroundIcon;
        }

        /** 一条轮播：标题、内容（{}包住的文字高亮）、高亮色、图标、跳转 */
        public static class Item implements java.io.Serializable {
            public String title;
            public String content;
            public String highlightedTextColor;
            public String icon;
            public String jumpUrl;
            /**
             * jumpUrlType is a string here, whereas HomeDIndexResponse carries its urlType as an
             * int.
             */
            public String jumpUrlType;
        }
    }
}
