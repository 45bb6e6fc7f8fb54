/*
 * Gson model of a scene card; each string is null when the server omits it, so a card may lack any
 * of them.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 右侧的场景卡片：标题、图标和跳转链接
 */
public class RightCard implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String icon;
    @SerializedName("url")
    public String url;
}
