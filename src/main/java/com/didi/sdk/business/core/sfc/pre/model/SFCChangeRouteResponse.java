package com.didi.sdk.business.core.sfc.pre.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The reply of changing a carpool travel's route plan (dChangeRoutePlanning).
 */
public class SFCChangeRouteResponse extends BaseNetResponse {
}
