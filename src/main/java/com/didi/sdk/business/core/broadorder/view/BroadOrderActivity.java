package com.didi.sdk.business.core.broadorder.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;

/**
 * The broadcast order page, opened when an order is broadcast to the driver: it shows the held
 * order in a {@link BroadGrabOrderShowFragment}.
 */
public class BroadOrderActivity extends FragmentActivity {

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BroadOrderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new BroadGrabOrderShowFragment())
                    .commitNow();
        }
    }
}
