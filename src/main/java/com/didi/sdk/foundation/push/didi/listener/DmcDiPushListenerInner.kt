/*
 * Routes incoming unify push requests to listeners by message id, using each listener's target
 * message types as keys. A map from id to listener set is filled once on a worker scheduler from
 * service-located listeners, and later through the dynamic register and unregister calls, all
 * under the instance lock. On delivery, wire copies the matching set under the lock and then calls
 * each listener outside it, so an exception from one listener is logged and the others still run.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import com.squareup.wire.Wire
import og.DmcReceiver as DmcListener
import pg.DmcMessage
import spi.ServiceLocator

internal class DmcDiPushListenerInner : AbsNormalDiPushListener<UnifyReq>() {
    /**
     * Keys are message ids. A set keeps a listener only once, even if it is registered both
     * statically and dynamically.
     */
    private val _listeners = ArrayMap<Int, MutableSet<DmcListener<*>>>()

    init {
        // Statically registered listeners are loaded on a scheduler
        Schedulers.work {
            registerStaticListener(ServiceLocator.load(DmcListener::class.java))
        }
    }

    override fun getDataClass() = UnifyReq::class.java

    override fun getPushMessageType(): PushMessageType {
        return PushMessageType.kPushMessageTypeUnifyReq
    }

    override fun getMsgType(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    override fun wire(wire: Wire, msg: UnifyReq) {
        // The set is copied under the lock so that registrations during dispatch cannot change
        // what is being iterated. A set emptied by unregistering gives an empty list, not null, so
        // no warning is logged.
        val set = synchronized(this) { _listeners[msg.id]?.toList() }
        if (set == null) {
            SpiDepsApi.warn(TAG, "No listener was found for dmc msg: ${msg.id}")
            return
        }

        set.forEach { dispatchTo(it, msg) }
    }

    private fun <T> dispatchTo(listener: DmcListener<T>, unifyReq: UnifyReq) {
        try {
            // Exceptions from building the message or from the listener's callback are both caught
            // here.
            val dmcMsg = DmcMessage(unifyReq, listener)
            listener.onReceived(dmcMsg)
        } catch (e: Exception) {
            SpiDepsApi.warn(TAG, "Failed to parse dmc msg body. ${e.localizedMessage}")
        }
    }

    @Synchronized
    private fun registerStaticListener(handlers: Iterable<DmcListener<*>>) {
        for (listener in handlers) {
            registerStaticListener(listener)
        }
    }

    @Synchronized
    private fun registerStaticListener(listener: DmcListener<*>) {
        AppLogger.getLogger().info(TAG, "添加DmcDiPush监听（静态注册）：${listener.javaClass.name}")
        // If the target types are null, nothing is registered.
        listener.getTargetMsgTypes()?.forEach { msgType ->
            val set = _listeners.getOrPut(msgType) { mutableSetOf() }
            set.add(listener)
        }
    }

    @Synchronized
    fun registerDynamicListener(listener: DmcListener<*>) {
        AppLogger.getLogger().info(TAG, "添加DmcDiPush监听（动态注册）：${listener.javaClass.name}")
        listener.getTargetMsgTypes()?.forEach { msgType ->
            val set = _listeners.getOrPut(msgType) { mutableSetOf() }
            set.add(listener)
        }
    }

    @Synchronized
    fun registerAllDynamic(handlers: Iterable<DmcListener<*>>) {
        for (listener in handlers) {
            registerDynamicListener(listener)
        }
    }

    @Synchronized
    fun unregisterDynamicListener(listener: DmcListener<*>) {
        AppLogger.getLogger().info(TAG, "移除DmcDiPush监听（动态注册）：${listener.javaClass.name}")
        // Sets that become empty stay in the map.
        listener.getTargetMsgTypes().forEach { msgType ->
            _listeners[msgType]?.let { it.remove(listener) }
        }
    }

    companion object {
        private const val TAG = "DmcDiPushListenerInner"
    }
}
