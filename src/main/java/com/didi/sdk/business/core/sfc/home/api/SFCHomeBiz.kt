package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 顺风车首页的接口入口
 */
object SFCHomeBiz {

    /** 检查能否抢这个订单 */
    suspend fun checkStriveOrder(oid: String, callback: NetRequestCallback<BaseNetResponse>): Any? =
        checkStriveOrderRequest(oid, callback)

    /** 检查行程状态 */
    suspend fun checkTravelStatus(travelId: String, callback: NetRequestCallback<CheckTravelStatusResponse>): Any? =
        checkTravelStatusRequest(travelId, callback)

    /** 发布行程 */
    suspend fun publishTravel(params: Map<String, Any>, callback: NetRequestCallback<SFCPublishTravelResponse>): Any? =
        publishTravelRequest(params, callback)
}
