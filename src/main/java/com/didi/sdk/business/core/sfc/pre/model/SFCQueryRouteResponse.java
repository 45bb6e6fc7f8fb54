package com.didi.sdk.business.core.sfc.pre.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The carpool route reply.
 */
public class SFCQueryRouteResponse extends BaseNetResponse {
}
