/*
 * Decodes each incoming app push message with Wire as a PushMsg. For messages that carry a p_id,
 * it sends a GET report to the message monitor host. The report's parameters combine the message
 * id, an arrival state, the client token and any extras that PushFlavorConfig.appendPushParams
 * adds.
 */
package com.didi.sdk.foundation.push.didi.api

import annotations.Registration
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.protobuf.MsgType
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushReceiveListener
import com.squareup.wire.Wire

/**
 * Reports to the message monitor that an app push message has arrived.
 */
@Registration(PushReceiveListener::class)
class MsgGateUpload : PushReceiveListener<ByteArrayPushResponse>, PushKey {

    companion object {
        /**
         * Created on first use and shared by all instances.
         */
        private val sWire by lazy { Wire() }

        private const val MSG_ARRIVED_PASS = 3
    }

    override fun generateKey(): Long {
        // Built from the same message type that onReceive checks, which ties this listener to app
        // push message requests.
        return PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.value).generateKey()
    }

    override fun onReceive(response: ByteArrayPushResponse) {
        // Responses of any other type are ignored.
        if (response.msgType != MsgType.kMsgTypeAppPushMessageReq.value) return

        val msg = try {
            sWire.parseFrom(response.originData, PushMsg::class.java)
        } catch (e: Throwable) {
            null
        }

        msg?.apply {
            if (p_id != null) {
                reportMsgArrived(p_id.toString())
            }
        }
    }

    private fun reportMsgArrived(pId: String) {
        val param = NetParam.Builder()
                .setRequestType(NetRequestType.GET)
                .setHost(NetRequestManager.getBaseUrl(SpiDepsApi.getMsgHostUrl()))
                .setPath("/server/msgmonitor/update")
                .addParams(PushFlavorConfig.appendPushParams(mutableMapOf(
                        "p_id" to pId
                        , "state" to MSG_ARRIVED_PASS
                        , "token" to PushClient.getClient().getOption().token
                )))
                .build()
        // Passing a null callback means nothing handles the report's result or failure.
        NetRequestManager.getInstance().request(param, null)
    }
}
