package com.peltelin.driver.order_serving;

/**
 * 订单服务过程中的广播 Action（本地广播）
 */
public interface OrderServingAction {
    /**
     * 订单状态变化，extra {@link ServingConstant#PARAM_STATUS_CHANGED_BUNDLE}
     */
    String ACTION_ORDER_STATUS_CHANGED = "action_order_status_changed";
    /**
     * 完单成功，extra "params_oid"
     */
    String ACTION_ORDER_FINISH_SUCCESS = "action_order_finish_success";
    /**
     * 订单状态异常，extra "params_oid"
     */
    String ACTION_ORDER_STATUS_ERROR = "action_order_status_error";
}
