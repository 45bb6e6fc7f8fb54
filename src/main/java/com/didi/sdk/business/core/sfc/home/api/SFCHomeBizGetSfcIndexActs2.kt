/*
 * Builds a dGetSfcIndexActs request on the common host with city id, latitude and longitude read
 * from ConfigCenter2, plus a timestamp and a fixed resource name, then passes it with the callback
 * to NetRequestManager.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

/**
 * 获取sfc首页活动数据
 *
 * @param callback
 */
suspend fun sfcHomeBizGetSfcIndexActs2(callback: NetRequestCallback<SFCActResponse>): Any? {
    // send_time is the device clock in milliseconds at the moment the request is built, so each
    // call sends a fresh value.
    val param: NetParam =
        NetParam.Builder().setName("dGetSfcIndexActs").setHost(CommonParamsProvider.getInstance().host)
            .addParam("city_id", ConfigCenter2.getInstance().cityId)
            .addParam("lat", ConfigCenter2.getInstance().lat)
            .addParam("lng", ConfigCenter2.getInstance().lng)
            .addParam("send_time", System.currentTimeMillis())
            .addParam("resource_name", "d_swan_banner_sfc").build()
    return NetRequestManager.getInstance().request(param, callback)
}
