/*
 * Sends analytics events for the order-selection screen. Each report method builds a new HashMap
 * of parameters and passes it, with a fixed event name, to the tracker returned by
 * AnalyticsHub.getTracker(). The methods keep no state, so they can be called in any order.
 * Nullable arguments go into the map as null values instead of being left out. Each event name and
 * page label is a literal inside its method, and the page constants in the companion are not read
 * by these methods.
 */
package orderselector.tracking

import com.didi.sdk.business.api.AnalyticsHub
import kotlin.jvm.JvmStatic

class OrderSelectorTracker {
    
    companion object OrderSelectorEvents {
        const val ORDER_SELECTOR_PAGE = "order_selector"
        const val ORDER_SELECTOR_INSTANT_PAGE = "order_selector_instant_list"
        const val ORDER_SELECTOR_INSTANT_INTERCEPT_PAGE = "order_selector_instant_intercept"
        @JvmStatic
        fun reportSortConfirm(sessionId: String?, sortName: String?) {
            // A fresh map on each call means parameters from one event never carry over into
            // another. A null sessionId or sortName is stored as a null value.
            val params = HashMap<String, Any?>().apply {
                this["session_id"] = sessionId
                this["sort_name"] = sortName
                this["page"] = "选单大厅"
            }
            AnalyticsHub.getTracker().trackEvent("hh_choose_order_sort_confirm_ck", params)
        }
        @JvmStatic
        fun reportOrderCardSwitch(sessionId: String?, orderId: String?, orderDispatchType: Int) {
            val params = HashMap<String, Any?>().apply {
                this["session_id"] = sessionId
                this["order_id"] = orderId
                // The dispatch type Int is sent under the key module, not under a key named after
                // the parameter.
                this["module"] = orderDispatchType
                this["page"] = "选单大厅"
            }
            AnalyticsHub.getTracker().trackEvent("hh_choose_order_card_sw", params)
        }
        @JvmStatic
        fun reportRefresh() {
            // Sends only the event name, with no session id or other parameters.
            AnalyticsHub.getTracker().trackSimpleEvent("hh_choose_order_refresh_ck")
        }
        @JvmStatic
        fun reportPageScroll(sessionId: String?) {
            val params = HashMap<String, Any?>().apply {
                this["session_id"] = sessionId
            }
            AnalyticsHub.getTracker().trackEvent("hh_choose_order_pg_sd", params)
        }

        @JvmStatic
        fun reportPageSwitch(sessionId: String?, status: Int) {
            val params = HashMap<String, Any?>().apply {
                this["session_id"] = sessionId
                // status is passed through as given, with no range check.
                this["status"] = status
            }
            AnalyticsHub.getTracker().trackEvent("hh_choose_order_pg_sw", params)
        }

        @JvmStatic
        fun reportSortIconClick(sessionId: String?) {
            val params = HashMap<String, Any?>().apply {
                this["session_id"] = sessionId
                this["page"] = "选单大厅"
            }
            AnalyticsHub.getTracker().trackEvent("hh_choose_order_sort_icon_ck", params)
        }

        @JvmStatic
        fun reportOrderCardPick(sessionId: String?, orderId: String?, orderDispatchType: Int) {
            val params = HashMap<String, Any?>().apply {
                this["session_id"] = sessionId
                this["order_id"] = orderId
                // Unlike reportOrderCardSwitch, this event has no page key, though it shares the
                // session, order and module keys.
                this["module"] = orderDispatchType
            }
            AnalyticsHub.getTracker().trackEvent("hh_choose_order_card_pick_ck", params)
        }
    }
    
}
