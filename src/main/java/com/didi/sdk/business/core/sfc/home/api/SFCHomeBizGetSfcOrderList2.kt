/*
 * Builds a dGetSfcOrderList request on the order host rather than the common host, with city id
 * and location from ConfigCenter2 plus caller-supplied params, and passes it with the callback to
 * NetRequestManager.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

/**
 * 拉取近期首页运单列表
 *
 * @param params
 * @param callback
 */

suspend fun sfcHomeBizGetSfcOrderList2(params: Map<String, Any?>, callback: NetRequestCallback<SFCOrderResponse>): Any? {
    // The caller's params are added after city_id, lat and lng; what happens when they repeat one
    // of those keys is decided by NetParam.Builder.addParams.
    val param: NetParam =NetParam.Builder().setName("dGetSfcOrderList").setHost(CommonParamsProvider.getInstance().orderHost)
            .addParam("city_id", ConfigCenter2.getInstance().cityId)
            .addParam("lat", ConfigCenter2.getInstance().lat)
            .addParam("lng", ConfigCenter2.getInstance().lng)
            .addParams(params).build()
    return NetRequestManager.getInstance().request(param, callback)
}
