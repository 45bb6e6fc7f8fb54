package com.didi.sdk.business.core.msg.msgbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.api.AppContextHolder;

/**
 * The message box page: a content container for the message list fragment
 * (app.msgbox.ui.MsgBoxListFragment, which is not in the build yet).
 */
public class MsgBoxActivity extends AppCompatActivity {

    public static void start() {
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
    }
}
