// Stand-in for the pending-order SDK: the checker that asks whether an unfinished order waits; with no order service here a check ends at once.
package pendingorder;

import android.util.Log;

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
            checking = true;
            Log.i("PendingOrderManager", "checkPendingOrder: no order service");
            checking = false;
            if (onDone != null) {
                onDone.run();
            }
        }
    }
}
