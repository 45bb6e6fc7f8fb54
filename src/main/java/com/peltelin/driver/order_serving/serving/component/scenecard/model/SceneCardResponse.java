/*
 * Gson model of the scene card reply; data and its right_card may each be absent, and the
 * presenter hides the card when data is missing.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 场景卡片接口（dGetSceneCard）的返回
 */
public class SceneCardResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("right_card")
        public RightCard rightCard;
    }
}
