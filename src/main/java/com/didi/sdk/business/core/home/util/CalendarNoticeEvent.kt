/*
 * Turns a nullable CalendarNoticeInfo with times in seconds into a CalendarEvent with millisecond
 * bounds and a reminder lead in minutes.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo
import com.didi.sdk.tools.utils.TextUtil

/**
 * CalendarNoticeInfo -> CalendarEvent，缺关键字段返回 null
 */
fun CalendarNoticeInfo?.toCalendarEvent(): CalendarUtil.CalendarEvent? {
    val info = this
    val startTimeSec: Long? = info?.startTime
    val durationSec: Long? = info?.duration
    val remindTimeSec: Long? = info?.remindTime
    if (TextUtil.isEmpty(info?.description) || startTimeSec == null || durationSec == null || remindTimeSec == null) return null
    val beginTimeMillis = startTimeSec * 1000
    val endTimeMillis = (startTimeSec + durationSec) * 1000
    // Lead time is start minus remind, cut to whole minutes: start 1000 and remind 880 give 2.
    val remindMinutes = ((startTimeSec - remindTimeSec) / 60).toInt()
    // A missing title becomes an empty string.
    return CalendarUtil.CalendarEvent(
        title = info?.title ?: "",
        description = info?.description ?: "",
        beginTime = beginTimeMillis,
        endTime = endTimeMillis,
        remindMinutes = remindMinutes,
    )
}
