package com.didi.sdk.business.core.home.orderboom.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单爆发权益列表的返回
 */
public class PrivilegeListResponse extends BaseNetResponse {
    public Data data;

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
}
