/*
 * Handles the business-area request result. It hides the loading indicator, then publishes the
 * area list to the view model or shows the server's error message.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.LoadingHelper
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 获取营业块回调
 *
 */
internal class BusinessAreaCallback(private val viewModel: SFCMatchOrderListViewModel): NetRequestCallback<SFCBusinessAreaResponse> {
    override fun onReceiveResponse(id: String?, response: SFCBusinessAreaResponse?) {
        LoadingHelper.getInstance().dismissLoading()
        // Success needs a non-null response with errno 0. Any other errno, or a null response,
        // goes to the toast branch.
        if (response != null && response.errno == 0) {
            // If data or area is null, null is posted.
            viewModel.businessAreaLiveData.postValue(response.data?.area)
        } else {
            ToastHelper.getInstance().showToast(response?.errmsg)
        }
    }

    /**
     * Transport failures also hide loading and toast.
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        LoadingHelper.getInstance().dismissLoading()
        ToastHelper.getInstance().showToast(response?.errmsg)
    }

}
