/*
 * Turns a count of seconds into a localized minutes-and-seconds string.
 */
package timeformat

import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.foundation.map.R
import annotations.ApiMarker
import java.util.concurrent.TimeUnit

/**
 * 时间格式化工具
 */
object TimeFormatter {
    /**
     * 把秒转换为{#}分{#}秒表述
     * @param timeUnitSecond 输入的时间，单位：秒
     *
     * @return String 输出拼装好的时间字符串
     */
    @ApiMarker
    fun formatSeconds(timeUnitSecond: Long): String {

        // Negative input is clamped to zero, so it formats as zero minutes and zero seconds.
        val time = if (timeUnitSecond >= 0) timeUnitSecond else 0

        // toMinutes truncates. For 125 seconds, minutes is 2 and the seconds argument is 125 - 120
        // = 5.
        val minutes = TimeUnit.SECONDS.toMinutes(time)

        return String.format(
            BusinessApi.get().appContext.getString(R.string.common_txt_minute_second),
            minutes,
            time - TimeUnit.MINUTES.toSeconds(minutes)
        )
    }
}
