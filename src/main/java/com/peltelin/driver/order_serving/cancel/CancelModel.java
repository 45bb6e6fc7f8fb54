/*
 * Serializable cancellation record; OrderCancelManager drops it when orderId is null, else stores
 * it under orderId.
 */
package com.peltelin.driver.order_serving.cancel;

import java.io.Serializable;

/**
 * An order cancelled on the driver side: which order, why, and the text to show.
 */
public class CancelModel implements Serializable {
    public String orderId;
    public String reason;
    public String content;
}
