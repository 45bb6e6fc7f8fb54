/*
 * Keeps the connection state in a companion that static callers and the running service share.
 * connect starts the service, marks the state as connecting, then asks TPushManager to connect,
 * and later results come in through updateState. The notification is redrawn only while an
 * instance is alive. pause disconnects but keeps the service; stop also stops it and cancels the
 * notification.
 */
package com.didi.sdk.foundation.push.didi.connection

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification
import com.didi.sdk.foundation.tools.AppTools
import com.didi.sdk.tpush.contrl.TPushManager

/**
 * 推送长连接的前台服务：连接期间常驻，按连接状态（-1 已断开，0 连接中，1 已连接）更新常驻通知。
 */
class PushConnService : Service() {

    companion object {
        private const val TAG = "PushConnService -> "

        @Volatile
        private var state = 0

        @Volatile
        private var paused = false

        /**
         * Set in onCreate and cleared in onDestroy; while it is null, updateState only stores the
         * new state.
         */
        @Volatile
        private var service: PushConnService? = null

        private val notification = PushConnStateNotification()

        /** 启动前台服务 */
        @JvmStatic
        fun start() {
            val context = AppTools.getAppContext()
            // A failure to start the service is logged rather than thrown, so connect still goes
            // on to ask TPushManager to connect.
            try {
                context.startService(Intent(context, PushConnService::class.java))
            } catch (e: Exception) {
                SpiDepsApi.error(TAG, "start failed: ${e.localizedMessage}")
            }
        }

        /** 断开连接并结束服务 */
        @JvmStatic
        fun stop() {
            TPushManager.getInstance().disconnect()
            state = -1
            val context = AppTools.getAppContext()
            context.stopService(Intent(context, PushConnService::class.java))
            PushConnStateNotification.cancelNotification()
        }

        /** 暂停：断开连接，服务保留 */
        @JvmStatic
        fun pause() {
            paused = true
            TPushManager.getInstance().disconnect()
            updateState(-1)
        }

        /** 继续：按在线方式重新连接 */
        @JvmStatic
        fun resume() {
            paused = false
            connect(false)
        }

        /** 建立连接（[isOffline] 为离线推送方式）；连接结果由 [PushConnStateListener] 收到 */
        @JvmStatic
        fun connect(isOffline: Boolean) {
            paused = false
            SpiDepsApi.log(TAG, "connect. offline = $isOffline")
            start()
            updateState(0)
            TPushManager.getInstance().connect()
        }

        @JvmStatic
        fun isPaused() = paused

        /** 连接状态变化，服务在运行时更新常驻通知 */
        @JvmStatic
        fun updateState(newState: Int) {
            state = newState
            service?.let { notification.updateNotificationState(newState, it) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        service = this
        // A state set before the service came up, such as 0 from connect, is drawn here.
        notification.updateNotificationState(state, this)
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, which runs onCreate
     * again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        service = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
