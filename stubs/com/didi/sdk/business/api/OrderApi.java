// Stand-in for the business SDK's order module entry: told when the driver won an order, keeps the order ids it was told of and hands the order to the app's order module, which loads it and opens its serving page.
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderApi {
    private static final OrderApi INSTANCE = new OrderApi();

    private final List<String> strivedOrderIds = new CopyOnWriteArrayList<>();

    public static OrderApi getInstance() {
        return INSTANCE;
    }

    /** The driver won this order: the order module takes it over and serves it. */
    public void onStriveSucceed(String oid) {
        if (oid != null) {
            strivedOrderIds.add(oid);
            orderapi.OrderServingApi orders = BusinessApi.load(orderapi.OrderServingApi.class);
            if (orders != null) {
                orders.getOrderFlow().openOrder(oid);
            }
        }
    }

    public List<String> getStrivedOrderIds() {
        return strivedOrderIds;
    }
}
