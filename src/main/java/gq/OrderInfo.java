/*
 * Read-only view of an order's identifiers, status, endpoints, city, platform, direction and type,
 * each returned as a String.
 */
package gq;

/**
 * @Description 订单状态信息
 */
public interface OrderInfo {
    String getRouteID();
    String getTravelID();//行程ID
    String getOrderID();//订单ID
    String getOrderStatus();
    String getOrigin();
    String getDestination();
    String getPassengerId();
    String getCityId();//城市ID
    String getPlatform();
    String getDirection();
    String getOrderType();
    /**
     * These coordinate getters are deprecated but remain in the interface, so implementations must
     * still provide them.
     */
    @Deprecated
    String getLongitude();
    @Deprecated
    String getLatitude();
}
