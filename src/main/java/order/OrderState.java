/*
 * Immutable pair of an order id and a status, both fixed at construction.
 */
package order;

/**
 * 司机当前服务中的订单：订单号与状态
 */
public class OrderState {
    public final String orderId;
    public final int status;

    public OrderState(String orderId, int status) {
        this.orderId = orderId;
        this.status = status;
    }
}
