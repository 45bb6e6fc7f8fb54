package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 首页奖励信息的回复
 */
public class HomeRewardInfo extends BaseNetResponse {
}
