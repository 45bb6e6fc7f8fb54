/*
 * Holds only the tab type fixed at construction. Each request is assembled fresh from the common
 * base URL and sent through the shared NetRequestManager singleton, so instances keep no other
 * state. Any number of instances may coexist for different tabs.
 */
package orderselector

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.constants.RequestScene
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType

/**
 * The order selector's requests for one tab, sent through the app's network layer to the backend's
 * base URL; each returns the handle that cancelRequest takes.
 */
class OrderSelectorApi(private val tabType: OrderTabType) {
    companion object {
        /**
         * The name of the backend API that requestFirstIn targets.
         */
        const val API_ORDER_LIST = "dGetSelectableOrderList"
    }

    /** The tab's order list as the driver enters the page; the answer reaches reqCallback on the main thread. */
    fun requestFirstIn(requestScene: RequestScene, reqCallback: NetRequestCallback<InstantOrderListResponse>): Any? {
        // tab_type and request_scene carry the enum constants' names as strings, so renaming
        // either enum constant changes what the backend receives. The request is a POST whose
        // callback thread is set to main.
        val param = NetParam.Builder()
            .url(CommonParamsProvider.getInstance().getBaseUrl())
            .api(API_ORDER_LIST)
            .requestType(NetRequestType.POST)
            .threadType(ThreadType.MAIN)
            .param("tab_type", tabType.name)
            .param("request_scene", requestScene.name)
            .build()
        return NetRequestManager.getInstance().sendRequest(param, reqCallback)
    }

    fun cancelRequest(tag: Any) {
        NetRequestManager.getInstance().cancelRequest(tag)
    }
}
