/*
 * Binds the real-time order fee subtype of app push messages to a typed handler, leaving
 * subclasses to implement only onReceive.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsDiPushListener
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Wire

/**
 * 行程中实时费用推送：负载是 [BinaryMsg] 包着的 [OrderRealtimeFeeReqV2]，解析后交给 [onReceive]。
 */
abstract class OrderFeeDiPushListener : AbsDiPushListener<OrderRealtimeFeeReqV2>() {

    /**
     * This is the same outer message type the other app push listeners use; the subtype below is
     * what singles out fee messages.
     */
    override fun getMsgType(): MsgType = MsgType.kMsgTypeAppPushMessageReq

    override fun getPushMessageType(): PushMessageType = PushMessageType.kPushMessageTypeOrderRealtimeFeeReq

    override fun parsePayload(data: ByteArray): OrderRealtimeFeeReqV2? {
        // Two Wire decodes: first the outer BinaryMsg, then its payload bytes as
        // OrderRealtimeFeeReqV2; with no payload the result is null.
        val payload = wire.parseFrom(data, BinaryMsg::class.java).payload ?: return null
        return wire.parseFrom(payload.toByteArray(), OrderRealtimeFeeReqV2::class.java)
    }

    override fun onReceiveMsg(wire: Wire, msg: OrderRealtimeFeeReqV2) = onReceive(wire, msg)

    abstract fun onReceive(wire: Wire, msg: OrderRealtimeFeeReqV2)
}
