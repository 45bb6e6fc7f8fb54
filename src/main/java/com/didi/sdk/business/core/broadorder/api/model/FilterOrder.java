package com.didi.sdk.business.core.broadorder.api.model;

import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;

/**
 * The served order as the location report filters it: id, travel and serving status.
 */
public class FilterOrder implements FilterOrderI {

    public final String orderId;
    public final String travelId;
    public final int status;

    public FilterOrder(String orderId, String travelId, int status) {
        this.orderId = orderId;
        this.travelId = travelId;
        this.status = status;
    }

    public static FilterOrder fromOrder(com.peltelin.driver.order_serving.serving.model.NOrderInfo order) {
        return new FilterOrder(order.mOrderId, order.getTravelId(), order.mStatus);
    }

    @Override
    public boolean isCancelled() {
        return status == CommonNOrderInfo.STATUS_CANCELLED;
    }

    @Override
    public boolean isFinished() {
        return status == CommonNOrderInfo.STATUS_FINISHED;
    }

    /** The driver has arrived at the pickup point and waits for the passenger. */
    @Override
    public boolean isArrived() {
        return status == CommonNOrderInfo.STATUS_WAITING;
    }

    /** The passenger is on board. */
    @Override
    public boolean isBoarded() {
        return status == CommonNOrderInfo.STATUS_SENDOFF;
    }
}
