/*
 * Gson model of the reply: the JSON key data maps to Data, whose home_banner array is parsed into
 * a list of banner items declared in HomeBannerResponse.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页弹窗资源的回复：Banner 列表
 */
public class HomeAdResponse extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("home_banner")
        public ArrayList<HomeBannerResponse.BannerItem> homeBanner;
    }
}
