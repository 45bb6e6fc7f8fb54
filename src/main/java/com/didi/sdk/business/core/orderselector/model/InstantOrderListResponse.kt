/*
 * Maps the order-list answer: data is null when absent, orderInfo starts as an empty OrderInfo,
 * and broadOrders stays null unless the answer lists orders.
 */
package com.didi.sdk.business.core.orderselector.model

import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.foundation.net.BaseNetResponse

/**
 * The answer to an instant-order list request: errno 0 carries the orders the driver may grab.
 */
class InstantOrderListResponse : BaseNetResponse() {
    var data: Data? = null

    class Data {
        var orderInfo: OrderInfo = OrderInfo()
    }

    class OrderInfo {
        var broadOrders: List<BroadOrder>? = null
    }
}
