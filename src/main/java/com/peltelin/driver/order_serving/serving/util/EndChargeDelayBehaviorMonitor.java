/*
 * Reports, once per order, a send-off in which the driver is within the arrived distance of the
 * destination but has not ended the charge. obtain filters and returns null when nothing is due;
 * report records the order id and sends the analytics event.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 送驾中已到达目的地附近（剩余距离不超过 {@link #ARRIVED_DISTANCE} 米）仍未结束计费：每单上报一次。
 */
public class EndChargeDelayBehaviorMonitor {

    public static final int ARRIVED_DISTANCE = 50;

    /**
     * Only the last reported order is remembered, in memory; reporting another order and then
     * returning to the first would report it again.
     */
    private static String reportedOid;

    private final String oid;
    private final int leftDistance;

    private EndChargeDelayBehaviorMonitor(String oid, int leftDistance) {
        this.oid = oid;
        this.leftDistance = leftDistance;
    }

    /**
     * 返回需要上报的监控；订单不在送驾中、距离还远或本单已上报过时返回 null。
     */
    public static EndChargeDelayBehaviorMonitor obtain(NOrderInfo order, int leftDistance) {
        // Status 4 is send-off, and the distance must fall in 0 to 50 inclusive, so 50 qualifies
        // while 51 or a negative value does not.
        if (order == null || order.mStatus != 4 || leftDistance < 0 || leftDistance > ARRIVED_DISTANCE) {
            return null;
        }
        if (order.mOrderId == null || order.mOrderId.equals(reportedOid)) {
            return null;
        }
        return new EndChargeDelayBehaviorMonitor(order.mOrderId, leftDistance);
    }

    public void report() {
        reportedOid = oid;
        AppLogger.getInstance().log("EndChargeDelayBehaviorMonitor report oid = " + oid + ", left = " + leftDistance);
        Map<String, Object> params = new HashMap<>();
        params.put("oid", oid);
        params.put("left_distance", leftDistance);
        AnalyticsHub.getInstance().trackEvent("hh_driver_end_charge_delay_sw", params);
    }
}
