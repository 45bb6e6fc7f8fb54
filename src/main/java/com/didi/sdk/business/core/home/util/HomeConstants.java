/*
 * Holds shared string keys for actions and bundle parameters, plus the integer values zero, one
 * and minus one; as interface fields they are all implicitly public static final.
 */
package com.didi.sdk.business.core.home.util;

/**
 * 常量类
 */
public interface HomeConstants {

    String home = "home";

    //action
    String actionGetDayInfo = "action.get.dayinfo";

    String actionRunningOrderResult = "action_running_order_result";

    //params
    String paramsOid = "params_oid";
    String paramsPayStatus = "params_pay_status";

    String actionGetPayment = "ACTION_GET_PAYMENT";

    String paramRunningOrderResult = "param_running_order_result";

    int valueZero = 0;
    int valueOne =1;
    int valueMinusOne =-1;
}
