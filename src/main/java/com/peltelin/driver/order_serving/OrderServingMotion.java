/*
 * String action names for order cancellation events and the bottom-button click; StatusBroadcaster
 * matches the driver and passenger cancellation actions.
 */
package com.peltelin.driver.order_serving;

public interface OrderServingMotion {
    /**
     * 订单被司机取消
     */
    String ACTION_ORDER_CANCELED_BY_DRIVER = "action_order_canceled_by_driver";
    String ACTION_SERIAL_ORDER_CANCELED = "action_serial_order_canceled";       //并单订单取消
    String ACTION_ORDER_CANCEL_BY_PASSENGER = "action_order_cancel_by_passenger";       //订单被乘客取消

    /**
     * 订单点击动作
     */
    String ACTION_ORDER_BOTTOM_CLICK = "action_order_bottom_click";    //底部按钮事件
}
