/*
 * Reads one Apollo toggle and treats it as allowed when the toggle was never delivered.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.utils

import com.didichuxing.apollo.sdk.Apollo

/**
 * 推荐乘客卡片的端侧开关（minetor_recommend_psg_switch）：未下发时打开，由服务端的 is_show 决定是否展示
 */
object RecommendPsgUtil {

    private const val SWITCH_KEY = "minetor_recommend_psg_switch"

    @JvmStatic
    fun isSwitchOn(): Boolean = Apollo.getToggleWithFallback(SWITCH_KEY, true).allow()
}
