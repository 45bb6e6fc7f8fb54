package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The reply to refusing a broadcast order.
 */
public class BroadOrderRefuseResponse extends BaseNetResponse {
    public String oid;
}
