// Stand-in for the rabbit transport's app-push sub-type enum (Wire ProtoEnum).
package com.didiglobal.rabbit.trans.pb;

import com.squareup.wire.ProtoEnum;

public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeTransBackendRsp(3);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
