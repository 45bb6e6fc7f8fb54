/*
 * Reads both arrival-reminder thresholds from one Apollo toggle on every call, so a change to the
 * toggle takes effect on the next read.
 */
package com.peltelin.driver.order_serving.serving.component.map.utils

import com.didichuxing.apollo.sdk.Apollo

/**
 * 送驾时"即将到达目的地"提醒的阈值（开关 minetor_arrival_end_remind）：剩余距离（米）和剩余时间（秒）。
 * 开关关闭时阈值为 0，即不提醒。
 */
object ArrivalEndRemindControlApollo {

    private const val TOGGLE_KEY = "minetor_arrival_end_remind"
    private const val DEFAULT_DISTANCE = 500
    private const val DEFAULT_TIME = 60

    fun getRemindDistance(): Int = getParam("remind_distance", DEFAULT_DISTANCE)

    fun getRemindTime(): Int = getParam("remind_time", DEFAULT_TIME)

    /**
     * A missing or disallowed toggle gives 0 for either key. When the toggle is on, a missing key
     * falls back to its default: no remind_distance gives 500.
     */
    private fun getParam(key: String, defaultValue: Int): Int {
        val toggle = Apollo.getToggle(TOGGLE_KEY)
        if (toggle == null || !toggle.allow()) {
            return 0
        }
        return toggle.getExperiment().getInt(key, defaultValue)
    }
}
