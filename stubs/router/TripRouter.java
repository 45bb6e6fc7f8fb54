// Stand-in for the trip SDK's router: its order controller clears the order the driver was serving.
package router;

import com.peltelin.driver.order_serving.serving.util.ServingUtil;

public class TripRouter {
    private static final TripRouter INSTANCE = new TripRouter();

    private final OrderController orderController = new OrderController();

    public static TripRouter getInstance() {
        return INSTANCE;
    }

    public OrderController getOrderController() {
        return orderController;
    }

    public static class OrderController {
        /** Clears the served order; the argument (a callback in the SDK) may be null. */
        public void clear(Object callback) {
            ServingUtil.clearServing();
        }
    }
}
