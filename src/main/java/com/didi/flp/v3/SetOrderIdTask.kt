/*
 * Queued task that hands an order type and order ID to native code.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

internal class SetOrderIdTask(private val orderType: Int, private val orderId: String) : Runnable {
    override fun run() {
        JniUtils.setOrderId(orderType, orderId)
    }
}
