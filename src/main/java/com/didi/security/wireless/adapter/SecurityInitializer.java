/*
 * Registers a hybrid web module and subscribes to app push messages under one key, passing each
 * message's payload, decoded as UTF-8 text, to SecurityManager.reportByCmd. initialize does both
 * steps in order, and registerPushListener can also be called on its own.
 */
package com.didi.security.wireless.adapter;

import android.content.Context;

import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushResponse;

import okio.ByteString;

class SecurityInitializer {

    /**
     * Push message id from which the app push key for the listener is built.
     */
    public static final int APP_PUSH_KEY = 274;

    public SecurityInitializer() {}

    public static void initialize(Context context) {
        FusionEngine.registerModule("WSGHybridModule",WSGHybridModule.class);
        registerPushListener();
    }

    public static void registerPushListener() {
        PushKey pushKey = PushKey.Creator.createAppPushMsgKey(APP_PUSH_KEY);
        PushClient.getClient().registerMessageListener(pushKey, new PushReceiveListener() {
            @Override
            public void onReceive(PushResponse pushResponse) {
                // Only a PushMsgResponse carries a message, so null or other responses are
                // dropped, as are null messages and payloads, and nothing is reported.
                if (pushResponse != null && pushResponse instanceof PushMsgResponse) {
                    PushMsg pushMsg = ((PushMsgResponse) pushResponse).getPushMsg();
                    if (pushMsg != null) {
                        ByteString payload = pushMsg.payload;
                        if (payload != null) {
                            com.didi.security.wireless.SecurityManager.reportByCmd(payload.utf8());
                        }
                    }

                }
            }
        });
    }
}
