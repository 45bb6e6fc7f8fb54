// Stand-in for the push channel's app-push message: the raw bytes decoded as a PushMsg.
package com.didi.sdk.push;

import com.didi.sdk.protobuf.PushMsg;
import com.squareup.wire.Wire;

import java.io.IOException;

public class PushMsgResponse extends PushResponse {
    public PushMsgResponse(int msgType, byte[] seqId, byte[] originData) {
        super(msgType, seqId, originData);
    }

    /** The decoded message, or null when the bytes are not a PushMsg. */
    public PushMsg getPushMsg() {
        byte[] data = getOriginData();
        if (data == null) {
            return null;
        }
        try {
            return new Wire().parseFrom(data, PushMsg.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
