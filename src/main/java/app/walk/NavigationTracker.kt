/*
 * Reports walk-navigation outcomes as analytics events through Omega.trackEvent. Each event
 * carries one of the status codes below, the order id when one is given, and an event name chosen
 * from the entry scene.
 */
package app.walk

import com.didichuxing.omega.sdk.Omega

object NavigationTracker {

    const val STATUS_LOCATION_FAILED = 1 //定位失败
    const val STATUS_OVER_DISTANCE_LIMIT = 2 //长距离不提供步行导航
    const val STATUS_REQUEST_FAILED = 3 //请求失败
    const val STATUS_RESULT_STRAIGHT_LINE = 4 //请求success且没有轨迹返回(即直线)
    const val STATUS_RESULT_CURVE = 5 //请求success且有轨迹返回(即曲线)
    const val STATUS_NO_RESULT = 6 //请求接口无轨迹

    fun trackNavigationEvent(orderId: String?, status: Int, entranceSence: String) {
        val map = HashMap<String,Any>()
        if (!orderId.isNullOrBlank()) {
            map["orderId"] = orderId
        }
        map["status"] = status

        // Only call_wait and wait_pick add a page_id. An unknown scene falls back to
        // map_walk_navigation_sw without a page_id, and a null or blank orderId is left out of the
        // map.
        val eventName = when(entranceSence){
            "call_wait"->"map_walk_navigation_sw".also {
                map["page_id"] = "callwait"
            }
            "on_trip"->"map_dropoff_walk_navigation_sw"
            "wait_pick"->"map_walk_navigation_sw".also {
                map["page_id"] = "pickwait"
            }
            "order_end"->"map_finish_walk_navigation_sw"
            else->"map_walk_navigation_sw"
        }

        Omega.trackEvent(eventName,map)
    }
}
