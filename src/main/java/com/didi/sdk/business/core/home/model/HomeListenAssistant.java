/*
 * The reply type adds nothing to its base and only hosts ButtonStatusInfo, whose status is a boxed
 * Integer, so a missing value stays null rather than 0.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页听单助手信息的回复
 */
public class HomeListenAssistant extends BaseNetResponse {

    /** 司机某项功能的开关状态 */
    public static class ButtonStatusInfo implements Serializable {
        @SerializedName("feature")
        public String feature;
        @SerializedName("status")
        public Integer status;
    }
}
