/*
 * Builds a request named dSfcIndex against the common host, carrying only the current city id from
 * ConfigCenter2, and passes it with the caller's callback to NetRequestManager.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

/**
 * 获取sfc首页数据
 *
 * @param callback
 */
suspend fun sfcHomeBizGetSfcIndex2(callback: NetRequestCallback<SFCIndexResponse>): Any? {
    val param: NetParam =
        NetParam.Builder().setName("dSfcIndex").setHost(CommonParamsProvider.getInstance().host)
            .addParam("city_id", ConfigCenter2.getInstance().cityId).build()
    // Whatever request returns is handed back unchanged as Any?.
    return NetRequestManager.getInstance().request(param, callback)
}
