/*
 * Only a namespace for BannerItem, the Gson model of one banner with image and link strings, which
 * HomeAdResponse also uses.
 */
package com.didi.sdk.business.core.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页弹窗 Banner
 */
public class HomeBannerResponse implements Serializable {

    public static class BannerItem implements Serializable {
        @SerializedName("image")
        public String image;
        @SerializedName("link")
        public String link;
    }
}
