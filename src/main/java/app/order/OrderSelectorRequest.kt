/*
 * Bundles a request scene and an operation type into one value that is passed around together.
 */
package app.order

import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.constants.RequestScene

class OrderSelectorRequest constructor(
    val requestScene: RequestScene,
    val operationType: OperationType
)
