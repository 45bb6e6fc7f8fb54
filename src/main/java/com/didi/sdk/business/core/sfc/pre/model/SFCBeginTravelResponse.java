package com.didi.sdk.business.core.sfc.pre.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The reply of beginning a carpool travel (dBeginTravel).
 */
public class SFCBeginTravelResponse extends BaseNetResponse {
}
