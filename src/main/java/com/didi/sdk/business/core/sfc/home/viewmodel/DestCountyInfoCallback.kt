/*
 * Handles the destination-county request result. It hides the loading indicator, then posts the
 * county data to the view model or toasts the server's error message.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.LoadingHelper
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 获取目的地区县信息回调
 */
internal class DestCountyInfoCallback( private val viewModel: SFCMatchOrderListViewModel): NetRequestCallback<SFCDestCountyResponse> {
    override fun onReceiveResponse(id: String?, response: SFCDestCountyResponse?) {
        LoadingHelper.getInstance().dismissLoading()
        // Success needs a non-null response with errno 0. Otherwise nothing is posted.
        if (response != null && response.errno == 0) {
            // A null data or county is posted as null.
            viewModel.destCountyInfoLiveData.postValue(response.data?.county)
        } else {
            ToastHelper.getInstance().showToast(response?.errmsg)
        }
    }

    /**
     * Transport failures hide loading and toast the message.
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        LoadingHelper.getInstance().dismissLoading()
        ToastHelper.getInstance().showToast(response?.errmsg)
    }
}
