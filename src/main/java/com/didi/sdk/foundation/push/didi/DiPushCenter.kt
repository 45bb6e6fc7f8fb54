/*
 * Central singleton that wires push listeners, the long connection and outgoing messages onto
 * TPushManager and PushRecvDataManager. The caller must run init first: it stores the
 * connection-state listener, subscribes to login changes through SpiDepsApi and registers every
 * internal and service-located listener. After that, login changes drive the connection: login
 * starts online push, and logout stops it and restarts only the service. Every send goes through
 * TPushManager.send, which fills an 8-byte buffer; the buffer is digested into a non-negative
 * BigInteger for the caller. Listeners may be swapped by an optional PushHandler, and
 * resolvedListeners keeps each pair so that removal reaches the object that was actually
 * registered.
 */
package com.didi.sdk.foundation.push.didi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import com.didi.sdk.business.api.LoginApi
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.dpush.PushRecvDataManager
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.connection.PushConnService
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.push.PushLog
import com.didi.sdk.tpush.IConnectionRspListener
import com.didi.sdk.tpush.contrl.TPushManager
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Message
import com.squareup.wire.Wire
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import og.ConnectionListener
import og.DmcReceiver as DmcPushListener
import og.ErrorHandler
import spi.ServiceLocator
import spiannotation.ServiceInterface

/**
 * 推送服务中心
 * 作用：
 * 1. 管理各类推送监听的注册与移除
 * 2. 启动、停止推送服务连接
 * 3. 监听登录状态切换推送服务开关
 * 4. 中转推送消息的发送接口
 * 注意：
 * 外界必须在合适的时机调用 [init] 来初始化推送服务
 */
@Suppress("UNCHECKED_CAST")
object DiPushCenter : LoginApi.LoginStateListener {

    // region init
    /**
     * 初始化推送服务支持
     * 1. 创建连接状态监听并注册登录状态监听
     * 2. 设置推送日志级别
     * 3. 注册推送服务中的监听（包括DiPush和DMC推送监听）
     */
    fun init(context: Context) {
        // The static field keeps the application context, not the caller's context. It must be set
        // before addAllListeners runs, because addConnectionRspListener silently skips a null
        // listener.
        connectionListener = PushConnStateListener(context.applicationContext)
        SpiDepsApi.register(this)
        PushLog.setLevel(if (SpiDepsApi.isDebug()) 3 else 8)
        addAllListeners()
    }
    // endregion

    // region release
    /**
     * 释放推送服务
     * 1. 取消登录状态监听
     * 2. 移除推送服务中的全部监听
     * 3. 停止推送服务
     */
    fun release() {
        // Unsubscribing from login changes comes first, so a login event during teardown can no
        // longer reach startOnlinePush after the connection has been stopped.
        SpiDepsApi.unregister(this)
        // 移除所有监听
        removeAllListeners()
        stopConnection()
    }
    // endregion

    // region PushService

    /**
     * 启动推送服务
     * @see PushConnService.start
     */
    fun startPushService() {
        PushConnService.start()
    }

    /**
     * 暂停推送服务连接
     * @see PushConnService.pause
     */
    fun pauseConnection() {
        PushConnService.pause()
    }

    /**
     * 结束推送服务连接
     * @see PushConnService.stop
     */
    fun stopConnection() {
        PushConnService.stop()
    }

    /**
     * 继续推送服务的连接
     * @see PushConnService.resume
     */
    fun resumeConnection() {
        PushConnService.resume()
    }

    /**
     * 检测推送是否已连接
     * @return true推送已连接，false 推送未连接
     */
    fun isConnected(): Boolean {
        // Reads the live state from TPushManager, not from PushConnService, so it reflects the
        // socket itself.
        return TPushManager.getInstance().isConnected
    }
    // endregion

    // region push connection
    @SuppressLint("StaticFieldLeak")
    private var connectionListener: PushConnStateListener? = null
    /**
     * A null listener is ignored; addAllListeners passes connectionListener here, which is still
     * null if init has not run.
     */
    fun addConnectionRspListener(listener: IConnectionRspListener?) {
        listener?.let {
            TPushManager.getInstance().addListener(it)
        }
    }

    fun removeConnectionRspListener(listener: IConnectionRspListener?) {
        listener?.let {
            TPushManager.getInstance().removeListener(it)
        }
    }
    // endregion

    // region push listener
    private val onStartPushListeners = CopyOnWriteArraySet<ConnectionListener>()

