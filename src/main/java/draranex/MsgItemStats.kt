/*
 * Reports a message item switch to the analytics hub as a single event, with page and
 * statistics_content parameters added only when they are non-null.
 */
package draranex

import com.didi.sdk.business.api.AnalyticsHub

import java.util.HashMap

import kotlin.jvm.JvmStatic

/**
 * 消息点项统计
 */
object MsgItemStats {

    private const val EVENT_ID_PREFIX = "hh_"

    /**
     * 消息项切换统计
     *
     * @param page               页面名称
     * @param statisticsContent  原始消息项统计内容
     */
    @JvmStatic
    fun reportItemSwitch(page: String?, statisticsContent: String?) {
        val params = HashMap<String, String>()
        // A null argument leaves its key out of the map instead of sending an empty value.
        if (null != page) {
            params["page"] = page
        }
        if (null != statisticsContent) {
            params["statistics_content"] = statisticsContent
        }
        // The event id is EVENT_ID_PREFIX followed by msg_item_sw.
        AnalyticsHub.getInstance().trackEvent(EVENT_ID_PREFIX + "msg_item_sw", params)
    }
}
