/*
 * checkPendingOrder reports its outcome through CheckCallback: a failure, the id of an order
 * found, or no order. stopCheck ends a check, and isPendingChecking reports whether one is
 * running.
 */
package orderapi;

/**
 * Whether the driver still has an order to serve.
 */
public interface PendingOrderApi {

    /** Hears how a pending-order check ended. */
    interface CheckCallback {
        void onCheckFailed();

        void onPendingOrderFound(String orderId);

        void onNoPendingOrder();
    }

    void checkPendingOrder(CheckCallback callback);

    void stopCheck();

    boolean isPendingChecking();
}
