/*
 * Turns the grab-order check result into one boolean for the caller's block, after hiding the
 * loading indicator. Each path calls the block once.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.LoadingHelper
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 检查是否可以抢单回调
 */
internal class CheckStriveOrderCallback(private val checkResultBlock: (isSuccess: Boolean) -> Unit) :NetRequestCallback<BaseNetResponse>  {
    override fun onReceiveResponse(id: String?, response: BaseNetResponse?) {
        LoadingHelper.getInstance().dismissLoading()
        // Only a non-null response with errno 0 yields true.
        if(response!=null&&response.errno==0){
            checkResultBlock(true)
        }else{
            // The error message is toasted before the block receives false.
            ToastHelper.getInstance().showToast(response?.errmsg)
            checkResultBlock(false)
        }
    }

    /**
     * Network errors take the same path as a rejected check: hide loading, toast, then false.
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        LoadingHelper.getInstance().dismissLoading()
        ToastHelper.getInstance().showToast(response?.errmsg)
        checkResultBlock(false)
    }

}
