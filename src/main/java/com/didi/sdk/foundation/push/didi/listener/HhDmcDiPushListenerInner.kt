/*
 * Indexes receivers by every message id they target and, for each incoming message, rebuilds a
 * UnifyReq from the JSON and hands each matching receiver its own DmcMessage.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhJsonDiPushListener
import og.DmcReceiver
import org.json.JSONObject
import pg.DmcMessage

/**
 * DMC 推送（JSON 负载：id、body），按消息 id 交给关注该 id 的 [DmcReceiver]。
 */
internal class HhDmcDiPushListenerInner : HhJsonDiPushListener(PushMessageType.kPushMessageTypeUnifyReq) {

    private val _listeners = HashMap<Int, MutableSet<DmcReceiver<*>>>()

    @Synchronized
    fun registerDynamicListener(listener: DmcReceiver<*>) {
        // A receiver targeting ids 1 and 2 is added to both sets; each set ignores duplicates and
        // keeps insertion order.
        listener.getTargetMsgTypes().forEach { _listeners.getOrPut(it) { LinkedHashSet() }.add(listener) }
    }

    @Synchronized
    fun unregisterDynamicListener(listener: DmcReceiver<*>) {
        // Emptied sets stay in the map, so a later message for that id finds an empty set and
        // dispatches to nobody without logging the warning.
        listener.getTargetMsgTypes().forEach { _listeners[it]?.remove(listener) }
    }

    override fun onReceive(json: JSONObject?) {
        json ?: return
        // A missing id reads as 0 and a missing body as "".
        val req = UnifyReq.Builder().id(json.optInt("id")).body(json.optString("body", "")).build()
        val set = synchronized(this) { _listeners[req.id]?.toList() }
        if (set == null) {
            SpiDepsApi.warn(TAG, "No listener was found for dmc msg: ${req.id}")
            return
        }
        set.forEach { dispatchTo(it, req) }
    }

    /**
     * The type parameter lets a DmcMessage be built for a star-typed receiver; each receiver's
     * exception is caught, so one bad body does not stop the others.
     */
    private fun <T> dispatchTo(listener: DmcReceiver<T>, req: UnifyReq) {
        try {
            listener.onReceived(DmcMessage(req, listener))
        } catch (e: Exception) {
            SpiDepsApi.warn(TAG, "Failed to parse dmc msg body. ${e.localizedMessage}")
        }
    }

    companion object {
        private const val TAG = "HhDmcDiPushListenerInner"
    }
}
