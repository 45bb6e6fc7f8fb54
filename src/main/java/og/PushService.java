/*
 * Declares the push-channel operations that PushManager forwards to a located implementation:
 * lifecycle control, connection handling and listeners, message sending that returns a BigInteger,
 * and state queries. The nested CommandCodes holds named int constants split into TYPE_ and CMD_
 * groups.
 */
package og;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import annotations.Keep;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.squareup.wire.Message;

import java.math.BigInteger;

@Keep
public interface PushService {

    void handleIntent(Intent intent);

    void addReceiveListener(@Nullable AbsPushRcvDataListener listener);

    void registerCallback(@Nullable Callback<?> callback);

    void setDebugMode(boolean enable);

    void registerReceiver(BroadcastReceiver receiver);

    String queryConnectionInfo(Context context, String param);

    void init();

    void reconnect();

    void sendHeartbeat();

    void unregisterReceiver(BroadcastReceiver receiver);

    boolean isConnected();

    void addConnectionListener(@Nullable ConnectionListener listener);

    void setUserId(String userId);

    /**
     * Each send method returns a BigInteger from the implementation; PushManager returns null for
     * all of them when no implementation exists.
     */
    BigInteger sendProtoMessage(MsgType msgType, Message msg);

    void addConnectionRspListener(@Nullable IConnectionRspListener listener);

    void removeConnectionRspListener(@Nullable IConnectionRspListener listener);

    void disconnect();

    boolean isPushRunning();

    /**
     * Unlike the listener parameters, state must not be null.
     */
    void setPushState(@NonNull PushState state);

    void setForeground(boolean isForeground);

    BigInteger sendBinaryMessage(int type, BinaryMsg msg);

    void removeReceiveListener(@Nullable AbsPushRcvDataListener listener);

    void addCommandCodes(@Nullable ErrorHandler handler);

    void resetState();

    void clear();

    void unregisterCallback(@Nullable Callback<?> callback);

    void pause();

    BigInteger sendBytes(int cmd, byte[] data);

    boolean isStarted();

    /**
     * May return null; PushManager also returns null here when no implementation was found.
     */
    @Nullable
    PushState getPushState();

    void removeCommandCodes(@Nullable ErrorHandler handler);

    BigInteger sendCommand(int command, Message msg);

    void removeConnectionListener(@Nullable ConnectionListener listener);

    void release();

    void startPush();

    void stopPush();

    /**
     * Constants in an interface are implicitly public static final, so these are compile-time
     * values usable in switch cases. No value repeats within or across the two groups.
     */
    interface CommandCodes {
        int TYPE_RECEIVE_LISTENER = 13; // 添加监听者
        int TYPE_RECEIVER = 22;
        int TYPE_CALLBACK = 1; // 数据回调
        int TYPE_NONE = 0;
        int TYPE_USER_ID = 4;
        int TYPE_DATA_LISTENER = 3;
        int TYPE_BINARY = 2; // binary message

        /**
         * The CMD_ codes are not in numeric order, so check every existing one for a clash before
         * adding a new code.
         */
        int CMD_CONNECTED_CHECK = 2000; //检测是否连上push
        int CMD_RESET = 2001; // 重置
        int CMD_INIT = 2002; //初始化用的命令码

        int CMD_ADD_COMMANDS = 2051;
        int CMD_REMOVE_COMMANDS = 202;
        int CMD_HEARTBEAT = 2071;
        int CMD_PAUSE = 2070;
        int CMD_SET_STATE = 54;
        int CMD_GET_STATE = 35;
        int CMD_DISCONNECT = 301;
        int CMD_UNREGISTER_RECEIVER = 2073;
        int CMD_REMOVE_CONN_LISTENER = 2089;
        int CMD_ADD_CONN_LISTENER = 2072;
        int CMD_SEND_BYTES = 114;
        int CMD_SEND = 2074;
        int CMD_QUERY_INFO = 2075;
        int CMD_SET_DEBUG = 2050; // Debuglog
        int CMD_PROTO_SEND = 2076;
        int CMD_REMOVE_RSP_LISTENER = 2060;

        int CMD_IS_STARTED = 303;
        int CMD_IS_RUNNING = 111;

        int CMD_CLEAR = 3300;
    }
}
