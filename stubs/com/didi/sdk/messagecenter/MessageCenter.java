// Stand-in for the message center SDK: keeps the application context it is started with and hands the app-push messages of the push channel (their payload as text) to the push dispatcher as pass-through arrivals.
package com.didi.sdk.messagecenter;

import android.content.Context;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.manager.DPushType;
import com.squareup.wire.Wire;

import push.dispatch.PushDispatcher;

public final class MessageCenter {
    private static volatile Context context;
    private static boolean listening;

    private MessageCenter() {
    }

    public static void init(Context context) {
        MessageCenter.context = context == null ? null : context.getApplicationContext();
        synchronized (MessageCenter.class) {
            if (listening) {
                return;
            }
            listening = true;
        }
        PushClient.getClient().registerMessageListener(PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.getValue()),
                new PushReceiveListener<ByteArrayPushResponse>() {
                    @Override
                    public void onReceive(ByteArrayPushResponse response) {
                        PushMsg msg;
                        try {
                            msg = new Wire().parseFrom(response.getOriginData(), PushMsg.class);
                        } catch (Exception e) {
                            return;
                        }
                        Context appContext = MessageCenter.context;
                        if (msg.payload == null || appContext == null) {
                            return;
                        }
                        PushDispatcher.getInstance().dispatch(appContext, msg.payload.utf8(),
                                DPushType.MSGGATE_PUSH.getName(), ExternalMessage.Action.PASS_THROUGH_ARRIVE);
                    }
                });
    }
}
