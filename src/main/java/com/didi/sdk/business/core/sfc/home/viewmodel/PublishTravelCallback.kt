/*
 * Handles the publish-travel request's result. It passes success and the server message to the
 * caller's block, shows a toast on failure, and hands the response errno to the view model.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.BusinessToast
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.getResString

class PublishTravelCallback(private val block: (Boolean, String) -> Unit,
    val model: SFCHomeViewModel) :
    NetRequestCallback<SFCPublishTravelResponse> {
    override fun onReceiveResponse(id: String?, response: SFCPublishTravelResponse?) {
        // Success needs a non-null response whose errno is 0. A null response counts as failure
        // with an empty message.
        val success = response != null && response.errno == 0
        block(success, response?.data?.message ?: "")
        if (!success && !OnlineStateBusinessService.getInstance()
                .shouldSkipToast(response?.data)
        ) {
            // Uses the server's errmsg when it is non-empty, otherwise the fixed failure text.
            val msg =
                if (!TextUtil.isEmpty(response?.errmsg)) response?.errmsg else R.string.hh_sfc_home_publish_travel_fail_tip.getResString()
            BusinessToast.instance.showToast(msg)
        }
        model.updateErrno(response?.errno)
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        BusinessToast.instance.showToast(response?.errmsg)
        block(false, "")
        model.updateErrno(response?.errno)
    }
}
