/*
 * Declares what a listener handles and a default delegation chain: handleMessage calls
 * onReceiveMsg, which calls wire, which does nothing unless it is overridden.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.squareup.wire.Wire

/**
 * 推送监听：监听的消息类型、子类型、回调线程与消息体类型；收到的消息经 [handleMessage] 处理。
 * 通过 ServiceLocator 静态注册的实现由 DiPushCenter 加入推送分发。
 */
interface DiPushListener<PayloadMsgType> {

    enum class ThreadMode {
        MAIN, BACKGROUND, ASYNC
    }

    fun getDefaultThreadMode(): ThreadMode

    fun getMsgType(): MsgType

    /** 子类型；null 表示该消息类型的全部推送 */
    fun getPushMessageType(): PushMessageType? = null

    /**
     * payloadClass and getMsgClass fall back to this, so the call throws unless an implementation
     * overrides one of the three.
     */
    fun getDataClass(): Class<PayloadMsgType> = throw IllegalStateException("${javaClass.name} has no payload class")

    fun getMsgClass(): Class<PayloadMsgType> = getDataClass()

    fun payloadClass(): Class<PayloadMsgType> = getMsgClass()

    fun wire(wire: Wire, msg: PayloadMsgType) {}

    fun onReceiveMsg(wire: Wire, msg: PayloadMsgType) = wire(wire, msg)

    fun handleMessage(wire: Wire, msg: PayloadMsgType) = onReceiveMsg(wire, msg)
}
