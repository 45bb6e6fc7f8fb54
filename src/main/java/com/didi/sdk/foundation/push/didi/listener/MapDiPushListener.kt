/*
 * Fixes the message type and subtype for map pushes, leaving subclasses to implement only
 * onReceive.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsDiPushListener
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Wire

/**
 * 地图推送：负载是 [BinaryMsg] 里的原始字节，原样交给 [onReceive]。
 */
abstract class MapDiPushListener : AbsDiPushListener<ByteArray>() {

    override fun getMsgType(): MsgType = MsgType.kMsgTypeAppPushMessageReq

    override fun getPushMessageType(): PushMessageType = PushMessageType.kPushMessageTypeMapReq

    /**
     * Gives null when the BinaryMsg carries no payload; wire is the instance inherited from
     * AbsDiPushListener.
     */
    override fun parsePayload(data: ByteArray): ByteArray? =
        wire.parseFrom(data, BinaryMsg::class.java).payload?.toByteArray()

    override fun onReceiveMsg(wire: Wire, msg: ByteArray) = onReceive(wire, msg)

    @Throws(Throwable::class)
    abstract fun onReceive(wire: Wire, bytes: ByteArray?)
}
