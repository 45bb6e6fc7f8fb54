/*
 * Order contract that joins the two SDK order interfaces and adds an order type.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.OrderServiceProvider;

public interface IOrder extends IMServiceProvider.OrderInfo, OrderServiceProvider.Order {
    int getOrderType();
}
