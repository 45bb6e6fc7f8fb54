/*
 * Builds the "dGetDestCountyInfo" request on the travel host for a target city, adds the current
 * city id, latitude and longitude, and hands it to the shared NetRequestManager.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

internal suspend fun getDestCountyInfoRequest(targetCityId: Int, callback: NetRequestCallback<SFCDestCountyResponse>): Any? {
    val param = NetParam.Builder()
        .setName("dGetDestCountyInfo")
        .setHost(CommonParamsProvider.getInstance().getTravelHost())
        .addParam("target_city_id", targetCityId)
        .addParam("city_id", ConfigCenter2.getInstance().getCityId())
        .addParam("lat", ConfigCenter2.getInstance().getLat())
        .addParam("lng", ConfigCenter2.getInstance().getLng())
        .build()
    return NetRequestManager.getInstance().request(param, callback)
}
