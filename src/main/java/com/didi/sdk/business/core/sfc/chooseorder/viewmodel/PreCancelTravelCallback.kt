/*
 * Feeds the outcome of the pre-cancel request into SFCChooseOrderViewModel.preCancelInfo. Success
 * posts the reply's data. Every other outcome posts null and toasts the server message, so
 * observers get a value either way.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import com.didi.sdk.business.core.sfc.chooseorder.model.SFCPreCancelTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 取消行程前提示信息的回调
 */
class PreCancelTravelCallback(private val model: SFCChooseOrderViewModel) : NetRequestCallback<SFCPreCancelTravelResponse> {
    override fun onReceiveResponse(id: String?, response: SFCPreCancelTravelResponse?) {
        // errno 0 counts as success. A null reply or any other errno falls to the error branch.
        if (response != null && response.errno == 0) {
            model.preCancelInfo.postValue(response.data)
        } else {
            model.preCancelInfo.postValue(null)
            model.showErrorMessage(response?.errmsg)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        model.preCancelInfo.postValue(null)
        model.showErrorMessage(response?.errmsg)
    }
}
