package dock

import com.didi.sdk.business.api.AnalyticsHub
import kotlin.jvm.JvmStatic

// dock 埋点上报
class DockReports {
        companion object DockReporter{
            // 上报 hh_dri_dock_sw 埋点
            /**
             * @param page: 所在页面
             * @param dock_status: dock 状态
             * @param dock_status_sub: dock 子状态
             */
            @JvmStatic
            fun reportDockSwitch(page: String, dock_status: String, dock_status_sub: String){
                // Both events send the same three keys and differ only in the event name, so a
                // renamed key must change in both methods.
                AnalyticsHub.getTracker().trackEvent("hh_dri_dock_sw", mapOf("page" to page, "dock_status" to dock_status, "dock_status_sub" to dock_status_sub))
            }
            // 上报 hh_dri_dock_ck 埋点
            /**
             * @param page: 所在页面
             * @param dock_status: dock 状态
             * @param dock_status_sub: dock 子状态
             */
            @JvmStatic
            fun reportDockClick(page: String, dock_status: String, dock_status_sub: String){
                AnalyticsHub.getTracker().trackEvent("hh_dri_dock_ck", mapOf("page" to page, "dock_status" to dock_status, "dock_status_sub" to dock_status_sub))
            }
        }
    }
