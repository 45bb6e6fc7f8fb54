/*
 * Converts between "HH:mm" strings and hour/minute pairs using SimpleDateFormat in the default
 * locale. Both directions return null instead of throwing.
 */
package com.sdk.address.util

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeFormatUtils {

    /**
     * 统一的时间格式化模版（小时(24小时制):分钟）
     */
    private const val FORMAT_PATTERN_HM = "HH:mm"


    /**
     * 解析时分数据
     *
     * @param time 时分
     *
     * @return 时分数据(IntArray[hour, minute]), 如果传入field有误,返回null
     */
    fun parseTime(time: String): IntArray? {
        if (TextUtils.isEmpty(time)) return null
        return try {
            val dateFormat = SimpleDateFormat(FORMAT_PATTERN_HM, Locale.getDefault())
            // Parsing is lenient by default, so "25:70" rolls over to the next day and yields [2,
            // 10] rather than null.
            val date = dateFormat.parse(time) ?: return null
            val ints = IntArray(2)
            val instance = Calendar.getInstance()
            instance.time = date
            ints[0] = instance[Calendar.HOUR_OF_DAY]
            ints[1] = instance[Calendar.MINUTE]
            ints
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 格式化时间（时分)
     *
     * @param hour   24小时制,hour取值范围[0, 23]
     * @param minute 范围[0, 59]
     */
    fun formatTime(hour: Int, minute: Int): String? {
        return try {
            val c = Calendar.getInstance()
            // Calendar is lenient, so hour 24 with minute 5 formats as "00:05" instead of reaching
            // the catch.
            c[Calendar.HOUR_OF_DAY] = hour
            c[Calendar.MINUTE] = minute
            SimpleDateFormat(FORMAT_PATTERN_HM, Locale.getDefault()).format(c.time)
        } catch (e: Throwable) {
            null
        }
    }
}
