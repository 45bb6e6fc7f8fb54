package com.didi.sdk.business.core.orderselector.view;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * The order selector's page; it is grabbing an order while a grab it sent has no answer yet.
 */
public class OrderSelectorActivity extends FragmentActivity {

    private volatile boolean strivingOrder;

    public static void show(Activity from) {
        from.startActivity(new Intent(from, OrderSelectorActivity.class));
    }

    public boolean isStrivingOrder() {
        return strivingOrder;
    }
}
