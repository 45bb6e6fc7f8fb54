/*
 * When a callback is set, a one-shot timer starts on the main looper. If cancel is not called
 * within timeoutMillis, the timer sets the timeout flag and sends the callback an error response
 * carrying ERRNO_TIMEOUT. After that, isTimeOut lets the caller tell a late real result from the
 * timeout.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.os.Handler
import android.os.Looper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 请求超时计时：设置回调后开始计时，超时后标记为超时并以错误回调一次；收到结果后调用 cancel 停止计时
 */
class TimeOutUtil(private val timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS) {

    private val handler = Handler(Looper.getMainLooper())
    private var callback: NetRequestCallback<*>? = null

    @Volatile
    private var timeOut = false

    private val timeoutTask = Runnable {
        timeOut = true
        callback?.onReceiveError(null, BaseNetResponse(ERRNO_TIMEOUT, "timeout"))
    }

    fun setCallback(callback: NetRequestCallback<*>) {
        this.callback = callback
        // Removing the pending task first means a second setCallback restarts the countdown
        // instead of scheduling two errors.
        handler.removeCallbacks(timeoutTask)
        handler.postDelayed(timeoutTask, timeoutMillis)
    }

    fun isTimeOut(): Boolean = timeOut

    fun cancel() {
        handler.removeCallbacks(timeoutTask)
        callback = null
    }

    companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 10_000L
        const val ERRNO_TIMEOUT = -2
    }
}
