/*
 * Turns the network callback into one call of block: both paths first dismiss the loading
 * indicator, then pass success, status and error message.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

internal class CheckTravelStatusCallback(
    private val block: (success: Boolean, status: Int?, errmsg: String?) -> Unit
): NetRequestCallback<CheckTravelStatusResponse> {

    override fun onReceiveResponse(id: String?, result: CheckTravelStatusResponse?) {
        BusinessApi.getInstance().dismissLoading()
        // Success needs errno exactly 0, so a null result gives false.
        val success = result?.errno == 0
        val status = result?.data?.status
        block(success, status, result?.errmsg)
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        BusinessApi.getInstance().dismissLoading()
        // Errors carry no status, only the response's message.
        block(false, null, response?.errmsg)
    }

}
