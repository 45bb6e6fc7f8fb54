/*
 * Runs the instant tab's first-load request and turns the answer into two LiveData values. A
 * successful answer sets orderList and clears fetchFailed, while a null, failing or errored answer
 * sets fetchFailed and leaves orderList as it was. requestTag allows one request at a time and is
 * cleared in both callbacks.
 */
package com.didi.sdk.business.core.orderselector.view.instant_list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.order.OrderSelectorRequest
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.constants.RequestScene
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import orderselector.OrderSelectorApi

/**
 * The instant-order tab's data: the orders of the last answer, or that the last fetch failed. It
 * lives in the selector page's store, so the page and its tab share one.
 */
class InstantOrderListViewModel : ViewModel(), OrderSelectorActivity.TabViewModel {
    companion object {
        private const val TAG = "InstantOrderListViewModel -> "
    }

    private val api = OrderSelectorApi(OrderTabType.HH_SELECTOR)

    /** The orders of the last successful answer. */
    val orderList = MutableLiveData<List<BroadOrder>>()

    /** True when the last fetch got no answer or an error answer. */
    val fetchFailed = MutableLiveData(false)

    /** The request in flight; a new fetch waits for its answer. */
    private var requestTag: Any? = null

    /**
     * 进入页面拉取订单列表
     */
    fun requestOnFirstIn() {
        // Calls while a request is in flight return here, so repeated retries send nothing.
        if (requestTag != null) {
            return
        }
        val req = OrderSelectorRequest(RequestScene.FIRST_IN, OperationType.FIRST_IN)
        AppLogger.getInstance().info(TAG, "requestOnFirstIn ${req.requestScene}")
        // The tag the api returns is kept so onCleared can cancel this request.
        requestTag = api.requestFirstIn(req.requestScene, FetchDataListener())
    }

    override fun onCleared() {
        // Asks the api to cancel any request still in flight when the view model is cleared.
        requestTag?.let { api.cancelRequest(it) }
        requestTag = null
    }

    private inner class FetchDataListener : NetRequestCallback<InstantOrderListResponse> {
        /**
         * LiveData.setValue must run on the main thread, so these callbacks have to arrive there.
         */
        override fun onReceiveResponse(id: String?, result: InstantOrderListResponse?) {
            // Cleared first, on every path, so the next requestOnFirstIn may send again.
            requestTag = null
            val data = result?.data
            if (result == null || !result.isSuccess) {
                AppLogger.getInstance().info(TAG, "fetch answered errno ${result?.errno}")
                // orderList keeps its old value, e.g. three orders from an earlier success stay
                // set while the error page shows.
                fetchFailed.value = true
                return
            }
            // Missing data or orders become an empty list, e.g. an answer with no broadOrders
            // shows no cards rather than the error page.
            orderList.value = data?.orderInfo?.broadOrders.orEmpty()
            fetchFailed.value = false
        }

        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
            requestTag = null
            AppLogger.getInstance().info(TAG, "fetch failed $response")
            fetchFailed.value = true
        }
    }
}
