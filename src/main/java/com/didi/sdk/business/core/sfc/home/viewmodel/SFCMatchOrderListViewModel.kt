/*
 * Backs the matched order list. loadOrderList chooses one of two order requests by list type,
 * while loadBusinessArea and loadDestCountyInfo fetch the filter data. handleOrderListSuccess and
 * handleOrderListError both end in setOrderList, which keeps one card list per type and posts a
 * copy of the whole map.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.home.api.getBusinessAreaRequest
import com.didi.sdk.business.core.sfc.home.api.getBusinessOrderListRequest
import com.didi.sdk.business.core.sfc.home.api.getDestCountyInfoRequest
import com.didi.sdk.business.core.sfc.home.api.sfcHomeBizGetSfcOrderList2
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * 顺风车匹配订单列表：按列表类型拉取订单卡片，以及营业块、目的地区县。
 */
class SFCMatchOrderListViewModel : ViewModel() {

    val businessAreaLiveData = MutableLiveData<List<SFCBusinessAreaResponse.Area>?>()

    val destCountyInfoLiveData = MutableLiveData<List<SFCDestCountyResponse.County>?>()

    /** 各类型列表的订单卡片；拉取失败的类型为 null */
    val orderListLiveData = MutableLiveData<Map<Int, List<SFCOrderResponse.OrderCard>?>>()

    /**
     * Backing map behind orderListLiveData. Only setOrderList writes to it, and always under the
     * instance lock.
     */
    private val orderLists = HashMap<Int, List<SFCOrderResponse.OrderCard>?>()

    /** 拉取订单列表：[TYPE_BUSINESS] 为营业块订单，其它为顺风车订单 */
    fun loadOrderList(type: Int, params: Map<String, Any>) {
        // TYPE_BUSINESS goes to the business order request. Every other value, including TYPE_SFC
        // and any unknown type, goes to the carpool order request.
        if (type == TYPE_BUSINESS) {
            launch { getBusinessOrderListRequest(params, BusinessOrderListCallback(this, type)) }
        } else {
            launch { sfcHomeBizGetSfcOrderList2(params, SfcOrderListCallback(this, type)) }
        }
    }

    fun loadBusinessArea(params: Map<String, Any>) {
        launch { getBusinessAreaRequest(params, BusinessAreaCallback(this)) }
    }

    fun loadDestCountyInfo(targetCityId: Int) {
        launch { getDestCountyInfoRequest(targetCityId, DestCountyInfoCallback(this)) }
    }

    /**
     * Synchronized, so concurrent calls cannot interleave the put and the copy. Posting a fresh
     * HashMap means a later write cannot change a map an observer already holds. Example: type 0
     * stores 5 cards, then type 1 fails, so the posted map is {0 = 5 cards, 1 = null}.
     */
    @Synchronized
    internal fun setOrderList(type: Int, cards: List<SFCOrderResponse.OrderCard>?) {
        orderLists[type] = cards
        orderListLiveData.postValue(HashMap(orderLists))
    }

    /**
     * Starts the block at once on the caller's thread. The completion discards the Result, so any
     * failure inside the block is not reported here.
     */
    private fun launch(block: suspend () -> Unit) {
        block.startCoroutine(Continuation(EmptyCoroutineContext) { })
    }

    companion object {
        const val TYPE_SFC = 0
        const val TYPE_BUSINESS = 1
    }
}

/** 订单列表返回：保存这一类型的订单卡片 */
internal fun handleOrderListSuccess(viewModel: SFCMatchOrderListViewModel, type: Int, response: SFCOrderResponse) {
    // A successful reply with no data or no cards stores an empty list, which keeps null reserved
    // for failure.
    viewModel.setOrderList(type, response.data?.cards ?: emptyList())
}

/** 订单列表失败：提示原因，这一类型的列表置空 */
internal fun handleOrderListError(viewModel: SFCMatchOrderListViewModel, type: Int, response: BaseNetResponse?) {
    ToastHelper.getInstance().showToast(response?.errmsg)
    // Storing null rather than an empty list lets observers tell a failed type apart from one that
    // simply has no orders.
    viewModel.setOrderList(type, null)
}
