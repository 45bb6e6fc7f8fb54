package com.peltelin.driver.order_serving.tripend.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * The trip-end page of an order: fare, rating and contact cards after the trip. Opened with the
 * order, its travel and the scene it ends in (extras "params_scene", "params_oid",
 * "params_travel_id").
 */
public class TripEndActivity extends FragmentActivity {

    public static final String EXTRA_SCENE = "params_scene";
    public static final String EXTRA_ORDER_ID = "params_oid";
    public static final String EXTRA_TRAVEL_ID = "params_travel_id";

    public static Intent newIntent(Context context, int scene, String orderId, String travelId) {
        Intent intent = new Intent(context, TripEndActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_TRAVEL_ID, travelId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The page name tracked with the clicks of this page, with the scene it opened in. */
    public String getPageSource() {
        return "trip_end_" + getIntent().getIntExtra(EXTRA_SCENE, 0);
    }

    public static void start(Context context, int scene, String orderId, String travelId) {
        context.startActivity(newIntent(context, scene, orderId, travelId));
    }
}
