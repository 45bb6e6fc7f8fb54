// Stand-in for the message center's notification-click page: hands the clicked message to the push dispatcher as a click, then closes.
package com.didi.sdk.messagecenter.dispatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.messagecenter.model.ExternalMessage;

import push.dispatch.PushDispatcher;

public class DispatchMsgActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String message = intent.getStringExtra("message");
        if (message != null) {
            PushDispatcher.getInstance().dispatch(getApplicationContext(), message, intent.getStringExtra("push_type"),
                    ExternalMessage.Action.CLICK);
        }
        finish();
    }
}
