/*
 * Network reply of the trip status check. status is a boxed Integer, so it is null when the server
 * omits it.
 */
package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 行程状态检查的返回
 */
public class CheckTravelStatusResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public Integer status;
    }
}
