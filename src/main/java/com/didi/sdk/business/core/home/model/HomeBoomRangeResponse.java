package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 首页轰炸范围列表的回复
 */
public class HomeBoomRangeResponse extends BaseNetResponse {
}
