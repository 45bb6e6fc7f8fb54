/*
 * Base order model: it holds the order id, status and chat id and returns the ids through
 * OrderInfo. Its status constants are shared by the subclass and the serving controllers.
 */
package com.peltelin.driver.order_serving.serving.model;

import java.io.Serializable;

import ordermodel.OrderInfo;

/**
 * The part of a served order that every order view needs: its id and serving status.
 */
public class CommonNOrderInfo implements Serializable, OrderInfo {

    /** Waiting to be served. */
    public static final int STATUS_PENDING = 0;
    /** Driving to pick up the passenger. */
    public static final int STATUS_PICKUP = 1;
    /** Waiting for the passenger at the pickup point. */
    public static final int STATUS_WAITING = 2;
    /** Driving the passenger to the destination. */
    public static final int STATUS_SENDOFF = 4;
    /** The trip ended. */
    public static final int STATUS_FINISHED = 5;
    /** The order was cancelled (the status broadcast reports a cancel as 7). */
    public static final int STATUS_CANCELLED = 7;

    public String mOrderId;
    /**
     * Holds one of the STATUS_ values; a new instance starts at 0, which is STATUS_PENDING.
     */
    public int mStatus;
    /** The order's chat session with the passenger. */
    public String mImId;

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public String getImId() {
        return mImId;
    }
}
