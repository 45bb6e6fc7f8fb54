/*
 * Adapts typed push listeners to the push SDK's raw-byte callback. onPushData takes the bytes, has
 * the subclass's parsePayload build a typed message, and dispatch runs handleMessage on the thread
 * chosen through getDefaultThreadMode. Subclasses parse with the shared Wire instance, which is
 * also passed to handleMessage. Failures are logged, not rethrown.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.tools.utils.executeAction
import com.didi.sdk.tools.utils.executeActionTertiary
import com.squareup.wire.Wire
import com.didi.sdk.dpush.thread.ThreadMode as PushThreadMode

abstract class AbsDiPushListener<PayloadMsgType> : AbsPushRcvDataListener(), DiPushListener<PayloadMsgType> {
    protected val wire: Wire = Wire()

    companion object {
        private const val TAG = "AbsDiPushListener -> "
    }

    override fun getDefaultThreadMode(): DiPushListener.ThreadMode {
        return DiPushListener.ThreadMode.MAIN
    }

    final override fun getThreadMode(): PushThreadMode {
        // Maps each listener mode to the SDK mode of the same name; being final, the SDK always
        // sees the subclass's getDefaultThreadMode choice, MAIN unless overridden.
        return when (getDefaultThreadMode()) {
            DiPushListener.ThreadMode.BACKGROUND -> PushThreadMode.BACKGROUND
            DiPushListener.ThreadMode.MAIN -> PushThreadMode.MAIN
            DiPushListener.ThreadMode.ASYNC -> PushThreadMode.ASYNC
        }
    }


    final override fun getMsgTypeId(): Int {
        return getMsgType().value
    }

    final override fun getMsgTypeCode(): Int {
        // A null push message type is reported as 0.
        return getPushMessageType()?.value ?: 0
    }

    abstract fun parsePayload(data: ByteArray): PayloadMsgType?
    private fun handleMsg(msg: PayloadMsgType) {
        handleMessage(wire, msg)
    }

    /**
     * handle pushMsg
     */
    final override fun onPushData(data: ByteArray?) {
        // Any Throwable from logging, parsing or dispatching is logged, and the callback returns
        // normally.
        try {
            if (!SpiDepsApi.isLoggable()) {
                SpiDepsApi.i(TAG, "push: ${getMsgTypeId()}, ${getMsgTypeCode()}")
            }
            // Null data or a null parse result is logged and not dispatched.
            if (data != null) {
                val msg = parsePayload(data)
                if (msg != null) {
                    dispatch(msg)
                } else {
                    SpiDepsApi.e(TAG, "empty push msg")
                }
            } else {
                SpiDepsApi.e(TAG, "empty push data")
            }
        } catch (throwable: Throwable) {
            SpiDepsApi.e(TAG, "Failed to process push" + throwable.localizedMessage)
        }
    }

    private fun dispatch(msg: PayloadMsgType): () -> Unit {
        val action: () -> Unit = {
            try {
                handleMsg(msg)
            } catch (e: Exception) {
                SpiDepsApi.e(TAG, "Exception is handling push. " + e.localizedMessage)
            }
        }
        // ASYNC and any other mode run the action directly on the calling thread.
        when (getThreadMode()) {
            PushThreadMode.MAIN -> action.executeAction()
            PushThreadMode.BACKGROUND -> action.executeActionTertiary()
            else -> action()
        }
        return action
    }

}
