// Stand-in for the dispatch protocol's message-type enum (Wire ProtoEnum): the kind of a dispatch-server request.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

public enum DispatchMessageType implements ProtoEnum {
    kDispatchMessageTypeMapTrafficStatusReq(1);

    private final int value;

    DispatchMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
