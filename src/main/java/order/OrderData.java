/*
 * Read-only view of an order: three getters and no setters.
 */
package order;

/**
 * An order as the order manager hands it out: passenger, trip and status.
 */
public interface OrderData {
    String getPassengerId();

    String getTravelId();

    int getOrderStatus();
}
