// Stand-in for the driver protocol's source-type enum (Wire ProtoEnum): which platform a driver comes from.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

public enum SourceType implements ProtoEnum {
    SourceTypeDefault(0),
    SourceTypeHxz(1),
    SourceTypeHonghu(2),
    SourceTypeTripcloud(3),
    SouceTypeKeQi(4);

    private final int value;

    SourceType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
