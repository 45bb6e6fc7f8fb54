/*
 * Maps the push module's host needs onto the app's shared services: log calls go to AppLogger;
 * login state, ticket and logout go to LoginManager; the city comes from ConfigCenter2. The only
 * state is the listener map, which lets a push-side login listener be removed from LoginManager
 * later.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.AppEnvironment
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.LoginApi
import com.didi.sdk.business.api.LoginManager
import java.security.MessageDigest

/**
 * 推送模块依赖的宿主能力：日志、登录状态、城市与调试开关。
 */
object SpiDepsApi {
    private const val TAG = "Push"
    /**
     * Maps each caller's listener to the wrapper actually registered with LoginManager; it is
     * touched only inside the synchronized register and unregister.
     */
    private val loginListeners = HashMap<LoginApi.LoginStateListener, LoginManager.LoginStateListener>()

    @JvmStatic
    fun isDebug(): Boolean = AppEnvironment.getInstance().isDebuggable

    /** 调试包打印详细推送日志 */
    @JvmStatic
    fun isLoggable(): Boolean = isDebug()

    /**
     * Several names reach the same logger level: i, info and logInfo log at info; e and error at
     * error; warn and logWarn at warn.
     */
    @JvmStatic
    fun i(tag: String, msg: String) = AppLogger.getInstance().info(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = AppLogger.getInstance().error(tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = AppLogger.getInstance().warn(tag, msg)

    @JvmStatic
    fun logWarn(tag: String, msg: String) = AppLogger.getInstance().warn(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = AppLogger.getInstance().log(tag, msg)

    @JvmStatic
    fun logInfo(tag: String, msg: String) = AppLogger.getInstance().info(tag, msg)

    @JvmStatic
    fun isLogin(): Boolean = LoginManager.getInstance().isLogin

    /** 登录状态变化时通知 [listener] */
    @JvmStatic
    @Synchronized
    fun register(listener: LoginApi.LoginStateListener) {
        // A listener already in the map is ignored, so registering it twice never adds a second
        // wrapper to LoginManager.
        if (loginListeners.containsKey(listener)) return
        val bridge = LoginManager.LoginStateListener { listener.onLoginStateChanged(it) }
        loginListeners[listener] = bridge
        LoginManager.getInstance().addLoginStateListener(bridge)
    }

    @JvmStatic
    @Synchronized
    fun unregister(listener: LoginApi.LoginStateListener) {
        // Removing from the map yields the very wrapper that was registered, which is what
        // LoginManager needs to drop it; an unknown listener is a no-op.
        loginListeners.remove(listener)?.let { LoginManager.getInstance().removeLoginStateListener(it) }
    }

    /** 当前城市，未知时为 -1 */
    @JvmStatic
    fun getCityId(): Int = ConfigCenter2.getInstance().cityId.toIntOrNull() ?: -1

    /**
     * Despite the name, this reads the country code of the default Locale, not a position fix.
     */
    @JvmStatic
    fun getLocationCountry(): String = java.util.Locale.getDefault().country

    /** 推送发送回执的摘要 */
    @JvmStatic
    fun digest(data: ByteArray): ByteArray = MessageDigest.getInstance("MD5").digest(data)

    @JvmStatic
    fun getTag(): String = TAG

    @JvmStatic
    fun info(tag: String, msg: String) = AppLogger.getInstance().info(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = AppLogger.getInstance().error(tag, msg)

    @JvmStatic
    fun logDebug(tag: String, msg: String) = AppLogger.getInstance().debug(tag, msg)

    /** 推送连接的关键事件，与普通日志一同记录 */
    @JvmStatic
    fun trace(tag: String, msg: String) = AppLogger.getInstance().info(tag, "[trace] $msg")

    @JvmStatic
    fun isAppForeground(): Boolean = com.didi.sdk.business.api.AppStateMonitor.getInstance().isForeground

    /**
     * A new LifecycleContext is built from the application on every call, and only its
     * isMainProcess is read.
     */
    @JvmStatic
    fun isMainProcess(): Boolean =
        com.didi.sdk.business.api.LifecycleContext(com.didi.sdk.foundation.tools.AppTools.getApplication()).isMainProcess

    /** 推送票据失效时退出登录，[extras] 带退出文案与场景 */
    @JvmStatic
    fun logout(extras: android.os.Bundle) = LoginManager.getInstance().logout(extras)

    /** 登录服务的地址；空串表示用网络基础地址（rpc.base.url） */
    @JvmStatic
    fun getHostUrl(): String = ""

    /** 消息监控服务的地址；空串表示用网络基础地址（rpc.base.url） */
    @JvmStatic
    fun getMsgHostUrl(): String = ""

    @JvmStatic
    fun getAppId(): String = com.didi.sdk.business.api.AppInfo.getInstance().appId

    /**
     * The result is nullable, so Kotlin callers must handle the case of no ticket.
     */
    @JvmStatic
    fun getTicket(): String? = LoginManager.getInstance().ticket
}
