/*
 * Opens the message box and hosts its fragment in a container built in code instead of a layout
 * file.
 */
package com.didi.sdk.business.core.msg.msgbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.core.msg.msgbox.view.MsgBoxFragment;

/**
 * The message box page: a content container for the message box fragment and its message list.
 */
public class MsgBoxActivity extends AppCompatActivity {

    public static void start() {
        // Starts from the application context, which has no task of its own, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK or Android rejects the start.
        Context context = AppContextHolder.getInstance().getAppContext();
        Intent intent = new Intent(context, MsgBoxActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        // Only on a first creation: after recreation the fragment manager restores the fragment,
        // and adding another would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new MsgBoxFragment())
                    .commit();
        }
    }
}
