// Stand-in for the pending-order SDK: the checker asks the order module (OrderServingApi) whether an unfinished order waits and opens it; with no order module a check ends at once.
package pendingorder;

import android.util.Log;

import orderapi.OrderServingApi;
import orderapi.PendingOrderApi;
import servicelocator.ServiceLocator;

public class PendingOrderManager {
    private static final PendingOrderManager INSTANCE = new PendingOrderManager();
    private final Checker checker = new Checker();
    private volatile boolean checking;

    public static PendingOrderManager getInstance() {
        return INSTANCE;
    }

    public Checker getChecker() {
        return checker;
    }

    public boolean isChecking() {
        return checking;
    }

    /** Checks for a pending order; the callback (may be null) hears the result. */
    public class Checker {
        public void checkPendingOrder() {
            checkPendingOrder(null);
        }

        public void checkPendingOrder(Runnable onDone) {
            final OrderServingApi orders = ServiceLocator.load(OrderServingApi.class).get();
            if (orders == null) {
                Log.i("PendingOrderManager", "checkPendingOrder: no order service");
                done(onDone);
                return;
            }
            checking = true;
            orders.getPendingOrder().checkPendingOrder(new PendingOrderApi.CheckCallback() {
                @Override
                public void onCheckFailed() {
                    done(onDone);
                }

                @Override
                public void onPendingOrderFound(String orderId) {
                    done(onDone);
                    orders.getOrderFlow().openOrder(orderId);
                }

                @Override
                public void onNoPendingOrder() {
                    done(onDone);
                }
            });
        }

        private void done(Runnable onDone) {
            checking = false;
            if (onDone != null) {
                onDone.run();
            }
        }
    }
}
