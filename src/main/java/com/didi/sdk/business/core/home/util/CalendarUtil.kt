package com.didi.sdk.business.core.home.util

/**
 * 写入系统日历的事件
 */
object CalendarUtil {

    /** 时间为毫秒；remindMinutes 为提前提醒的分钟数 */
    data class CalendarEvent(
        val title: String,
        val description: String,
        val beginTime: Long,
        val endTime: Long,
        val remindMinutes: Int,
    )
}
