package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 首页订单运行信息的回复
 */
public class HomeDispatchGetRunningResponse extends BaseNetResponse {
}
