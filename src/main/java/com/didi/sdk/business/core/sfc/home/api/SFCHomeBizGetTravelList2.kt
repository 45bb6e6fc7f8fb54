/*
 * Builds a dGetTravelList request on the common host with no parameters of its own, not even the
 * city id the sibling requests add, and passes it with the callback to NetRequestManager.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

/**
 * 拉取行程运力列表
 *
 * @param callback
 */
suspend fun sfcHomeBizGetTravelList2(callback: NetRequestCallback<SFCTravelResponse>): Any? {
    val param: NetParam =
        NetParam.Builder().setName("dGetTravelList").setHost(CommonParamsProvider.getInstance().host).build()
    return NetRequestManager.getInstance().request(param, callback)
}
