/*
 * Gson model of an appointment order's arrival request reply; interceptModel is null when the
 * server sends no interception to confirm.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 预约单申请到达（dApplyArrived）的返回：需要司机确认的拦截
 */
public class ApplyArrivedResponse extends BaseNetResponse {
    @SerializedName("intercept_model")
    public InterceptModel interceptModel;
}
