// Stand-in for the business SDK's order contracts shared by the order modules.
package com.didi.sdk.business.api;

public interface OrderServiceProvider {

    interface Order {
    }

    interface OrderDetail {
        int getOrderState();

        int getProductType();
    }
}