    /**
     * The return is the set's Boolean result (false for a listener already present) or Unit for
     * null, hence the Any type. The copy-on-write set lets notifyOnStartListeners iterate while
     * listeners are added or removed.
     */
    fun addConnectionListener(listener: ConnectionListener?): Any =
        listener?.let { onStartPushListeners.add(it) } ?: Unit

    fun removeConnectionListener(listener: ConnectionListener?): Any =
        listener?.let { onStartPushListeners.remove(it) } ?: Unit

    /**
     * isOffline is true on disconnect and false on connect; onDisconnected and onConnected pass
     * these values.
     */
    fun notifyOnStartListeners(isOffline: Boolean) {
        onStartPushListeners.forEach {
            it.onConnectionChanged(isOffline)
        }
    }
    // endregion

    // region push handler
    @ServiceInterface
    interface PushHandler {
        fun resolveListener(listener: AbsPushRcvDataListener): AbsPushRcvDataListener
        fun handleListener(listener: AbsPushRcvDataListener)
    }
    /**
     * Looked up once when the object is created. When it is null, addPushRcvListener registers
     * each listener unchanged.
     */
    private val PUSH_HANDLER: PushHandler? = ServiceLocator.load(PushHandler::class.java).service
    // endregion

    // region push message

    /**
     * @see com.didi.sdk.tpush.contrl.TPushManager.send
     */
    @JvmStatic
    fun sendMessage(type: MsgType, msg: Message) = sendMessageWithTypeValue(type.value, msg)

    /**
     * @see com.didi.sdk.tpush.contrl.TPushManager.send
     * @param msg message, type of {@see Message} or {@see BinaryMsg}
     */
    @JvmStatic
    fun sendMessageWithTypeValue(type: Int, msg: Message): BigInteger {
        // Only a BinaryMsg takes the city-filling path. Any other message is serialized as is, and
        // the 8-byte buffer written by send is digested.
        return if (msg is BinaryMsg) sendBinaryMessage(type, msg)
        else msg.toByteArray().let { buf ->
            val out = ByteArray(8)
            TPushManager.getInstance().send(type, buf, out)
            // Signum 1 makes the result non-negative: a digest whose single byte is 0xFF yields
            // 255 rather than -1.
            BigInteger(1, SpiDepsApi.digest(out))
        }
    }

    /**
     * 发送{@see BinaryMsg}类型数据
     * @param type message type
     * @param msg [BinaryMsg] type message
     * @return [BigInteger] 摘要信息
     */
    @JvmStatic
    fun sendBinaryMessage(type: Int, msg: BinaryMsg): BigInteger {
        val buf = ByteArray(8)
        val msgCityId = msg.city_id
        // A city counts as missing when city_id is null or equals DEFAULT_CITY_ID. A message that
        // already carries a real city skips to the plain send below.
        if (msgCityId == null || BinaryMsg.DEFAULT_CITY_ID == msgCityId) { // no city in message, fill in the current one
            val cid = SpiDepsApi.getCityId()
            // A negative current city id means no city is known, so the message falls through and
            // is sent unchanged. For cid 12, the copy gets city_id 12L, location_cityid "12" and
            // the current location country; all other fields come from msg.
            if (cid >= 0) {
                val bMsg = BinaryMsg.Builder(msg)
                    .city_id(cid.toLong())
                    .location_country(SpiDepsApi.getLocationCountry())
                    .location_cityid(cid.toString()).build()
                TPushManager.getInstance().send(type, bMsg.toByteArray(), buf)
                return BigInteger(1, SpiDepsApi.digest(buf))
            }
        }
        TPushManager.getInstance().send(type, msg.toByteArray(), buf)
        return BigInteger(1, SpiDepsApi.digest(buf))
    }

    /**
     * 发送二进制数据
     * @param msgType type of bytes
     * @param bytes bytes
     * @return [BigInteger] 摘要信息
     */
    @JvmStatic
    fun sendBytes(msgType: Int, bytes: ByteArray?): BigInteger? {
        // Unlike sendBinaryMessage, this overwrites the city even when the bytes already carry
        // one. It only does so if the bytes parse as a BinaryMsg and the current city id is
        // non-negative.
        var data: ByteArray? = bytes
        val cid = SpiDepsApi.getCityId()
        if (cid >= 0) {
            // 数据类型不确定，尽量转换
            val msg: BinaryMsg? = try {
                // The byte content is unknown, so a parse failure is swallowed and the original
                // bytes are sent untouched.
                Wire().parseFrom(data, BinaryMsg::class.java)
            } catch (e: Exception) {
                // ignored
                null
            }
            if (msg != null) { // 可解析为BinaryMsg，按当前城市重新组装
                // The rebuilt message keeps only type and payload from the parsed one; any other
                // field in the input bytes is dropped before sending.
                data = BinaryMsg.Builder()
                    .type(msg.type)
                    .payload(msg.payload)
                    .city_id(cid.toLong())
                    .location_country(SpiDepsApi.getLocationCountry())
                    .location_cityid(cid.toString())
                    .build().toByteArray()
            }
        }
        val buf = ByteArray(8)
        TPushManager.getInstance().send(msgType, data, buf)
        return BigInteger(1, SpiDepsApi.digest(buf))
    }
    // endregion

