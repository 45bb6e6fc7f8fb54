// Stand-in for the business SDK's order module entry: told when the driver won an order, keeps the order ids it was told of and opens the order's serving page through the app's router.
package com.didi.sdk.business.api;

import android.content.Context;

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
            ActivityRouter router = BusinessApi.load(ActivityRouter.class);
            Context context = AppContextHolder.getInstance().getAppContext();
            if (router != null && context != null) {
                context.startActivity(router.newOrderServingIntentWithExtras(context, oid, null));
            }
        }
    }

    public List<String> getStrivedOrderIds() {
        return strivedOrderIds;
    }
}
