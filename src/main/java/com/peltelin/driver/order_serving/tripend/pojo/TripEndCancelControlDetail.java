/*
 * A non-empty title here is what makes TripEndController.resolveScene switch a finished page to
 * the cancel scene, and TripEndCancelView shows it.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 行程被取消（服务管控）时的说明
 */
public class TripEndCancelControlDetail implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
}
