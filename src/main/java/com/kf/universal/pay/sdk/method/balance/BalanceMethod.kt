/*
 * Balance payment that reports every pay request as complete at once, and accepts any parameter as
 * supported and available, with order 0 and id 126.
 */
package com.kf.universal.pay.sdk.method.balance

import android.content.Context

import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

class BalanceMethod(context: Context) : PayMethod(context) {
    /**
     * Nothing is charged here; if no callback is set, the call has no effect.
     */
    override fun pay(info: PrepayInfo?) {
        mCallBack?.onComplete()
    }

    override fun <T : Any?> isSupported(payParam: T): Boolean {
        return true
    }

    override fun <T : Any?> isAvailable(payParam: T): Boolean {
        return true
    }

    override fun getOrder(): Int {
        return 0
    }

    override fun getMethodId(): Int {
        return 126
    }

}
