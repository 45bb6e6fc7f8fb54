package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 拉单接口的返回：拉到的播单
 */
public class BroadOrderPullResponse extends BaseNetResponse {
    public BroadOrder data;
}
