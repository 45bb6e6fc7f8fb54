package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 首页 dIndex 数据的回复
 */
public class HomeDIndexResponse extends BaseNetResponse {
}
