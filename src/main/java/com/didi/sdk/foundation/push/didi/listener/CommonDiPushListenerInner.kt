/*
 * Receives common pass-through push messages and routes each one to the ErrorHandler instances
 * whose error code equals the message's recommond_type. Handlers come from ServiceLocator, loaded
 * from init through Schedulers.execute, and from registerListener calls. Both paths add to one set
 * guarded by this object's lock. onReceiveMsg reads the type and text from the decoded
 * CommonMsgReq, and dispatchMsg calls onError on every matching handler with that text.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.protobuf.CommonMsgReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import com.squareup.wire.Wire
import og.ErrorHandler
import spi.ServiceLocator

/**
 * 通用透传推送
 *
 */
internal class CommonDiPushListenerInner: AbsNormalDiPushListener<CommonMsgReq>() {

    companion object {
        private const val TAG = "CommonPushMsgReceiver"
    }

    /**
     * Insertion-ordered, so handlers are called in the order they were added, and adding the same
     * handler twice keeps only one entry.
     */
    private val _listeners: MutableSet<ErrorHandler> = LinkedHashSet()

    init {
        // load the statically registered listeners
        Schedulers.execute {
            val errorHandlers = ServiceLocator.load(ErrorHandler::class.java)
            addStaticListeners(errorHandlers!!)
        }
    }

    @Synchronized
    private fun addStaticListeners(listeners: Iterable<ErrorHandler>) {
        listeners.forEach { addStaticListener(it) }
    }

    @Synchronized
    private fun addStaticListener(listener: ErrorHandler) {
        AppLogger.logger().info(TAG, "添加CommonDiPush监听（静态注册）：${listener.javaClass.name}")
        this._listeners.add(listener)
    }

    override fun getMsgClass() = CommonMsgReq::class.java

    override fun getMsgType() = MsgType.kMsgTypeAppPushMessageReq

    override fun getPushMessageType() = PushMessageType.kPushMessageTypeCommonMsgReq

    override fun onReceiveMsg(wire: Wire, msg: CommonMsgReq) {
        Wire.get(msg.recommond_type, CommonMsgReq.DEFAULT_RECOMMOND_TYPE)?.let { recommondType ->
            dispatchMsg(recommondType, Wire.get(msg.recommond_msg, ""))
        }
    }

    @Synchronized
    fun registerListener(listener: ErrorHandler) {
        AppLogger.logger().info(TAG, "添加CommonDiPush监听（动态注册）：${listener.javaClass.name}")
        this._listeners.add(listener)
    }

    @Synchronized
    fun unregisterListener(listener: ErrorHandler) {
        AppLogger.logger().info(TAG, "移除CommonDiPush监听（动态注册）：${listener.javaClass.name}")
        this._listeners.remove(listener)
    }

    @Synchronized
    fun registerListeners(listeners: Iterable<ErrorHandler>) {
        for (listener in listeners) {
            registerListener(listener)
        }
    }

    private fun dispatchMsg(msgType: Int, msgContent: String?) {
        // The matches are copied into a new list under the lock, and handlers run outside it, so a
        // handler that registers or unregisters during onError does not change this dispatch.
        val filterList = synchronized(this) { _listeners.filter { it.getErrorCode() == msgType} }

        // Example: with handlers for codes 5 and 7, a type 5 message reaches only the first, and a
        // type 9 message reaches none and only logs a warning.
        if (filterList.isNotEmpty()) {
            SpiDepsApi.logInfo(TAG, "common push msg: $msgType $msgContent")
            filterList.forEach {
                it.onError(msgContent)
            }
        } else {
            SpiDepsApi.logWarn(TAG, "No listener was found for common msg: $msgType")
        }
    }
}
