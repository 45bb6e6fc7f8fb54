/*
 * Works out seat counts from a confirm info's seat details, using fallbacks when values are
 * missing or below 1.
 */
package ik

import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo

object SeatCounter {

    /**
     * 获取坐席数上限：配置了有效上限时取其与默认坐席数中的较小值
     */
    @JvmStatic
    fun getSeatCountLimit(confirmInfo: ConfirmInfo?): Int {
        val intercityTrip = confirmInfo?.getSeatInfo()
        val maxLimit = intercityTrip?.getMaxSeatCount()
        val seatCount = getSeatCount(confirmInfo)
        // For example, a limit of 2 and a default of 6 give 2, while a null or 0 limit returns the
        // default.
        return if (maxLimit != null && maxLimit >= 1) minOf(maxLimit, seatCount) else seatCount
    }

    /**
     * 获取默认坐席数
     */
    @JvmStatic
    fun getSeatCount(confirmInfo: ConfirmInfo?): Int {
        val intercityTrip = confirmInfo?.getSeatInfo()
        val defaultAmount = intercityTrip?.getDefaultSeatCount()
        return if (defaultAmount != null && defaultAmount >= 1) defaultAmount else 4
    }
}
