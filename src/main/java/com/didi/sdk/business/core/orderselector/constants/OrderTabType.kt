/*
 * Has one tab, which picks the view model, the api and the fragment.
 */
package com.didi.sdk.business.core.orderselector.constants

/**
 * The tabs of the order selector; HH_SELECTOR is the instant-order list.
 */
enum class OrderTabType {
    HH_SELECTOR
}
