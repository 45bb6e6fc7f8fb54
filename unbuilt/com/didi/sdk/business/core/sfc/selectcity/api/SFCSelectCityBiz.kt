/*
 * Requests selectable destination cities by building a dGetDestCity request from the common host
 * plus the current city and coordinates, then passing it to NetRequestManager.
 */
package com.didi.sdk.business.core.sfc.selectcity.api

import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.core.sfc.selectcity.model.SFCDestCityResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import kotlinx.coroutines.e_2
import kotlinx.coroutines.withContext

object SFCSelectCityBiz {

    /**
     * 获取当前可选的目的地城市列表
     * @param callback 结果回调
     */
    suspend fun getDestCity(callback: NetRequestCallback<SFCDestCityResponse>) {
        // The request is built and sent inside the context returned by e_2.hundredfortysixrvseh(),
        // and the caller suspends until this block returns.
        withContext(e_2.hundredfortysixrvseh()) {

            // City id, lat and lng are read from ConfigCenter2 on every call, so each request
            // carries the values current at that moment.
            val param = NetParam.Builder()
                .setPath("dGetDestCity")
                .setHost(CommonParamsProvider.getInstance().hostUrl)
                .addParam("city_id", ConfigCenter2.getInstance().cityId)
                .addParam("lat", ConfigCenter2.getInstance().lat)
                .addParam("lng", ConfigCenter2.getInstance().lng)
                .build()

            // The result reaches the caller only through callback, because getDestCity itself
            // returns nothing.
            NetRequestManager.getInstance().request(param, callback)
        }
    }
}
