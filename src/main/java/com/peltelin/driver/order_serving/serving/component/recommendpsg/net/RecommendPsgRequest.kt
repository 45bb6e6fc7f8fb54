/*
 * Builds the two network calls behind the recommended-passenger card. One is a POST to
 * "dRecommendCard" carrying the order ID, a remark and the current coordinates. The other is an
 * onboarding post recording that the driver is not interested. Neither call keeps any state, and
 * each result goes only to the callback the caller passes in.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.net

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.core.home.api.HomeApiRequest
import com.didi.sdk.business.core.home.api.HomeClickEnum
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse

/**
 * 功能：请求接口
 * <p>
 */
class RecommendPsgRequest {
    
    fun requestRecommendCard(
        oid: String?,
        remark: String?,
        callback: NetRequestCallback<RecommendPsgResponse>?
    ): Any? {
        // Returns whatever NetRequestManager.request returns, untyped. need_content is always 1,
        // oid and remark are passed as given even when null, and the thread type is set to MAIN.
        return NetRequestManager.getInstance().request(
            NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setApi("dRecommendCard")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("oid", oid)
                .addParam("need_content", 1)
                .addParam("remark", remark)
                .addParam("lat", ConfigCenter2.getInstance().getLatitude())
                .addParam("lng", ConfigCenter2.getInstance().getLongitude())
                .build(),
            callback
        )
    }

    fun sendUninterest(callback: NetRequestCallback<BaseNetResponse>?) {
        // Sends only the uninterest click code under "remark". The callback may be null.
        HomeApiRequest.postOnboarding(
            mapOf(
                "remark" to HomeClickEnum.DRIVER_RECOMMEND_PASSENGER_UNINTEREST.getCode()
            ),
            callback
        )
    }
}
