/*
 * Fetches the order list and the hot-map recommendation at the same time, then publishes their
 * merged result on the view model. A request that fails adds null to the result and does not stop
 * the other.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.statedetection.data.StateDetectCommonData
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz
import dl.DetectCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 拉取当前订单状态 及 热点推荐信息
 */
suspend fun CoroutineScope.requestCyborgOrderAndHotMapRecommend (
    model: StateDetectViewModel
) {
    // Both requests start here, before either is awaited, so they run in parallel in the caller's
    // scope.
    val cyBorgOrderJob = async {
        StateDetectRemoteBiz().requestCyborgOrder()
    }
    val hotMapRecommendJob = async {
        StateDetectRemoteBiz().requestHotMapRecommend()
    }

    var cyBorgOrder: StateDetectSelectorOrderListResponse? = null
    var hotMapRecommend: StateDetectHotMapRecommendResponse? = null
    // Each await has its own catch, so a failure is logged and its value stays null.
    try {
        cyBorgOrder = cyBorgOrderJob.await()
    } catch (e: Exception) {
        AppLogger.logger().error("StateDetectViewModel", "cyBorgOrder:$e")
    }
    try {
        hotMapRecommend = hotMapRecommendJob.await()
    } catch (e: Exception) {
        AppLogger.logger().error("StateDetectViewModel", "hotMapRecommend:$e")
    }

    model.stateDetectCommonData.value =
        StateDetectCommonData().update(
            cyBorgOrder?.orders(),
            hotMapRecommend?.item()
        )
    AppLogger.logger().info(
        "StateDetectViewModel",
        "handlePush _stateDetectCommonData.value:${model.stateDetectCommonData.value}"
    )
    // 如果触发的扫描，上报扫描结果
    if (model.pushTrigger.value != null) {
        // Success is reported whenever a push trigger is set, even if both requests failed and the
        // merged data is empty.
        model.pushState.value = DetectCallback.Status.Success
    }
}
