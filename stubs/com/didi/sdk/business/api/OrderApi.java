// Stand-in for the business SDK's order module entry: told when the driver won an order, and keeps the order ids it was told of.
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderApi {
    private static final OrderApi INSTANCE = new OrderApi();

    private final List<String> strivedOrderIds = new CopyOnWriteArrayList<>();

    public static OrderApi getInstance() {
        return INSTANCE;
    }

    /** The driver won this order: the order module takes it over. */
    public void onStriveSucceed(String oid) {
        if (oid != null) {
            strivedOrderIds.add(oid);
        }
    }

    public List<String> getStrivedOrderIds() {
        return strivedOrderIds;
    }
}
