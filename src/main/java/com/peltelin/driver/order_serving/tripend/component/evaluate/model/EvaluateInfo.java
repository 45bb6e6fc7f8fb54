/*
 * Gson fills the fields from the annotated keys; optionState stays 0 when its key is absent.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 司机评价乘客的卡片
 */
public class EvaluateInfo implements Serializable {
    @SerializedName("title")
    public String title;
    /**
     * 1 已评价
     */
    @SerializedName("option_state")
    public int optionState;
}
