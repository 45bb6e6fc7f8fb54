/*
 * Adapts the push client library to the PushChannel interface by reporting connection state,
 * relaying two kinds of incoming push messages to one listener and sending outgoing packets.
 * Incoming app push messages are copied field by field into the rabbit protobuf PushMsg before
 * delivery, while transaction responses carry only their sequence id. isConnected reads the flag
 * kept by PushConnectionState, whereas isActive asks the client directly.
 */
package push.connection;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushRequest;
import com.didiglobal.rabbit.trans.pb.PushMessageType;

import k50.PushChannel;

public class PushChannelImpl implements PushChannel {
    @Override
    public boolean isConnected() {
        // True only after PushConnectionState.registerConnectionListener has run and a connection
        // was reported; this class never resets it.
        return PushConnectionState.isConnected();
    }

    @Override
    public int getState() {
        // Reports a fixed 0 regardless of the connection.
        return 0;
    }

    @Override
    public void setMessageListener(final PushChannel.MessageListener listener) {
        try {
            // The same trans-backend value serves as the registration key and as the second
            // argument passed to onMessage.
            final int transType = PushMessageType.kPushMessageTypeTransBackendRsp.getValue();
            PushClient.getClient().registerMessageListener(PushKey.Creator.createAppPushMsgKey(transType),
                    new PushReceiveListener<PushMsgResponse>() {
                        @Override
                        public void onReceive(PushMsgResponse pushResponse) {
                             PushMsg pushMsg = pushResponse.getPushMsg();
                             byte[] seqId = pushResponse.getSeqId();
                             // Responses without a PushMsg are dropped, so the listener never sees
                             // a null message for this type.
                             if(pushMsg!=null){
                                 com.didiglobal.rabbit.trans.pb.PushMsg.Builder builder = new com.didiglobal.rabbit.trans.pb.PushMsg.Builder();
                                 builder.activity_id(pushMsg.activity_id).msg_id(pushMsg.msg_id).need_rsp(pushMsg.need_rsp)
                                        .p_id(pushMsg.p_id).payload(pushMsg.payload).product(pushMsg.product).task_id(pushMsg.task_id)
                                        .type(pushMsg.type);
                                 listener.onMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                                         transType, seqId, builder.build());
                             }
                        }
                    });
            // If the first registration throws, the catch below skips this one too, and no failure
            // reaches the caller.
            PushClient.getClient().registerMessageListener(PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeTransRsp.getValue()),
                    new PushReceiveListener<ByteArrayPushResponse>() {
                        @Override
                        public void onReceive(ByteArrayPushResponse byteArrayPushResponse) {
                            byte[] seqId = byteArrayPushResponse.getSeqId();
                            // Transaction responses pass a 0 sub-type and a null message; only the
                            // sequence id identifies them.
                            listener.onMessage(MsgType.kMsgTypeTransRsp.getValue(), 0, seqId, null);
                        }
                    });
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isActive() {
        try {
            return PushClient.getClient().isConnected();
        } catch (Throwable ignored) {
        }
        // Any failure reaching the client counts as inactive.
        return false;
    }

    @Override
    public int sendPacket(int msgType, byte[] data, int priority, byte[] seqIdOut, boolean needResponse) {
        PushRequest.Builder builder = new PushRequest.Builder();
        builder.msgType(msgType).data(data).priority(priority).seqIdOut(seqIdOut).needResponse(needResponse);
        // Returns the client's result unchanged; exceptions from getClient or sendRequest
        // propagate, unlike in the other methods.
        return PushClient.getClient().sendRequest(builder.build());
    }
}
