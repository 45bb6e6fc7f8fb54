// Stand-in for the push channel's raw-bytes message: delivered as received, undecoded.
package com.didi.sdk.push;

public class ByteArrayPushResponse extends PushResponse {
    public ByteArrayPushResponse(int msgType, byte[] seqId, byte[] originData) {
        super(msgType, seqId, originData);
    }
}
