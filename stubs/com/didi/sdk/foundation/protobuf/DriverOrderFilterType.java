// Stand-in for the push protocol's order filter status enum (Wire ProtoEnum): what became of an offered order, reported with locations.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

public enum DriverOrderFilterType implements ProtoEnum {
    DriverOrderFilterType_Unknown(0),
    DriverOrderFilterType_NewOrderBroadcast(1),
    DriverOrderFilterType_AssignOtherStrived(2);

    private final int value;

    DriverOrderFilterType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
