/*
 * Builds a POST request for an order's scene card, adding the configured host and current city id,
 * and passes the parsed SceneCardResponse to the caller's callback.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.net

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse

/**
 * 场景卡片网络请求
 *
 */
class SceneCardRequest {

    fun fetchSceneCard(orderId: String?, callback: NetRequestCallback<SceneCardResponse>): Any? {
        val param = NetParam.Builder()
            .setHost(CommonParamsProvider.getInstance().hostUrl)
            .setPath("dGetSceneCard")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", orderId)
            .addParam("city_id", ConfigCenter2.getInstance().cityId)
            .build()

        // orderId is not checked here, so a null id reaches addParam unchanged; whatever
        // NetRequestManager returns is handed back to the caller.
        return NetRequestManager.getInstance().request(param, callback)
    }
}
