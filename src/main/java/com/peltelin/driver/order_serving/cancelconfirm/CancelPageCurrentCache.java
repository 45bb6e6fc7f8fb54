/*
 * One shared instance holds an order id in a volatile field, so a read on any thread sees the
 * latest value; null means no page is showing.
 */
package com.peltelin.driver.order_serving.cancelconfirm;

/**
 * The order whose cancel-confirm page is showing, if any.
 */
public final class CancelPageCurrentCache {

    public static final CancelPageCurrentCache INSTANCE = new CancelPageCurrentCache();

    private volatile String currentOrderId;

    private CancelPageCurrentCache() {
    }

    public String getCurrentOrderId() {
        return currentOrderId;
    }
}
