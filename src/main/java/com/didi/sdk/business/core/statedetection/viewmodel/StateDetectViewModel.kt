/*
 * Drives the state-check page. refresh reports the driver status, then launches the order and
 * recommendation fetch on a main-thread scope. The fetch results land in stateDetectCommonData,
 * and onCleared cancels the scope along with any fetch still in flight.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.core.statedetection.data.StateDetectCommonData
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz
import dl.DetectCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 状态检测页：当前订单与热区推荐；由推送触发的扫描，扫描完成后给出上报状态。
 */
class StateDetectViewModel : ViewModel() {

    /**
     * The Main dispatcher starts launched work on the main thread. SupervisorJob keeps one child's
     * failure from cancelling its siblings.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val stateDetectCommonData = MutableLiveData<StateDetectCommonData>()

    /** 触发本次扫描的推送，页面自己发起时为 null */
    val pushTrigger = MutableLiveData<String>()

    /** 推送触发的扫描的结果 */
    val pushState = MutableLiveData<DetectCallback.Status>()

    /**
     * 上报司机状态（消息通知开关、位置），并拉取当前订单状态及热点推荐；
     * 两个拉取请求挂在 SupervisorJob 下，一个失败不会取消另一个
     */
    fun refresh(): Job {
        // Called directly rather than inside the scope, so scope.cancel does not reach this call.
        StateDetectRemoteBiz().requestDriverStatus(null)
        // Returns the Job so a caller can join or cancel this particular fetch.
        return scope.launch { scope.requestCyborgOrderAndHotMapRecommend(this@StateDetectViewModel) }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
