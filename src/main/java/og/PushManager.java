/*
 * Forwards every PushService call to a delegate looked up through ServiceLocator when a
 * PushManager is built, so callers have one entry point whether or not a push implementation is
 * present. Each method checks the delegate for null first: without one, void calls do nothing,
 * boolean queries return false and object-returning calls return null. The shared instance comes
 * from getInstance through a holder class, and its delegate stays fixed for that instance's life.
 */
package og;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.squareup.wire.Message;

import java.math.BigInteger;

import qz.ServiceLocator;

public final class PushManager implements PushService {

    /**
     * Java runs field initializers only in constructors that do not start with this(), so each
     * PushManager does exactly one lookup; because the field is final, a null found here is never
     * retried and leaves that object doing nothing.
     */
    public final PushService service = ServiceLocator.get(PushService.class)
            .getService();

    /**
     * The marker argument is ignored; delegating to this() keeps the service lookup in one place.
     * InstanceHolder passes null here.
     */
    public PushManager(PushMarker marker) {
        this();
    }

    /**
     * Returns the same object on every call; the JVM initializes InstanceHolder only when it is
     * first referenced, so the ServiceLocator lookup happens then rather than when PushManager
     * itself loads.
     */
    public static final PushManager getInstance() {
        return InstanceHolder.instance;
    }

    public static final class InstanceHolder {
        public static final PushManager instance = new PushManager(null);
    }

    /**
     * Public, so code can build further instances; each does its own lookup and is separate from
     * the one getInstance returns.
     */
    public PushManager() {
    }

    @Override
    public void handleIntent(Intent intent) {
        if (service != null) {
            service.handleIntent(intent);
        }
    }

    @Override
    public void addReceiveListener(AbsPushRcvDataListener listener) {
        if (service != null) {
            service.addReceiveListener(listener);
        }
    }

    @Override
    public void registerCallback(Callback<?> callback) {
        if (service != null) {
            service.registerCallback(callback);
        }
    }

    @Override
    public void setDebugMode(boolean enable) {
        if (service != null) {
            service.setDebugMode(enable);
        }
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver) {
        if (service != null) {
            service.registerReceiver(receiver);
        }
    }

    @Override
    public String queryConnectionInfo(Context context, String param) {
        // Null here means no delegate, which a caller cannot tell apart from a null answer given
        // by the delegate.
        if (service != null) {
            return service.queryConnectionInfo(context, param);
        }
        return null;
    }

    @Override
    public void init() {
        if (service != null) {
            service.init();
        }
    }

    @Override
    public void reconnect() {
        if (service != null) {
            service.reconnect();
        }
    }

    @Override
    public void sendHeartbeat() {
        if (service != null) {
            service.sendHeartbeat();
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (service != null) {
            service.unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean isConnected() {
        // The short-circuit && skips the delegate call when it is null, so a missing delegate
        // reads as not connected.
        return (service != null) && service.isConnected();
    }

    @Override
    public void addConnectionListener(ConnectionListener listener) {
        if (service != null) {
            service.addConnectionListener(listener);
        }
    }

    @Override
    public void setUserId(String userId) {
        if (service != null) {
            service.setUserId(userId);
        }
    }

    @Override
    public BigInteger sendProtoMessage(MsgType msgType, Message msg) {
        // The delegate's BigInteger is passed straight through; with no delegate the caller gets
        // null, so results of every send method need a null check.
        if (service != null) {
            return service.sendProtoMessage(msgType, msg);
        }
        return null;
    }

    @Override
    public void addConnectionRspListener(IConnectionRspListener listener) {
        if (service != null) {
            service.addConnectionRspListener(listener);
        }
    }

    @Override
    public void removeConnectionRspListener(IConnectionRspListener listener) {
        if (service != null) {
            service.removeConnectionRspListener(listener);
        }
    }

    @Override
    public void disconnect() {
        if (service != null) {
            service.disconnect();
        }
    }

    @Override
    public boolean isPushRunning() {
        return (service != null) && service.isPushRunning();
    }

    @Override
    public void setPushState(PushState state) {
        // Only service is checked here; the @NonNull contract on state is left to callers and the
        // delegate.
        if (service != null) {
            service.setPushState(state);
        }
    }

    @Override
    public void setForeground(boolean isForeground) {
        if (service != null) {
            service.setForeground(isForeground);
        }
    }

    @Override
    public BigInteger sendBinaryMessage(int type, BinaryMsg msg) {
        if (service != null) {
            return service.sendBinaryMessage(type, msg);
        }
        return null;
    }

    @Override
    public void removeReceiveListener(AbsPushRcvDataListener listener) {
        if (service != null) {
            service.removeReceiveListener(listener);
        }
    }

    @Override
    public void addCommandCodes(ErrorHandler handler) {
        if (service != null) {
            service.addCommandCodes(handler);
        }
    }

    @Override
    public void resetState() {
        if (service != null) {
            service.resetState();
        }
    }

    @Override
    public void clear() {
        if (service != null) {
            service.clear();
        }
    }

    @Override
    public void unregisterCallback(Callback<?> callback) {
        if (service != null) {
            service.unregisterCallback(callback);
        }
    }

    @Override
    public void pause() {
        if (service != null) {
            service.pause();
        }
    }

    @Override
    public BigInteger sendBytes(int cmd, byte[] data) {
        // data is handed to the delegate as given, with no null or length check at this level.
        if (service != null) {
            return service.sendBytes(cmd, data);
        }
        return null;
    }

    @Override
    public boolean isStarted() {
        return (service != null) && service.isStarted();
    }

    @Override
    public PushState getPushState() {
        // A null return matches the @Nullable on PushService.getPushState.
        if (service != null) {
            return service.getPushState();
        }
        return null;
    }

    @Override
    public void removeCommandCodes(ErrorHandler handler) {
        if (service != null) {
            service.removeCommandCodes(handler);
        }
    }

    @Override
    public BigInteger sendCommand(int command, Message msg) {
        if (service != null) {
            return service.sendCommand(command, msg);
        }
        return null;
    }

    @Override
    public void removeConnectionListener(ConnectionListener listener) {
        if (service != null) {
            service.removeConnectionListener(listener);
        }
    }

    @Override
    public void release() {
        // Forwards only: service keeps its reference afterwards, so later calls still reach the
        // same delegate.
        if (service != null) {
            service.release();
        }
    }

    @Override
    public void startPush() {
        if (service != null) {
            service.startPush();
        }
    }

    @Override
    public void stopPush() {
        if (service != null) {
            service.stopPush();
        }
    }
}
