// Stand-in for the order SDK's manager: its holder keeps the order the driver serves, null when none.
package manager;

import order.Order;

public class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();
    private final OrderHolder holder = new OrderHolder();

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public OrderHolder getOrderHolder() {
        return holder;
    }

    public static class OrderHolder {
        private volatile Order order;

        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }
    }
}
