/*
 * Wraps each optional host manager in a delegate that fetches the manager through a lambda on
 * every call. When the lambda returns null, the delegate gives a fixed answer: false for every
 * Boolean query, null for orders, and no action for commands and listener registration. Because
 * the lookup is repeated per call, a manager that appears or disappears after the delegate is
 * built takes effect on the next call.
 */
package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.TtsService

/**
 * 出车状态：宿主未提供管理器时按未出车、无缓存处理
 */
class BizOnlineStateManagerDelegate(private val _acquire: () -> BizOnlineStateManager?) {
    /**
     * Comparing with true maps a missing manager to false instead of throwing.
     */
    fun isOnline(): Boolean = _acquire()?.isOnline() == true

    fun hasRecordCache(): Boolean = _acquire()?.hasRecordCache() == true

    fun achieveShortAudioInfo(): Boolean = _acquire()?.achieveShortAudioInfo() == true

    /**
     * With no manager, the unbind request is dropped without notice.
     */
    fun handleAccuseOrderServingUnbind() {
        _acquire()?.handleAccuseOrderServingUnbind()
    }
}

/**
 * 订单服务状态：宿主未提供管理器时按无订单处理
 */
internal class BizOrderServingManagerDelegate(private val _acquire: () -> BizOrderServingManager?) {
    fun getCurrentOrder(): BizOrder? = _acquire()?.getCurrentOrder()

    fun getCurrentOrderServing(): BizOrder? = _acquire()?.getCurrentOrderServing()

    fun isServing(): Boolean = _acquire()?.isServing() == true

    fun isServingOrder(): Boolean = _acquire()?.isServingOrder() == true
}

/**
 * 登录状态：宿主未提供管理器时按未登录处理
 */
internal class BizPassportManagerDelegate(private val _acquire: () -> BizPassportManager?) {
    fun isLoggedIn(): Boolean = _acquire()?.isLoggedIn() == true
}

/**
 * 语音播报：宿主未提供时按未播报处理
 */
internal class BizTtsServiceDelegate(private val _acquire: () -> TtsService?) {
    fun isSpeaking(): Boolean = _acquire()?.isSpeaking() == true

    /**
     * With no TTS service present, the listener is registered nowhere and gets no events from this
     * source.
     */
    fun addTtsListener(listener: TtsService.TtsListener) {
        _acquire()?.addTtsListener(listener)
    }

    fun removeTtsListener(listener: TtsService.TtsListener) {
        _acquire()?.removeTtsListener(listener)
    }
}
