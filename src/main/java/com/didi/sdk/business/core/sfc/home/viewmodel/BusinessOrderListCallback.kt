/*
 * Routes an order-list response to handleOrderListSuccess or handleOrderListError. The view model
 * and this callback's type are passed to either one unchanged.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

internal class BusinessOrderListCallback(private val viewModel: SFCMatchOrderListViewModel, private val type: Int) :
    NetRequestCallback<SFCOrderResponse> {
    override fun onReceiveResponse(
        id: String?,
        response: SFCOrderResponse?,
    ) {
        // A null response or nonzero errno counts as an error, and the response itself is still
        // passed on.
        if (response != null && response.errno == 0) {
            handleOrderListSuccess(viewModel,type,response)
        } else {
            handleOrderListError(viewModel,type,response)
        }
    }

    /**
     * Transport errors reach the same error handler, carrying a BaseNetResponse.
     */
    override fun onReceiveError(
        id: String?,
        response: BaseNetResponse?,
    ) {
        handleOrderListError(viewModel, type, response)
    }
}
