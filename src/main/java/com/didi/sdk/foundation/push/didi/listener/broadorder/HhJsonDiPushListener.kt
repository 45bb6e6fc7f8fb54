/*
 * Base for listeners whose payload is UTF-8 JSON text inside a BinaryMsg. Each subclass passes
 * only its PushMessageType to the constructor, and all of them share the app push message type.
 */
package com.didi.sdk.foundation.push.didi.listener.broadorder

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsDiPushListener
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Wire
import org.json.JSONObject

/**
 * 听单推送：负载是 [BinaryMsg] 包着的 JSON 文本，解析后交给 [onReceive]。
 */
abstract class HhJsonDiPushListener(private val pushMessageType: PushMessageType) : AbsDiPushListener<JSONObject>() {

    override fun getMsgType(): MsgType = MsgType.kMsgTypeAppPushMessageReq

    override fun getPushMessageType(): PushMessageType = pushMessageType

    override fun parsePayload(data: ByteArray): JSONObject? {
        val payload = wire.parseFrom(data, BinaryMsg::class.java).payload ?: return null
        // Text that is not valid JSON makes the JSONObject constructor throw JSONException, while
        // an absent payload returns null.
        return JSONObject(payload.utf8())
    }

    /**
     * The Wire is dropped here, so onReceive sees only the parsed object, even though its
     * parameter is declared nullable.
     */
    override fun onReceiveMsg(wire: Wire, msg: JSONObject) = onReceive(msg)

    abstract fun onReceive(json: JSONObject?)
}

/** 新的听单（播单）推送 */
abstract class HhBroadOrderDiPushListener : HhJsonDiPushListener(PushMessageType.kPushMessageTypeBroadOrderReq)

/** 乘客取消订单推送 */
abstract class HhOrderCancelledDiPushListener : HhJsonDiPushListener(PushMessageType.kPushMessageTypeOrderCancelledReq)

/** 抢单失败推送 */
abstract class HhOrderStriveFailDiPushListener : HhJsonDiPushListener(PushMessageType.kPushMessageTypeOrderStriveFailReq)

/** 抢单成功推送 */
abstract class HhOrderStriveSucceedDiPushListener : HhJsonDiPushListener(PushMessageType.kPushMessageTypeOrderStriveSucceedReq)
