/*
 * Waiting state: its slider sends the begin-charge request, and on server success moveTo advances
 * the order to send-off and finishes the state.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;

/**
 * 等待乘客（状态2）：滑动“乘客已上车”后请求开始计费，订单进入送乘客
 */
public class WaitPassengerState extends BaseState {

    public WaitPassengerState(FragmentActivity context) {
        super(context);
    }

    @Override
    public int getStatus() {
        return CommonNOrderInfo.STATUS_WAITING;
    }

    @Override
    public void process(Object param) {
        NOrderInfo order = currentOrder();
        if (order == null || mProcessing) {
            return;
        }
        new RequestHttpBiz().beginCharge(order.mOrderId, moveTo(order.mOrderId, CommonNOrderInfo.STATUS_SENDOFF));
    }

    @Override
    public void onMoved(String oid, int nextStatus) {
        // Runs after the cache update and before the status broadcast. It records the order as
        // charging so that ending the charge can later clear it.
        ServingPreference.getInstance().setChargingOid(oid);
    }
}
