/*
 * Gson model of the recommended-passenger card reply; all fields are private and read through
 * getters.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务中推荐乘客卡片（dRecommendCard）的回复
 */
public class RecommendPsgResponse extends BaseNetResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * A missing is_show leaves the int at 0, which is not the show value 1.
     */
    public static class Data implements Serializable {
        /** 1：展示推荐卡片 */
        @SerializedName("is_show")
        private int isShow;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        /** 给司机的语音提示，空则不播报 */
        @SerializedName("voice_text")
        private String voiceText;
        /**
         * An Integer rather than an int, so an absent priority reads as null instead of 0.
         */
        @SerializedName("voice_priority")
        private Integer voicePriority;

        public int getIsShow() {
            return isShow;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getVoiceText() {
            return voiceText;
        }

        public Integer getVoicePriority() {
            return voicePriority;
        }
    }
}
