package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 首页小卡片配置的回复
 */
public class HomeCardInfo extends BaseNetResponse {
}
