/*
 * Network reply for the promotion slots on the carpool home page. data holds a list of acts, and
 * each act is a title, an image and a link string.
 */
package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 顺风车首页活动（运营位）的返回
 */
public class SFCActResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public List<Act> acts;
    }

    public static class Act implements Serializable {
        public String title;
        public String image;
        public String link;
    }
}
