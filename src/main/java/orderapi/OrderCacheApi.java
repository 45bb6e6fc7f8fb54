/*
 * A read-and-update contract for the driver's cached orders. It offers lookups by order id or
 * travel id, and the current, active and serial orders with their chat session ids. Serial-order
 * links are written with setSerialOid and queried with hasSerialOid.
 */
package orderapi;

import java.util.List;

import ordermodel.OrderInfo;

/**
 * The orders the driver has, as the order module caches them.
 */
public interface OrderCacheApi {
    OrderInfo getCurrentOrder();

    List<? extends OrderInfo> getTravelOrders(String travelId);

    OrderInfo getActiveOrder();

    String getCurrentOrderImId();

    String getOrderId(String orderId);

    OrderInfo getSerialOrder();

    String getSerialOrderImId();

    void setSerialOid(String oid, String serialOid);

    boolean hasSerialOid(String oid);

    void removeOrder(String orderId);

    String getActiveOrderImId();

    String getTravelOrderId(String travelId);

    String getPlusData(String orderId);

    String getCancelPageOrderId();

    OrderInfo getOrder(String orderId);
}
