/*
 * Builds the "dBusinessOrderList" request on the order host from the current city id plus the
 * caller's map, and returns what the shared NetRequestManager returns for it.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

/**
 * Matches getBusinessAreaRequest step for step except for the request name, the response type and
 * the host, which here is the order host.
 */
internal suspend fun getBusinessOrderListRequest(params: Map<String, Any>, callback: NetRequestCallback<SFCOrderResponse>): Any? {
    val param = NetParam.Builder()
        .setName("dBusinessOrderList")
        .setHost(CommonParamsProvider.getInstance().getOrderHost())
        .addParam("city_id", ConfigCenter2.getInstance().getCityId())
        .addParams(params)
        .build()
    return NetRequestManager.getInstance().request(param, callback)
}
