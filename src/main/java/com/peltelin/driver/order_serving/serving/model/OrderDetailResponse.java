/*
 * Order detail reply; Gson reads data under its own field name.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 订单详情（dOrderDetail）的返回
 */
public class OrderDetailResponse extends BaseNetResponse {
    public NOrderInfo data;
}
