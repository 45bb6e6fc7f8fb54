/*
 * Runs a Bluetooth device discovery and hands the devices found to the callbacks waiting on it.
 * registerCallback queues a callback and starts a scan only if none is running. startScan
 * registers a receiver for found-device broadcasts, posts each conversion through toDeviceInfo to
 * the TaskScheduler, and schedules a 15-second timeout that stops discovery, unregisters the
 * receiver and passes the collected list to notifySuccess. The callback list and the scanning flag
 * are static, so every instance shares them, while the adapter, context and timeout task belong to
 * each instance. unregisterCallback can end a scan early by running the timeout task at once after
 * the last callback leaves.
 */
package com.didichuxing.security.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedList;
import java.util.List;

import scheduler.TaskScheduler;

public class BtScanner {
    /**
     * Each notify call removes entries from the head until the list is empty, so a registration is
     * notified once; a callback added twice is notified twice.
     */
    public static final List<Callback> pendingCallbacks = new LinkedList<Callback>();
    /**
     * True from a successful startScan until the timeout runs or a cancel succeeds, so later
     * registrations join the running scan instead of starting another.
     */
    public static boolean scanning = false;
    /**
     * Keeps the latest timeout so unregisterCallback can remove it and run it early; null before
     * the first successful scan.
     */
    public Runnable timeoutTask = null;
    public Context context;
    public BluetoothAdapter adapter;

    public BtScanner(Context context, BluetoothAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @SuppressLint("MissingPermission")
    public static BtResult.BtDeviceInfo toDeviceInfo(DeviceWrapper wrapper) {
        BtResult.BtDeviceInfo info = new BtResult.BtDeviceInfo();
        info.name = wrapper.getName();
        info.alias = wrapper.getAlias();
        info.bondState = getBondStateName(wrapper.getBondState());
        info.address = wrapper.getAddress();
        info.type = getTypeName(wrapper.getType());
        // When the class is null, majorCls and cls keep their default values.
        BluetoothClass cls = wrapper.getBluetoothClass();
        if (cls != null) {
            info.majorCls = cls.getMajorDeviceClass();
            info.cls = cls.getDeviceClass();
        }
        return info;
    }

    /**
     * BOND_NONE and any unknown value fall through to "unbonded".
     */
    public static String getBondStateName(int bondState) {
        switch (bondState) {
            case BluetoothDevice.BOND_BONDING:
                return "bonding";
            case BluetoothDevice.BOND_BONDED:
                return "bonded";
            default:
                return "unbonded";
        }
    }

    public static String getTypeName(int type) {
        switch (type) {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                return "classic";
            case BluetoothDevice.DEVICE_TYPE_LE:
                return "le";
            case BluetoothDevice.DEVICE_TYPE_DUAL:
                return "dual";
            default:
                return "unknown";
        }
    }

    public final void notifySuccess(List<BtResult.BtDeviceInfo> results) {
        while (!pendingCallbacks.isEmpty()) {
            Callback callback = pendingCallbacks.remove(0);
            if (callback != null) {
                // Every callback gets its own copy, so one callback changing its list does not
                // affect the others; null entries are skipped.
                callback.onSuccess(new LinkedList<BtResult.BtDeviceInfo>(results));
            }
        }
    }

    public final void notifyError(String cause) {
        while (!pendingCallbacks.isEmpty()) {
            Callback callback = pendingCallbacks.remove(0);
            if (callback != null) {
                callback.onError(cause);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void unregisterCallback(Callback callback) {
        if (callback != null) {
            if (scanning) {
                pendingCallbacks.remove(callback);
                // Discovery is cancelled only once no callbacks remain; if the cancel fails or
                // throws, scanning stays true and the scheduled timeout still runs later.
                if (pendingCallbacks.isEmpty()) {
                    boolean result = false;
                    try {
                        if (adapter != null) {
                            result = adapter.cancelDiscovery();
                        }
                    } catch (Throwable tr) {
                    }
                    if (result) {
                        if (timeoutTask != null) {
                            // The task is removed from the scheduler before being run by hand, so
                            // it does not run a second time when its delay ends.
                            TaskScheduler.removeTask(timeoutTask);
                            timeoutTask.run();
                        }
                        scanning = false;
                    }
                }
            }
        }
    }

    public void registerCallback(Callback callback) {
        // The callback is queued before the scan starts, so a failed start reaches it through
        // notifyError.
        pendingCallbacks.add(callback);
        if (!scanning) {
            try {
                scanning = startScan();
                if (!scanning) {
                    notifyError("perhaps due to a lack of nearby device permissions");
                }
            } catch (Throwable tr) {
                // When startScan throws, scanning keeps its false value and the exception text
                // becomes the error cause.
                notifyError(tr.toString());
            }
        }
    }

    /**
     * Returns false without registering a timeout when discovery fails to start, and unregisters
     * the receiver.
     */
    @SuppressLint("MissingPermission")
    public final boolean startScan() {
        // Shared by the receiver's posted tasks and the timeout task, which reads it with no lock.
        final List<BtResult.BtDeviceInfo> results = new LinkedList<BtResult.BtDeviceInfo>();
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @SuppressLint("MissingPermission")
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        // The RSSI is 0 when the broadcast carries none.
                        final short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
                        TaskScheduler.postTask(new Runnable() {
                            @Override
                            public void run() {
                                BtResult.BtDeviceInfo info = toDeviceInfo(new DeviceWrapper(device));
                                info.rssi = rssi;
                                results.add(info);
                            }
                        });
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The receiver is registered before discovery starts so that early ACTION_FOUND broadcasts
        // are not missed.
        context.registerReceiver(receiver, filter);
        boolean result = adapter.startDiscovery();
        if (result) {
            // 超时后停止扫描并回调结果
            TaskScheduler.scheduleTask(timeoutTask = new Runnable() {
                @SuppressLint("MissingPermission")
                @Override
                public void run() {
                    try {
                        if (adapter != null && adapter.isDiscovering()) {
                            adapter.cancelDiscovery();
                        }
                        // Errors are swallowed here so that notifySuccess and the reset of
                        // scanning still happen.
                        context.unregisterReceiver(receiver);
                    } catch (Throwable tr) {
                    }
                    notifySuccess(results);
                    // scanning is cleared only after the callbacks are notified.
                    scanning = false;
                }
            }, 15000L);
        } else {
            try {
                // The receiver is removed at once because no timeout exists to remove it later.
                context.unregisterReceiver(receiver);
            } catch (Throwable tr) {
            }
        }
        return result;
    }

    public interface Callback {
        void onSuccess(List<BtResult.BtDeviceInfo> deviceList);

        void onError(String cause);
    }
}
