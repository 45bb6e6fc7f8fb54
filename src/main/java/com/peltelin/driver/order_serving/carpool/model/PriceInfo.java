/*
 * Gson-bound pair of display strings for an order's price, read from the "price" and "price_desc"
 * keys.
 */
package com.peltelin.driver.order_serving.carpool.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单价格：金额文案和价格说明
 */
public class PriceInfo implements Serializable {
    @SerializedName("price")
    public String price;
    @SerializedName("price_desc")
    public String priceDesc;
}
