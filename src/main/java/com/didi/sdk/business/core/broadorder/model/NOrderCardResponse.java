package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 订单卡片接口的返回：订单详情
 */
public class NOrderCardResponse extends BaseNetResponse {
    public BroadOrder data;
}
