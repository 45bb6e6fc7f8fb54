package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The driver-info reply of the home page: driver info, side bar, tools and banners.
 */
public class HomeDInfoResponse extends BaseNetResponse {
}
