/*
 * Sends the "hh_receive_msg_sw" analytics event for a received dispatch message, with its id,
 * status and filter flag.
 */
package dispatch

import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.tools.utils.TextUtil

/**
 * 上报派单消息接收信息
 */
object DispatchReporter {

    fun reportDispatchReceive(
        dispatchId: String?,
        dispatchStatus: Int?,
        isFilter: Int,
        currentDispatchId: String?,
        currentDispatchStatus: Int?
    ) {
        val paramsMap: MutableMap<String, Any?> = HashMap()
        paramsMap["dispatch_id"] = dispatchId
        paramsMap["dispatch_status"] = dispatchStatus
        paramsMap["is_filter"] = isFilter
        // Current id and status keys are left out, not sent blank, when the id is empty or the
        // status null.
        if (!TextUtil.isEmpty(currentDispatchId)) {
            paramsMap["current_dispatch_id"] = currentDispatchId
        }
        if (currentDispatchStatus != null) {
            paramsMap["current_dispatch_status"] = currentDispatchStatus
        }
        AnalyticsHub.tracker().trackEvent("hh_receive_msg_sw", paramsMap)
    }

}
