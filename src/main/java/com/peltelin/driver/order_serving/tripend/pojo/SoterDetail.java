/*
 * Gson fills the face and voice checks from the annotated keys. Either part may be absent and then
 * stays null, which TripEndInfo.getFace and getVoice pass on.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 继续听单前的身份核验：人脸或声纹（status 为 4 时需要核验）
 */
public class SoterDetail implements Serializable {

    @SerializedName("face")
    public Face face;
    @SerializedName("voice")
    public Voice voice;

    /**
     * Numeric fields stay 0 when their keys are absent.
     */
    public static class Face implements Serializable {
        @SerializedName("status")
        public int status;
        /**
         * 有引导页时打开引导页代替核验
         */
        @SerializedName("guide_page")
        public String guidePage;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("face_session")
        public String faceSession;
        /**
         * 联系乘客后自动进入核验的延时（毫秒）
         */
        @SerializedName("auto_jump_in")
        public long autoJumpIn;
    }

    public static class Voice implements Serializable {
        @SerializedName("status")
        public int status;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("voice_session")
        public String voiceSession;
    }
}
