/*
 * Builds the "dCheckTravelStatus" request for one travel id on the travel host and passes it, with
 * a callback typed for CheckTravelStatusResponse, to the shared NetRequestManager.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

internal suspend fun checkTravelStatusRequest(travelId: String, callback: NetRequestCallback<CheckTravelStatusResponse>): Any? {
    val param = NetParam.Builder()
        .setName("dCheckTravelStatus")
        .setHost(CommonParamsProvider.getInstance().getTravelHost())
        .addParam("travel_id", travelId)
        .build()
    // The manager's return value goes back unchanged to the caller, which must be running in a
    // coroutine because this function suspends.
    return NetRequestManager.getInstance().request(param, callback)
}
