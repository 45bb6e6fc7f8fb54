/*
 * Gson fills title and amount from the annotated keys; amount is kept as a string and not parsed.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 本单的额外收入
 */
public class SurpriseIncomeInfo implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("amount")
    public String amount;
}
