/*
 * Tags each order-list load with its trigger; FIRST_IN here pairs with the RequestScene constant
 * of the same name.
 */
package com.didi.sdk.business.core.orderselector.constants

/**
 * What made the order list load: entering the page, an automatic refresh, a pull, paging, a
 * changed sort or a failed grab.
 */
enum class OperationType {
    FIRST_IN,
    AUTO_REFRESH,
    PULL_TO_REFRESH,
    PULL_TO_LOAD_MORE,
    SORT_TYPE_CHANGED,
    ORDER_GRAB_FAIL
}
