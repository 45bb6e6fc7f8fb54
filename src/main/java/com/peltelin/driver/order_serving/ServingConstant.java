/*
 * Collects intent actions, extra keys and bundle keys used while serving an order, and inherits
 * the status, action and motion constants so that one interface exposes them all.
 */
package com.peltelin.driver.order_serving;

/**
 * 订单服务过程中常用的Constant
 */
public interface ServingConstant extends OrderServingStatus, OrderServingAction, OrderServingMotion {
    String NEW_ORDER_PARAMS_NEEDED = "new_order_params_needed";

    String ORDER_PASSENGER_ID_KEY = "order_passenger_id";           //乘客id
    String ORDER_STOPOVER_POINT_ID_KEY = "order_stopover_point_id"; //途经点id

    /**
     * 跳转订单Action
     */
    String ACTION_GO_TO_SERVICE = "driver.intent.action.go.to.service";
    String ACTION_GO_TO_DETAIL = "driver.intent.action.go.to.detail";

    /**
     * 账单信息传递
     */

    String EXTRA_ORDER_BILL_KEY = "extra_data_order_bill_key";

    String PARAM_RECEIVE_MSG_BY_PUSH = "parameter_receive_msg_data_by_push";
    String PARAM_STATUS_CHANGED_BUNDLE = "parameter_status_changed_bundle";

    /**
     * StatusBroadcaster reads these two keys from the bundle stored under
     * PARAM_STATUS_CHANGED_BUNDLE; an absent status falls back to -1.
     */
    String PARAM_ORDER_CHANGE_OID = "parameter_order_change_oid";
    String PARAM_ORDER_CHANGE_STATUS = "parameter_order_change_status";

    String PARAM_ORDER_STATE_LOADING_BUNDLE = "parameter_order_state_loading_bundle";


}
