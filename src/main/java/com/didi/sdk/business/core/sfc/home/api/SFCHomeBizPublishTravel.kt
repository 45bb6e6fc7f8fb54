/*
 * Builds a dPublishTravel request against the travel host and hands it to NetRequestManager,
 * returning whatever request returns. The reply itself reaches the callback.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

/** Publishes a travel on the travel host with the given params; the result arrives through callback. */
internal suspend fun publishTravelRequest(params: Map<String, Any>, callback: NetRequestCallback<SFCPublishTravelResponse>): Any? {
    val builder = NetParam.Builder()
        .setName("dPublishTravel")
        .setHost(CommonParamsProvider.getInstance().getTravelHost())
    // Each map entry becomes one request param, in the map's iteration order. An empty map adds no
    // params at all.
    params.forEach { (key, value) -> builder.addParam(key, value) }
    return NetRequestManager.getInstance().request(builder.build(), callback)
}
