/*
 * Reports whether the broad-order result tracking toggle is allowed, and looks the toggle up again
 * on every call.
 */
package com.didi.sdk.business.core.broadorder.view.util

import com.didichuxing.apollo.sdk.Apollo

/**
 * 抢单结果埋点开关
 */
object BroadOrderResultApollo {
    private const val TOGGLE_NAME = "minetor_broadorder_result_track"

    @JvmStatic
    fun isEnabled(): Boolean = Apollo.getToggle(TOGGLE_NAME).allow()
}
