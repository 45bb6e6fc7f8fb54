// Stand-in for the push protocol's app-push sub-type enum (Wire ProtoEnum): which business message an app push carries.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeCommonMsgReq(1),
    kPushMessageTypeUnifyReq(2),
    kPushMessageTypeTransBackendRsp(3),
    kPushMessageTypeBroadOrderReq(10),
    kPushMessageTypeOrderCancelledReq(11),
    kPushMessageTypeOrderStriveFailReq(12),
    kPushMessageTypeOrderStriveSucceedReq(13),
    kPushMessageTypeOrderRealtimeFeeReq(20),
    kPushMessageTypeMarketingMsgReq(30),
    kPushMessageTypeMapReq(40),
    kPushMessageTypeDriverMsgPayReq(50);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
