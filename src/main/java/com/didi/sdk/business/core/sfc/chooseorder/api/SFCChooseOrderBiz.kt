/*
 * Sends three travel requests to the base host, each keyed by a travel id: pre-cancel info, the
 * choose-order page and the cancel itself. Each suspend function moves to the IO dispatcher,
 * builds a NetParam from a path, the host from CommonParamsProvider and its query parameters, then
 * hands it to NetRequestManager with the caller's callback. Results reach the caller only through
 * that callback, never as a return value.
 */
package com.didi.sdk.business.core.sfc.chooseorder.api

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCCancelTravelResponse
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCChooseOrderResponse
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCPreCancelTravelResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SFCChooseOrderBiz {
    /**
     * 预处理取消订单
     */
    suspend fun getPreCancelTravelInfo(travelId: String, callback: NetRequestCallback<SFCPreCancelTravelResponse>) {
            // The parameters are built and the request is handed off on the IO pool, and the
            // function resumes the caller only after request returns.
            withContext(Dispatchers.IO) {
                val param = NetParam.Builder()
                        .setPath("dGetPreCancelTravelInfo")
                        .setHost(CommonParamsProvider.getInstance().getBaseHost())
                        .addParam("travel_id", travelId)
                        .build()
                // Success or failure is reported to the given callback, and this function itself
                // returns Unit.
                NetRequestManager.getInstance().request(param, callback)
            }
    }

    /**
     * 选单页
     */
    suspend fun getSfcChooseOrderPage(travelId: String, callback: NetRequestCallback<SFCChooseOrderResponse>) {
            withContext(Dispatchers.IO) {
                // Unlike the other two calls, this one also sends the city id, latitude and
                // longitude, read from ConfigCenter at the moment of the call.
                val param = NetParam.Builder()
                        .setPath("dGetSfcChooseOrderPage")
                        .setHost(CommonParamsProvider.getInstance().getBaseHost())
                        .addParam("travel_id", travelId)
                        .addParam("city_id", ConfigCenter.getInstance().getCityId())
                        .addParam("lat", ConfigCenter.getInstance().getLat())
                        .addParam("lng", ConfigCenter.getInstance().getLng())
                        .build()
                NetRequestManager.getInstance().request(param, callback)
            }
    }

    /**
     * 取消行程
     */
    suspend fun cancelTravel(travelId: String, callback: NetRequestCallback<SFCCancelTravelResponse>) {
            withContext(Dispatchers.IO) {
                val param = NetParam.Builder()
                        .setPath("dCancelTravel")
                        .setHost(CommonParamsProvider.getInstance().getBaseHost())
                        .addParam("travel_id", travelId)
                        .build()
                // The cancel request carries only travel_id, the same single parameter as the
                // pre-cancel query.
                NetRequestManager.getInstance().request(param, callback)
            }
    }
}
