// Stand-in for the business SDK's push part for driver messages: a pushed DriverMsgPayReq goes to the registered PushMessageListener (META-INF/services).
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener;
import com.squareup.wire.Wire;

public class DriverMsgDiPushListener extends AbsNormalDiPushListener<DriverMsgPayReq> {

    @Override
    public MsgType getMsgType() {
        return MsgType.kMsgTypeAppPushMessageReq;
    }

    @Override
    public PushMessageType getPushMessageType() {
        return PushMessageType.kPushMessageTypeDriverMsgPayReq;
    }

    @Override
    public Class<DriverMsgPayReq> getMsgClass() {
        return DriverMsgPayReq.class;
    }

    @Override
    public void onReceiveMsg(Wire wire, DriverMsgPayReq msg) {
        PushMessageListener listener = PushMessageListener.getInstance();
        if (listener != null) {
            listener.onPushMessage(msg);
        }
    }
}
