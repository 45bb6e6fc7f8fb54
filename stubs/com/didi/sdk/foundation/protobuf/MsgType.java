// Stand-in for the push protocol's message-type enum (Wire ProtoEnum): one numeric value per message kind.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(1),
    kMsgTypeCdntSvrDownReq(2),
    kMsgTypeDispatchSvrNoRspReq(3),
    kMsgTypeTransRsp(4);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