    // region push listener
    private const val TAG = "PushCenter -> "
    // 全局错误回调监听
    private val commonPushListener by lazy { CommonDiPushListenerInner() }
    /**
     * Each ErrorHandler and DMC listener below is registered with both the plain and the Hh inner
     * listener. These instances are created lazily, on first use by addAllListeners or the
     * add/remove methods.
     */
    private val commonPushListenerHh by lazy { HhCommonDiPushListenerInner() }

    // 全局Dmc推送监听代理
    private val dmcPushListener by lazy { DmcDiPushListenerInner() }
    private val dmcPushListenerHh by lazy { HhDmcDiPushListenerInner() }

    /**
     * 添加DiPush监听（动态注册）
     * @see AbsPushRcvDataListener
     */
    fun addDiPushListener(listener: AbsPushRcvDataListener?) {
        listener?.also {
            AppLogger.logger().info(TAG, "添加DiPush监听（动态注册）：${it.javaClass.name}")
        }
        // Logging happens only for a non-null listener; addPushRcvListener also ignores null.
        addPushRcvListener(listener)
    }

    /**
     * 添加Dmc推送监听
     * @see DmcPushListener
     */
    fun addDmcListener(listener: DmcPushListener<*>?) {
        // Adding the same listener to both inner DMC listeners means a message routed through
        // either one reaches it. removeDmcListener must therefore unregister it from both.
        listener?.let {
            dmcPushListener.registerDynamicListener(it)
            dmcPushListenerHh.registerDynamicListener(it)
        }
    }

    /**
     * 添加推送错误监听
     * @see ErrorHandler
     */
    fun addPushCallback(listener: ErrorHandler?) {
        listener?.let {
            commonPushListener.registerListener(it)
            commonPushListenerHh.registerListener(it)
        }
    }

    /**
     * 移除DiPush监听，用于移除通过{@see addDiPushListener} 添加的监听
     * @see AbsPushRcvDataListener
     */
    fun removeDiPushListener(listener: AbsPushRcvDataListener?) {
        listener?.also {
            AppLogger.logger().info(TAG, "移除DiPush监听（动态注册）：${it.javaClass.name}")
        }
        removePushRcvListener(listener)
    }

    /**
     * 移除Dmc推送监听
     * @see DmcPushListener
     */
    fun removeDmcListener(listener: DmcPushListener<*>?) {
        listener?.let {
            dmcPushListener.unregisterDynamicListener(it)
            dmcPushListenerHh.unregisterDynamicListener(it)
        }
    }

    /**
     * 移除全局推送错误监听
     * @see ErrorHandler
     */
    fun removePushCallback(listener: ErrorHandler?) {
        listener?.let {
            commonPushListener.unregisterListener(it)
            commonPushListenerHh.unregisterListener(it)
        }
    }

    // endregion

    // region common push data
    // 注册推送连接上线广播监听
    fun registerOnlineReceiver(receiver: BroadcastReceiver?) =
        receiver?.let {
            // A null receiver registers nothing and the call returns null; otherwise the result of
            // BroadcastUtil.register is returned.
            BroadcastUtil.register(it, "action_link_state_online")
        }

    // 注册推送连接下线广播监听
    fun registerOfflineReceiver(receiver: BroadcastReceiver?) =
        receiver?.let {
            BroadcastUtil.register(it, "action_link_state_offline")
        }

    // Maps each added listener to the listener actually registered with PushRecvDataManager.
    private val resolvedListeners = ConcurrentHashMap<AbsPushRcvDataListener, AbsPushRcvDataListener>()

    // 有PUSH_HANDLER时注册其转换后的监听
    private fun addPushRcvListener(listener: AbsPushRcvDataListener?) {
        listener?.let {
            PushRecvDataManager.getInstance().run {
                // With no handler, the listener maps to itself. Adding the same listener again
                // overwrites its entry with the newly resolved instance.
                val resolved = PUSH_HANDLER?.resolveListener(it) ?: it
                resolvedListeners[it] = resolved
                addListener(resolved)
            }
        }
    }

