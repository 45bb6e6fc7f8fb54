/*
 * Tells the backend why an order list is asked for; the instant tab's first load sends FIRST_IN.
 */
package com.didi.sdk.business.core.orderselector.constants

/**
 * The scene of an order-list request: first entry, an automatic refresh or one the driver asked for.
 */
enum class RequestScene {
    FIRST_IN,
    REFRESH_AUTO,
    REFRESH_MANUAL
}
