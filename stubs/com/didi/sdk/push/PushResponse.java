// Stand-in for the push channel's received-message base: the message type, sequence id and raw bytes.
package com.didi.sdk.push;

public class PushResponse {
    private final int msgType;
    private final byte[] seqId;
    private final byte[] originData;

    public PushResponse(int msgType, byte[] seqId, byte[] originData) {
        this.msgType = msgType;
        this.seqId = seqId;
        this.originData = originData;
    }

    public int getMsgType() {
        return msgType;
    }

    public byte[] getSeqId() {
        return seqId;
    }

    public byte[] getOriginData() {
        return originData;
    }
}
