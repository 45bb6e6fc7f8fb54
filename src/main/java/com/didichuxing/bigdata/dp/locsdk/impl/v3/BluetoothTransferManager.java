/*
 * Bridges the location SDK and a transfer client. Local fixes and business-state changes are
 * turned into string maps and sent through TransferClient. Incoming type-1 maps are parsed into
 * BluetoothLocation objects and handed to registered listeners. A lazily created singleton is
 * either the real manager or a no-op subclass, chosen once from the ApolloProxy switch read at
 * class load. init must run before anything is sent: it creates and starts the client and
 * subscribes to BizManager, and destroy undoes both. State-change sends, stale-upload checks and
 * listener callbacks are posted to ThreadDispatcher, and lastSendTime links sendLocation to
 * uploadIfStale.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import spi.ServiceLocator;
import transfer.DataListener;
import transfer.DriverRecorderService;
import transfer.TransferClient;
import transfer.TransferLogger;

public class BluetoothTransferManager implements DataListener, BizStateListener {
    /**
     * Compared with the elapsed-realtime gap since lastSendTime, in milliseconds. The test is
     * strictly greater, so a gap of exactly 830 does not trigger a send.
     */
    public static final long staleThresholdMs = 830L;
    /**
     * These map keys are shared by the sending side in sendLocation and the parsing side in
     * onReceivedDataChanged, so both ends of a type-1 message depend on the same names.
     */
    public static final String timestampMobileKey = "timestamp_mobile";
    public static final String timestampLocKey = "timestamp_loc";
    public static final String lngKey = "lng";
    public static final String latKey = "lat";
    public static final String sourceKey = "source";
    public static final String accuracyKey = "accuracy";
    public static final String bearingKey = "bearing";
    public static final String speedKey = "speed";
    public static final String altitudeKey = "altitude";


    /**
     * Both switches are read once when the class loads, so a later ApolloProxy change does not
     * affect the loaded class or the singleton already chosen.
     */
    public static final boolean startBluetoothTransfer = ApolloProxy.getInstance().isStartBluetoothTransfer();
    public static final boolean transferAtUserOff = ApolloProxy.getInstance().isTransferAtUserOff();

    public Context context;

    /**
     * Resolved once at class load; onBizStateChanged checks it for null before use.
     */
    public static final DriverRecorderService driverRecorderService = ServiceLocator.getService(DriverRecorderService.class).get();

    public interface BluetoothLocationListener {
        void onBluetoothLocation(BluetoothLocation location);
    }

    /**
     * Copy-on-write so the dispatcher-thread loop in onReceivedDataChanged can iterate while
     * listeners are added or removed, without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<BluetoothLocationListener> listeners = new CopyOnWriteArrayList<>();
    public TransferClient client;
    /**
     * Holds SystemClock.elapsedRealtime() of the last call to client.send in sendLocation and
     * stays 0 until then, so the first uploadIfStale check passes once more than 830 ms have
     * elapsed since boot.
     */
    public long lastSendTime = 0;

    public static boolean isBluetoothTransferEnabled() {
        return startBluetoothTransfer;
    }

    /**
     * Logs the switch value on every call, then returns the holder's instance, which is created on
     * first access of InstanceHolder.
     */
    public static BluetoothTransferManager getInstance() {
        LogHelper.logInfo("[Bluetooth] apollo : START_BLUETOOTH_TRANSFER = " + startBluetoothTransfer, true);
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        // Falls back to a no-op manager when the transfer is switched off
        public static final BluetoothTransferManager instance
                = isBluetoothTransferEnabled() ? new BluetoothTransferManager() : new EmptyBluetoothTransferManagerWrapper();

        private InstanceHolder() {
        }
    }

    /**
     * No-op variant: init never creates a client, so the inherited sendLocation and the runnable
     * posted by onBizStateChanged return early on the null client, and no listener is ever stored.
     */
    public static class EmptyBluetoothTransferManagerWrapper extends BluetoothTransferManager {
        private EmptyBluetoothTransferManagerWrapper() {

        }

        @Override
        public synchronized void addListener(BluetoothTransferManager.BluetoothLocationListener listener) {

        }

        @Override
        public synchronized void removeListener(BluetoothTransferManager.BluetoothLocationListener listener) {

        }

        @Override
        public void uploadIfStale(DIDILocation location) {

        }

        @Override
        public void init(Context context) {

        }

        @Override
        public void destroy() {

        }
    }

    /**
     * Must be called before any send. It registers this object as the client's data listener
     * before start so incoming messages reach onReceivedDataChanged, then subscribes to
     * business-state changes.
     */
    public void init(Context context) {
        this.context = context;

        client = TransferClient.create();
        client.setDataListener(this);
        client.setLogger(new TransferLogger() {
            @Override
            public void log(String msg) {
                LogHelper.log(msg);
            }

            @Override
            public void debug(String msg) {
                LogHelper.logDebug(msg);
            }
        });
        client.start();

        BizManager.getInstance().addStateListener(this);
    }

    /**
     * Must follow init, because client is dereferenced without a null check. Nulling client
     * afterwards makes already posted runnables and later sendLocation calls return early.
     */
    public void destroy() {
        BizManager.getInstance().removeStateListener(this);

        client.removeDataListener(this);
        client.close();
        client = null;
        context = null;
    }

    /**
     * Synchronized so the contains check and the add happen together, keeping each listener in the
     * list at most once.
     */
    public synchronized void addListener(BluetoothLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(BluetoothLocationListener listener) {
        listeners.remove(listener);
    }

    public static boolean getTransferAtUserOff() {
        return transferAtUserOff;
    }

    /**
     * Sends only a valid fix with locate type 1 whose source maps to a code other than -1. All
     * fields go, as strings, into one map sent as message type 1, and lastSendTime changes only
     * after an actual send.
     */
    public final void sendLocation(DIDILocation location) {
        if (client == null) {
            return;
        }

        if (location == null) {
            return;
        }

        if (!Utils.isLocationValid(location)) {
            return;
        }

        if (location.getLocateType() != 1) {
            return;
        }

        byte code = BluetoothLocation.toSourceCode(location);
        if (code == -1) {
            return;
        }

        Map<String, String> value = new HashMap<>();
        value.put(lngKey, String.valueOf(Utils.formatValue(location.getLng())));
        value.put(latKey, String.valueOf(Utils.formatValue(location.getLat())));
        value.put(sourceKey, String.valueOf(code));
        value.put(accuracyKey, String.valueOf(location.getAccuracy()));
        value.put(bearingKey, String.valueOf(location.getBearing()));
        value.put(speedKey, String.valueOf(location.getSpeed()));
        value.put(altitudeKey, String.valueOf(Utils.formatValue(location.getAltitude())));
        value.put(timestampLocKey, String.valueOf(location.getTimestampLoc()));
        value.put(timestampMobileKey, String.valueOf(location.getTimestampMobile()));
        client.send(1, value);

        lastSendTime = SystemClock.elapsedRealtime();
    }

    /**
     * Converts the state on the callback thread, then runs the checks and the send on the
     * dispatcher thread. The client is checked there because destroy may have cleared it in the
     * meantime.
     */
    @Override
    public void onBizStateChanged(BizState state, String traceId, String orderId) {
        final int code = stateToCode(state);

        ThreadDispatcher.getInstance().post( new Runnable() {
            public void run() {
                if (client == null) {
                    return;
                }

                if (code == Integer.MIN_VALUE) {
                    return;
                }

                // When both the recorder service and the context exist and the service reports
                // unusable, the state is sent only if transferAtUserOff is set. If either is null,
                // the state is sent regardless.
                if (getDriverRecorderService() != null && getContext(BluetoothTransferManager.this) != null) {
                    if (getDriverRecorderService().isUsable(getContext(BluetoothTransferManager.this))) {
                        LogHelper.logDebug("useDriverRecorderService: true");
                    } else {
                        LogHelper.logDebug("useDriverRecorderService: false");
                        if (!getTransferAtUserOff()) {
                            LogHelper.logDebug("START_BLUETOOTH_TRANSFER_AT_USER_OFF:" + getTransferAtUserOff());
                            return;
                        }
                    }
                }

                client.send(code);
            }
        } );
    }

    /**
     * Maps the seven driver and order states to codes 0 to 6 in the order listed. Any other state
     * yields Integer.MIN_VALUE, which onBizStateChanged treats as do-not-send.
     */
    public final int stateToCode(BizState state) {
        switch (state) {
            case USER_DRIVER_START_OFF:
                return 0;
            case USER_DRIVER_END_OFF:
                return 1;
            case ORDER_PICKUP:
                return 2;
            case ORDER_WAIT:
                return 3;
            case ORDER_ONTRIP:
                return 4;
            case ORDER_COMPLETE:
                return 5;
            case ORDER_CANCEL:
                return 6;
        }
        return Integer.MIN_VALUE;
    }

    // Sends the location only if nothing was sent within the stale threshold
    public void uploadIfStale(final DIDILocation location) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            public void run() {
                // Example: with lastSendTime at 10000, a check at 10900 gives a gap of 900 > 830
                // and sends, while a check at 10800 gives 800 and skips. The check runs on the
                // dispatcher thread, not the caller's.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime - lastSendTime > staleThresholdMs) {
                    sendLocation(location);
                }
            }
        });
    }

    @Override
    public void onReceivedDataChanged(int type, final Map<String, String> value) {
        LogHelper.logDebug("[Bluetooth] onReceivedDataChanged:" + type + " " + value.toString());
        if (type == 1) {
            try {
                final BluetoothLocation location = new BluetoothLocation();
                location.setLongitude(Float.valueOf(value.get(lngKey)));
                location.setLatitude(Float.valueOf(value.get(latKey)));
                location.setAccuracy(Float.valueOf(value.get(accuracyKey)));
                location.setBearing(Float.valueOf(value.get(bearingKey)));
                location.setSpeed(Float.valueOf(value.get(speedKey)));
                location.setAltitude(Float.valueOf(value.get(altitudeKey)));
                location.setTimestampLoc(Long.valueOf(value.get(timestampLocKey)));
                location.setTimestampMobile(Long.valueOf(value.get(timestampMobileKey)));
                location.setSource(Byte.valueOf(value.get(sourceKey)));
                // Records the local receive time, in both elapsed and wall-clock forms, next to
                // the sender's timestamps.
                location.setLocalElapsedRealtime(SystemClock.elapsedRealtime());
                location.setLocalTime(System.currentTimeMillis());

                // Before any listener sees the location, this rejects coordinates that are zero or
                // negative, timestamps the location itself reports as invalid, and bearings
                // outside 0 to 360 inclusive.
                if (location.getLatitude() <= 0 || location.getLongitude() <= 0 || !location.isTimestampValid()
                        || location.getBearing() < 0 || location.getBearing() > 360) {
                    LogHelper.logInfo("[Bluetooth] onReceivedDataChanged: location error", true);
                    return;
                }

                // Listeners are called on the dispatcher thread rather than on the client's
                // callback thread.
                ThreadDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        for (BluetoothLocationListener listener : listeners) {
                            listener.onBluetoothLocation(location);
                        }
                    }
                });
            } catch (Exception e) {
                LogHelper.logInfo("[Bluetooth] onReceivedDataChanged exception:" + e.getMessage(), true);
            }
        }
    }

    /**
     * These static accessors read the given instance's fields directly; the runnable in
     * onBizStateChanged reaches the context this way.
     */
    public static long getLastSendTime(BluetoothTransferManager instance) {
        return instance.lastSendTime;
    }

    public static Context getContext(BluetoothTransferManager instance) {
        return instance.context;
    }
    public static CopyOnWriteArrayList getListeners(BluetoothTransferManager instance) {
        return instance.listeners;
    }

    public static TransferClient getClient(BluetoothTransferManager instance) {
        return instance.client;
    }

    public static void sendLocation(BluetoothTransferManager instance, DIDILocation location) {
        instance.sendLocation(location);
    }


    public static DriverRecorderService getDriverRecorderService() {
        return driverRecorderService;
    }

}
