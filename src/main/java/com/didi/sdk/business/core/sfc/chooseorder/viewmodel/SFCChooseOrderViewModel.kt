/*
 * Backs the trip order-picking page. loadPage and loadPreCancelInfo each start a coroutine on a
 * private scope, and results reach the page through the LiveData fields. PreCancelTravelCallback
 * writes preCancelInfo and calls showErrorMessage when a request fails.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCChooseOrderResponse
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCPreCancelTravelResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 顺风车行程选单页：这条行程可选的订单，以及取消行程前的提示。
 */
class SFCChooseOrderViewModel : ViewModel() {
    /**
     * No dispatcher is given, so launched blocks start on Dispatchers.Default. SupervisorJob keeps
     * one failed child from cancelling the others, and onCleared cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /** 选单页加载失败时为 true */
    val loading = MutableLiveData<Boolean>()

    val pages = MutableLiveData<SFCChooseOrderResponse.Data?>()

    val preCancelInfo = MutableLiveData<SFCPreCancelTravelResponse.Data?>()

    fun loadPage(travelId: String) {
        scope.launch { getSfcChooseOrderPageBlock(travelId) }
    }

    fun loadPreCancelInfo(travelId: String) {
        scope.launch { preCancelTravelInfoBlock(travelId) }
    }

    fun showErrorMessage(msg: String?) {
        ToastHelper.getInstance().showToast(msg)
    }

    override fun onCleared() {
        scope.cancel()
    }
}