    private fun removePushRcvListener(listener: AbsPushRcvDataListener?) {
        listener?.let {
            // Removal uses the resolved listener recorded when it was added, or the original
            // listener if none was recorded.
            PushRecvDataManager.getInstance().removeListener(resolvedListeners.remove(it) ?: it)
        }
    }
    // endregion

    // region connection state
    /** 推送长连接登录成功：常驻通知显示已连接，通知连接监听 */
    fun onConnected() {
        PushConnService.updateState(1)
        notifyOnStartListeners(false)
    }

    /** 推送长连接断开：常驻通知显示已断开，通知连接监听 */
    fun onDisconnected() {
        PushConnService.updateState(-1)
        notifyOnStartListeners(true)
    }

    /** 票据刷新后重新建立连接 */
    fun reconnect() {
        // startPush connects only when isConnected() is false, so the stop comes first; otherwise
        // a still-open connection would make startPush return without reconnecting.
        stopConnection()
        startOnlinePush()
    }
    // endregion

    // region login state
    override fun onLoginStateChanged(isLogin: Boolean) {
        // On logout the connection is stopped and only the service is started. startPush would not
        // connect anyway, since it checks SpiDepsApi.isLogin().
        if (isLogin) startOnlinePush()
        else {
            stopConnection()
            startPushService()
        }
    }
    // endregion

    // region add push
    // 添加所有内部的推送监听，除自定义的监听（动态注册）
    private fun addAllListeners() {
        // Registration order: the four internal listeners, then service-located DiPushListener
        // implementations, then AbsPushRcvDataListener services, then the connection-state
        // listener, then ConnectionListener services. Listeners added through addDiPushListener
        // are not touched here or in removeAllListeners.
        addPushRcvListener(commonPushListener)
        addPushRcvListener(commonPushListenerHh)
        addPushRcvListener(dmcPushListener)
        addPushRcvListener(dmcPushListenerHh)
        // Located DiPushListener instances that are not also AbsPushRcvDataListener are skipped
        // silently.
        ServiceLocator.load(DiPushListener::class.java).forEach {
            // 外部自定义的监听（静态注册）
            if (it is AbsPushRcvDataListener) {
                AppLogger.logger().info(TAG, "添加DiPush监听（静态注册）：${it.javaClass.name}")
                addPushRcvListener(it)
            }
        }
        ServiceLocator.load(AbsPushRcvDataListener::class.java).forEach {
            addPushRcvListener(it)
        }
        addConnectionRspListener(connectionListener)
        // 附加连接监听回调
        ServiceLocator.load(ConnectionListener::class.java).forEach {
            addConnectionListener(it)
        }
    }

    // 移除所有内部的推送监听，除自定义的监听（动态注册）
    private fun removeAllListeners() {
        // Mirrors addAllListeners. Each removal goes through resolvedListeners, so a listener
        // swapped by PUSH_HANDLER is removed by its resolved instance.
        removePushRcvListener(commonPushListener)
        removePushRcvListener(commonPushListenerHh)
        removePushRcvListener(dmcPushListener)
        removePushRcvListener(dmcPushListenerHh)
        ServiceLocator.load(DiPushListener::class.java).forEach {
            // 外部自定义的监听（静态注册）
            if (it is AbsPushRcvDataListener) {
                AppLogger.logger().info(TAG, "移除DiPush监听（静态注册）：${it.javaClass.name}")
                removePushRcvListener(it)
            }
        }
        ServiceLocator.load(AbsPushRcvDataListener::class.java).forEach {
            removePushRcvListener(it)
        }
        removeConnectionRspListener(connectionListener)
        ServiceLocator.load(ConnectionListener::class.java).forEach {
            removeConnectionListener(it)
        }
    }

    // 启动在线推送
    fun startOnlinePush() {
        startPush(false)
    }

    // 启动推送，连接失败时改用在线推送重试一次
    fun startPush(isOffline: Boolean) {
        // When logged out, nothing connects; the attempt is only logged.
        if (SpiDepsApi.isLogin()) {
            val isConnected = isConnected()
            SpiDepsApi.log(TAG, " startPush. connected = $isConnected")
            if (!isConnected) {
                try {
                    // If connecting in the requested mode throws, one retry is made in online
                    // mode, and a second failure is swallowed, so callers never see an exception.
                    // When isOffline is already false, the retry repeats the same call.
                    PushConnService.connect(isOffline)
                } catch (e: Throwable) {
                    try {
                        PushConnService.connect(false)
                    } catch (e: Throwable) {
                        // ignored
                    }
                }
            }
        } else SpiDepsApi.log(TAG, " startPush cancelled. (logout)")
    }
    // endregion
}
