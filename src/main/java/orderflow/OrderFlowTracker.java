/*
 * A singleton that exposes OrderInfoPageResolver's shared fragment resolver, both as a public
 * field and through getPageResolver. The resolver is captured once, when this class's instance is
 * created.
 */
package orderflow;

import orderinfo.OrderInfoPageResolver;

/**
 * Analytics of the order flow pages: they are named as the order module names its pages.
 */
public final class OrderFlowTracker {

    private static final OrderFlowTracker INSTANCE = new OrderFlowTracker();

    public final OrderInfoPageResolver.PageResolver resolver = OrderInfoPageResolver.getInstance().pageResolver;

    public static OrderFlowTracker getInstance() {
        return INSTANCE;
    }

    public OrderInfoPageResolver.PageResolver getPageResolver() {
        return resolver;
    }
}
