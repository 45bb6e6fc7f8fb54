/*
 * Turns a realtime fee push message into an NOrderRealTimeFee and passes it to
 * ChargeReceiverManager. It also stores the message's plutus data per order in OrderCache.
 * Messages with an empty order id are dropped, and any exception while parsing is logged and
 * swallowed.
 */
package com.peltelin.driver.order_serving.charge

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2
import com.didi.sdk.foundation.push.didi.listener.OrderFeeDiPushListener
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.util.StringUtil
import com.squareup.wire.Wire

class ChargeMsgDiPushListener : OrderFeeDiPushListener() {

    override fun onReceive(wire: Wire, msg: OrderRealtimeFeeReqV2) {
        val fee = NOrderRealTimeFee()
        try {
            fee.orderId = Wire.get(msg.oid, "") //订单id
            // An empty order id returns before anything is cached or notified.
            if(StringUtil.isEmpty(fee.orderId)) return  //order id 无效返回
            // The status field is filled from the message timestamp, not from a status value.
            fee.status=  Wire.get(msg.timestamp, OrderRealtimeFeeReqV2.DEFAULT_TIMESTAMP).toInt()
            val plutusData = Wire.get(msg.plutus_data, "")
            // This is cached before the fee is parsed, so it is stored even if the fee parsing
            // below throws.
            OrderCache.getInstance().setPlusData(fee.orderId, plutusData)
            var fee1Half = Wire.get(msg.total_fee, "")//订单费用
            if(StringUtil.isEmpty(fee1Half)){
                fee1Half = "0" // 如果费用无效，则提供默认值
            }
            fee.feeDesc = fee1Half
            AppLogger.l().log("ChargeMsgDiPushListener ->  getFee >>tottal= " + fee.feeDesc + " , OrderID=  " + fee.orderId)
            // A non-numeric total such as "12,5" throws NumberFormatException, which is caught
            // below, so no update is sent.
            fee.fee = fee.feeDesc.toDouble()
            ChargeReceiverManager.notifyFeeUpdate(fee)
        } catch (e: Exception) {
            AppLogger.l().error("ChargeMsgDiPushListener -> failed to parse realtime fee. ", e)
        }
    }
}
