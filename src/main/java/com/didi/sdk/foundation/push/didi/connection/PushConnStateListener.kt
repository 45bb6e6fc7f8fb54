/*
 * Turns result codes from the push engine into connection state and follow-up actions. onKickOff
 * logs and traces each code. Depending on the code, it then marks the link up or down and tells
 * DiPushCenter, logs the user out, or asks PushFlavorConfig to refresh the ticket, which reports
 * back through Callback. Codes outside every branch are only logged and traced.
 */
package com.didi.sdk.foundation.push.didi.connection

import android.content.Context
import androidx.core.os.bundleOf
import com.didi.sdk.foundation.net.R
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.tpush.IConnectionRspListener

/**
 * didi push onConnection listener
 *
 * Push长连接状态监听
 *
 */
class PushConnStateListener(val context: Context) : IConnectionRspListener {

    /**
     * Result of the ticket refresh started for codes 130 and -21: onSuccess leads to a reconnect,
     * and onError leads to logout.
     */
    internal interface Callback {
        fun onSuccess()
        fun onError(errorCode: Int)
    }

    companion object {
        const val TAG = "PushConnStateListener -> "
    }

    /**
     * Volatile so that a write made on one thread is visible to reads on other threads.
     */
    @Volatile
    private var isConnected :Boolean = false

    override fun onKickOff(retCode: Int) {
        SpiDepsApi.logDebug(TAG, " KickOff-PushEngine ret:" + retCode)
        SpiDepsApi.trace(TAG, " KickOff-PushEngine ret:" + retCode)
        when(retCode) {
            0 -> {
                // 登录成功
                isConnected = true

                DiPushCenter.onConnected()
            }
            // token expired: log the user out
            110, -17 -> {
                logout(context)
            }
            // refresh the ticket, then reconnect on success or log out on failure
            130, -21 -> {
                PushFlavorConfig.addPushOnKickOffError(object : Callback {
                    override fun onSuccess() {
                        DiPushCenter.reconnect()
                    }

                    override fun onError(errorCode: Int) {
                        logout(context)
                    }
                })
            }
            // connection lost
            100, 120, 140, 150, 160, 170,
                -18, -19, -20,
                -9, -10, -11 -> {
                isConnected = false
                DiPushCenter.onDisconnected()
            }
        }
    }

    private fun logout(context: Context) {
        SpiDepsApi.logInfo(
            TAG, "logout. " +
                "KickOff-pusher token expired, " +
                "current Application is running foreground ? ${SpiDepsApi.isAppForeground()}, " +
                "current process is main process ? ${SpiDepsApi.isMainProcess()}"
        )

        isConnected = false

        // The push connection is stopped before the logout request, so it is already down when
        // SpiDepsApi ends the session.
        DiPushCenter.stopConnection()

        SpiDepsApi.logout(bundleOf("login_out_text" to context.resources.getString(R.string.driver_sdk_ticket_expired), "logout_scene" to 3))
    }
}
