/*
 * Keeps handlers in registration order and, for each common message, calls every handler whose
 * error code equals the message type; matching is done under the lock and calling outside it.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhJsonDiPushListener
import og.ErrorHandler
import org.json.JSONObject

/**
 * 通用透传推送（JSON 负载：recommond_type、recommond_msg），按类型交给错误码相同的 [ErrorHandler]。
 */
internal class HhCommonDiPushListenerInner : HhJsonDiPushListener(PushMessageType.kPushMessageTypeCommonMsgReq) {

    private val _listeners: MutableSet<ErrorHandler> = LinkedHashSet()

    @Synchronized
    fun registerListener(listener: ErrorHandler) {
        _listeners.add(listener)
    }

    @Synchronized
    fun unregisterListener(listener: ErrorHandler) {
        _listeners.remove(listener)
    }

    override fun onReceive(json: JSONObject?) {
        // The call returns only for a null JSON object; a missing type reads as 0, so handlers
        // with code 0 receive such messages.
        val type = json?.optInt("recommond_type", 0) ?: return
        val msg = json.optString("recommond_msg", "")
        // Matches are copied under the lock, so handlers may register or unregister while they
        // run. For example, type 3 with two handlers of code 3 calls both with the same text.
        val handlers = synchronized(this) { _listeners.filter { it.getErrorCode() == type } }
        if (handlers.isEmpty()) {
            SpiDepsApi.logWarn(TAG, "No listener was found for common msg: $type")
        }
        handlers.forEach { it.onError(msg) }
    }

    companion object {
        private const val TAG = "HhCommonDiPushListenerInner"
    }
}
