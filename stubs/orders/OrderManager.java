// Stand-in for the order SDK's manager: the source of the order the driver is serving.
package orders;

import order.Order;

public class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();

    private final OrderSource orderSource = new OrderSource();

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public OrderSource getOrderSource() {
        return orderSource;
    }

    /** Holds the current order; null when the driver serves none. */
    public static class OrderSource {
        private volatile Order currentOrder;

        public Order getCurrentOrder() {
            return currentOrder;
        }

        public void setCurrentOrder(Order order) {
            currentOrder = order;
        }
    }
}
