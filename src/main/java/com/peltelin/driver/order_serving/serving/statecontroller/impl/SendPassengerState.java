/*
 * Send-off state: its slider chains two calls, ending the charge and then finishing the order, and
 * finishes the state only when both succeed. Unlike the other states it does not go through
 * moveTo.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

/**
 * 送乘客（状态4）：滑动“到达目的地”后结束计费，再完单结算并进入行程结束页
 */
public class SendPassengerState extends BaseState {

    public SendPassengerState(FragmentActivity context) {
        super(context);
    }

    @Override
    public int getStatus() {
        return CommonNOrderInfo.STATUS_SENDOFF;
    }

    @Override
    public void process(Object param) {
        final NOrderInfo order = currentOrder();
        if (order == null || mProcessing) {
            return;
        }
        // Held for the whole chain and reset in every failing or final callback branch, so a
        // failed step lets the driver slide again.
        mProcessing = true;
        OrderServingClient.endCharge(mContext, order, (success, oid) -> {
            if (!success) {
                mProcessing = false;
                return;
            }
            OrderServingClient.finishOrder(mContext, order, (finished, finishedOid) -> {
                mProcessing = false;
                if (finished) {
                    finishState(null);
                }
            }, null, null, null, 0);
        });
    }
}
