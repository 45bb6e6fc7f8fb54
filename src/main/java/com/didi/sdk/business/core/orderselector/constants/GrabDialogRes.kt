/*
 * Names each grab step that a dialog result belongs to; the constants carry no data beyond their
 * name and ordinal.
 */
package com.didi.sdk.business.core.orderselector.constants

/**
 * The steps of an order grab, each answered by its own dialog result.
 */
enum class GrabDialogRes {
    CHECK_INTERCEPT_STATUS,
    GRAB_NORMAL,
    PK,
    GRAB_NUTUAL_SELECTION,
    ASK_IF_PSG_AGREE,
    QUERY_IF_PSG_AGREE
}
