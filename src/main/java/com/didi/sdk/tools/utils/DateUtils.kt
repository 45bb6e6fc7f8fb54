/*
 * Splits, formats and compares epoch timestamps with Calendar and SimpleDateFormat, all through
 * static companion members. The pattern constants are meant for getDateFormat, which nowWithFormat
 * calls with the time from nowMillis. Both now and nowMillis compare the clock against
 * TIME_THRESHOLD to tell seconds from milliseconds. No state is shared, since each call builds its
 * own Calendar or formatter.
 */
package com.didi.sdk.tools.utils

import android.annotation.SuppressLint
import app.deviceinfo.DeviceInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtils {
    companion object DateUtilsImpl{
        private const val MILLISECOND_SPEC = 1000
        // 时间阈值，用于区分秒级与毫秒级时间戳
        private const val TIME_THRESHOLD = 1e11
        const val YMD = "yyyy-MM-dd"
        const val YMD_HMS = "yyyy-MM-dd HH:mm:ss"
        const val YYMD = "yyyy年MM月dd日"
        const val MS = "mm分ss秒"
        const val HM = "HH:mm"
        const val MD = "MM月dd日"
        const val MD_HM = "MM/dd HH:mm"
        const val MDHM = "MM月dd日 HH:mm"
        const val MD_OR_HM = "MM-dd HH:mm"
        const val MD_HMS = "MM-dd HH:mm:ss"
        const val YMD_HMSS = "yyyy-MM-dd HH:mm:ss.SSS"

        /**
         * 获取日期时间数组：[天（一月中的一天）, 小时（24小时制）, 分钟]
         *
         * @param time 时间戳（毫秒）
         * @return IntArray 长度为3，依次为 [日, 小时, 分钟]
         */
        @JvmStatic
        fun getDateParts(time: Long): IntArray? {
            val parts = IntArray(3)
            // The Calendar uses the device's default time zone, so the returned day, hour and
            // minute are local values.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = time
            }
            parts[0] = calendar.get(Calendar.DAY_OF_MONTH)  // 天 [1-31]
            parts[1] = calendar.get(Calendar.HOUR_OF_DAY)    // 小时 [0-23]
            parts[2] = calendar.get(Calendar.MINUTE)         // 分钟 [0-59]
            return parts
        }

        @JvmStatic
        fun now(): Long {
            return System.currentTimeMillis().let { time ->
                if (time > TIME_THRESHOLD) time / MILLISECOND_SPEC else time
            }
        }

        @JvmStatic
        fun isSameDay(millisec1: Long, millisec2: Long): Boolean {
            val calendar1 =
                Calendar.getInstance().apply {
                    // A fixed UTC+8 zone is set on both calendars, so the day boundary does not
                    // depend on the device's zone.
                    timeZone = TimeZone.getTimeZone("GMT+08:00")
                    timeInMillis = millisec1
                }
            val calendar2 =
                Calendar
                    .getInstance()
                    .apply {
                        timeZone = TimeZone.getTimeZone("GMT+08:00")
                        timeInMillis = millisec2
                    }
            // Year and day-of-year must both match, so the same date in different years gives
            // false.
            return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) &&
                    (calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR))
        }

        @JvmStatic
        fun timezone(): String? {
            val t = DeviceInfo.getTimezone()
            return "$t"
        }

        @JvmStatic
        fun nowWithFormat(format: String?): String? {
            return getDateFormat(nowMillis(), format)
        }

        @SuppressLint("SimpleDateFormat")
        @JvmStatic
        fun getDateFormat(ms: Long, format: String?): String? {
            // A null or empty pattern gives an empty string instead of reaching SimpleDateFormat.
            return if (TextUtil.isEmpty(format)) {
                ""
            } else {
                val sdf = SimpleDateFormat(format)
                sdf.format(Date(ms))
            }
        }

        @JvmStatic
        fun getTimeText(ms: Long): String {
            val second = ms / MILLISECOND_SPEC
            // Hours are dropped and minutes wrap: 3_725_000 ms is 3725 s, giving min 62 % 60 = 2
            // and sec 5, so "02:05".
            val min = second / 60 % 60
            val sec = second % 60
            return String.format(Locale.getDefault(), "%02d:%02d", min, sec)
        }

        /**
         * 获取毫秒
         */
        @JvmStatic
        fun nowMillis(): Long {
            return System.currentTimeMillis().let { time ->
                if (time < TIME_THRESHOLD) time * MILLISECOND_SPEC else time
            }
        }
    }
}
