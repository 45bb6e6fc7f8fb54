/*
 * Builds the "dBusinessArea" request on the travel host from the current city id plus every entry
 * of the caller's map, and hands it to the shared NetRequestManager.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

internal suspend fun getBusinessAreaRequest(params: Map<String, Any>, callback: NetRequestCallback<SFCBusinessAreaResponse>): Any? {
    val param = NetParam.Builder()
        .setName("dBusinessArea")
        .setHost(CommonParamsProvider.getInstance().getTravelHost())
        .addParam("city_id", ConfigCenter2.getInstance().getCityId())
        .addParams(params)
        .build()
    return NetRequestManager.getInstance().request(param, callback)
}
