/*
 * Handles the reply to the choose-order page request by updating the view model's LiveData.
 * Loading is cleared on every outcome. On success the page data is posted; otherwise pages is
 * posted as null and the error text is shown. Values are set with postValue, so these callbacks
 * may run off the main thread.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCChooseOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class ChooseOrderPageCallback(private val model: SFCChooseOrderViewModel) : NetRequestCallback<SFCChooseOrderResponse> {
    override fun onReceiveResponse(id: String?, response: SFCChooseOrderResponse?) {
        LoadingManager.getInstance().dismissLoading()
        model.loading.postValue(false)
        // Success needs a non-null response with errno 0. A null response falls through and shows
        // a null error message.
        if (response != null && response.errno == 0) {
            model.pages.postValue(response.data)
            return
        }
        model.pages.postValue(null)
        model.showErrorMessage(response?.errmsg)
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        LoadingManager.getInstance().dismissLoading()
        // On a network error loading is posted as false, as in
        // onReceiveResponse.
        model.loading.postValue(false)
        model.pages.postValue(null)
        model.showErrorMessage(response?.errmsg)
    }
}
