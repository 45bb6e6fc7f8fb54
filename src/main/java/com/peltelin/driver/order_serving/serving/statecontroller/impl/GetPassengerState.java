/*
 * Pickup state: its slider sends the arrive request for the current order, and on server success
 * moveTo advances the order to the waiting status and finishes the state.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

/**
 * 去接乘客（状态1）：滑动“到达上车点”后请求到达，订单进入等待乘客
 */
public class GetPassengerState extends BaseState {

    public GetPassengerState(FragmentActivity context) {
        super(context);
    }

    @Override
    public int getStatus() {
        return CommonNOrderInfo.STATUS_PICKUP;
    }

    @Override
    public void process(Object param) {
        NOrderInfo order = currentOrder();
        // With no current order, or a request already in flight, the slide does nothing.
        if (order == null || mProcessing) {
            return;
        }
        new RequestHttpBiz().arrive(order.mOrderId, moveTo(order.mOrderId, CommonNOrderInfo.STATUS_WAITING));
    }
}
