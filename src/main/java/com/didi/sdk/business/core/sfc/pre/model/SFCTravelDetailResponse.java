package com.didi.sdk.business.core.sfc.pre.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The reply of a carpool travel's details (dGetTravelDetail, dInviteDetail).
 */
public class SFCTravelDetailResponse extends BaseNetResponse {
}
