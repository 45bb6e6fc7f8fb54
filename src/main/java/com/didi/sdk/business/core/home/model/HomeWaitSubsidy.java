package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 首页等单补贴信息的回复
 */
public class HomeWaitSubsidy extends BaseNetResponse {
}
