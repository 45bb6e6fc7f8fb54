package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Message

/**
 * Base listener for pushes whose payload is a Wire message.
 * Except for kMsgTypeCdntSvrDownReq, the payload arrives wrapped in a [BinaryMsg].
 */
abstract class AbsNormalDiPushListener<PayloadMsgType : Message> : AbsDiPushListener<PayloadMsgType>() {
    final override fun parsePayload(data: ByteArray): PayloadMsgType? {
        // kMsgTypeCdntSvrDownReq bytes are parsed directly; all other types first unwrap BinaryMsg
        // and parse its payload bytes as payloadClass().
        return if (getMsgTypeId() == MsgType.kMsgTypeCdntSvrDownReq.value) wire.parseFrom(data, payloadClass()) else wire.parseFrom(wire.parseFrom(data, BinaryMsg::class.java).payload.toByteArray(), payloadClass())
    }
}
