// Stand-in for the order SDK's order manager: its holder's current order is the order the app serves.
package qg;

import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import order.OrderData;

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
        public OrderData getCurrentOrder() {
            return OrderCache.getInstance().getCurrentOrder();
        }
    }
}
