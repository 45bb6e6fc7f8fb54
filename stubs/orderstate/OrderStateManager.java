// Stand-in for the order-state SDK's manager: holds the driver's current order and tells listeners when a refresh is asked for.
package orderstate;

import java.util.concurrent.CopyOnWriteArrayList;

public class OrderStateManager {
    private static final OrderStateManager INSTANCE = new OrderStateManager();

    private final CopyOnWriteArrayList<Runnable> refreshListeners = new CopyOnWriteArrayList<>();
    private final OrderHolder orderHolder = new OrderHolder();

    /** The order the driver is serving now, if any. */
    public static class OrderHolder {
        private volatile order.OrderState currentOrder;

        public order.OrderState getCurrentOrder() {
            return currentOrder;
        }

        public void setCurrentOrder(order.OrderState order) {
            currentOrder = order;
        }
    }

    public OrderHolder getOrderHolder() {
        return orderHolder;
    }

    public static OrderStateManager getInstance() {
        return INSTANCE;
    }

    public static OrderStateManager get() {
        return INSTANCE;
    }

    public void addRefreshListener(Runnable listener) {
        if (listener != null) {
            refreshListeners.add(listener);
        }
    }

    public void removeRefreshListener(Runnable listener) {
        refreshListeners.remove(listener);
    }

    /** Asks the order module to load the current order again. */
    public void refresh() {
        for (Runnable r : refreshListeners) {
            r.run();
        }
    }
}
