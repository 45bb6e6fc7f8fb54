/*
 * Builds the "dCheckStriveOrder" request for one order id on the order host and passes it,
 * together with the caller's callback, to the shared NetRequestManager.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

internal suspend fun checkStriveOrderRequest(oid: String, callback: NetRequestCallback<BaseNetResponse>): Any? {
    val param = NetParam.Builder()
        .setName("dCheckStriveOrder")
        .setHost(CommonParamsProvider.getInstance().getOrderHost())
        .addParam("oid", oid)
        .build()
    // The callback is handed to the manager untouched, and whatever request returns is passed back
    // to the suspending caller as-is.
    return NetRequestManager.getInstance().request(param, callback)
}
