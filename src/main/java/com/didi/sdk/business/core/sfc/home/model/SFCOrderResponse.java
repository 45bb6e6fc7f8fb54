package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The carpool order list reply.
 */
public class SFCOrderResponse extends BaseNetResponse {
}
