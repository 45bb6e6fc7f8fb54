/*
 * Reply model with two independent parts: data lists the plain privilege items, and special lists
 * children per order category. Each child's tags are Tag objects implementing TagItem, so code
 * written against TagItem can render them without knowing this model.
 */
package com.didi.sdk.business.core.home.orderboom.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;

import fu.TagItem;
import java.util.List;

/**
 * 订单爆发权益列表的返回
 */
public class PrivilegeListResponse extends BaseNetResponse {
    public Data data;
    /**
     * special sits beside data, not inside it, so either can be null on its own.
     */
    public Special special;

    public static class Data implements Serializable {
        public List<Item> items;

        /** 一项权益：标题，左右两段说明（{}包住的文字高亮），点击跳转的 url */
        public static class Item implements Serializable {
            public String title;
            public String leftDesc;
            public String rightDesc;
            public String url;
        }
    }

    /** 特殊权益：按订单类别分的子项 */
    public static class Special implements Serializable {
        public List<Child> children;

        /** 一个子项：标题、类别图标、价格文案、标签、逐行说明，点击跳转的 url */
        public static class Child implements Serializable {
            public String title;
            public String iconUrl;
            public String priceText;
            public List<Tag> tags;
            public List<String> descList;
            public String jumpUrl;
        }

        public static class Tag implements TagItem, Serializable {
            public String text;
            public String iconUrl;
            public String textColor;
            /**
             * optBackgroundColors hands out this array itself, so a caller that changes an element
             * changes the model too.
             */
            public String[] backgroundColors;

            /**
             * Each opt method returns its field unchanged, null included.
             */
            @Override
            public String optText() {
                return text;
            }

            @Override
            public String optIconUrl() {
                return iconUrl;
            }

            @Override
            public String optTextColor() {
                return textColor;
            }

            @Override
            public String[] optBackgroundColors() {
                return backgroundColors;
            }
        }
    }
}
