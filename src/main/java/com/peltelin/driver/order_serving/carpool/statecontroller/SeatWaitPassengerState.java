/*
 * Carpool wait-for-passenger state that adds nothing of its own: all behavior comes from
 * WaitPassengerState, built with the same activity.
 */
package com.peltelin.driver.order_serving.carpool.statecontroller;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.order_serving.serving.statecontroller.impl.WaitPassengerState;

/**
 * 拼车等待乘客上车（状态2）：与普通订单相同，乘客上车后开始计费
 */
public class SeatWaitPassengerState extends WaitPassengerState {

    public SeatWaitPassengerState(FragmentActivity context) {
        super(context);
    }
}
