/*
 * Relays start, stop, state and data calls between two sets of callbacks. TransferListener objects
 * receive start, stop, state changes and loc data, while LocService objects receive bt data. Every
 * public entry point except setLogger posts a task to one handler thread, so the sets and the
 * running flag are read and changed by those tasks in the order they were posted. State changes
 * and data that arrive while stopped, or while the target set is empty, are logged and dropped,
 * not queued. setLogger acts at once on the calling thread and stores the logger in TransferLog's
 * static field.
 */
package app.bt.transfer;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import annotations.Registration;
import transferapi.LocService;
import transferapi.TransferListener;
import transferapi.TransferLogger;
import transferapi.TransferService;

/**
 * Registered as the {@link TransferService} implementation. All public calls are posted to
 * an internal handler thread, where the listener and loc service sets are changed and read.
 */
@Registration(TransferService.class)
public class LocTransferService implements TransferService {

    /**
     * A HashSet, so a listener added twice is held once and notified once per event.
     */
    public HashSet<TransferListener> listeners = new HashSet<>();
    public HashSet<LocService> locServices = new HashSet<>();
    /**
     * Gates every dispatch below. In this class only startInternal and stopInternal change it.
     */
    public boolean running = false;
    public HandlerThread thread;
    /**
     * Set once in the constructor from the thread's looper. Each post method returns without doing
     * anything while it is null.
     */
    public volatile Handler handler;

    public LocTransferService() {
        // The thread is started before the Handler is built because HandlerThread.getLooper
        // returns null until its thread has been started.
        thread = new HandlerThread("BTLOC_TRANSFER_INTERNAL_THREAD");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void setLogger(TransferLogger logger) {
        // A null logger is ignored, so the logger set before stays in place.
        if (logger != null) {
            TransferLog.logger = logger;
        }
    }

    @Override
    public void start() {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                startInternal();
            }
        });
    }

    @Override
    public void stop() {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopInternal();
            }
        });
    }

    @Override
    public void postAddListener(TransferListener listener) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                addListener(listener);
            }
        });
    }

    @Override
    public void postRemoveListener(TransferListener listener) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeListener(listener);
            }
        });
    }

    @Override
    public void postAddLocService(LocService locService) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                addLocService(locService);
            }
        });
    }

    @Override
    public void postRemoveLocService(LocService locService) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeLocService(locService);
            }
        });
    }

    @Override
    public void onStateChanged(int nextState) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStateChangedInternal(nextState);
            }
        });
    }

    /**
     * The key and map reference are captured as they are. The map is copied only when the task
     * runs, so changes the caller makes before then are seen by the receivers.
     */
    @Override
    public void postSetBtData(final int key, final Map<String, String> value) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                setBtDataInternal(key, value);
            }
        });
    }

    @Override
    public void postSetLocData(final int key, final Map<String, String> value) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                setLocDataInternal(key, value);
            }
        });
    }

    /**
     * Calling it a second time while running notifies no one. Otherwise each current listener gets
     * onStart exactly once.
     */
    public final void startInternal() {
        TransferLog.debug("[LocTransfer] startInternal --> isRunning:" + running);
        if (running) {
            return;
        }
        running = true;
        for (TransferListener listener : listeners) {
            listener.onStart();
        }
    }

    /**
     * Mirrors startInternal: stopping twice notifies listeners only on the first call.
     */
    public final void stopInternal() {
        TransferLog.debug("[LocTransfer] stopInternal --> isRunning:" + running);
        if (!running) {
            return;
        }
        running = false;
        for (TransferListener listener : listeners) {
            listener.onStop();
        }
    }

    /**
     * Brings a late listener up to date by calling onStart at once if the service is already
     * running. This also happens when the listener was already in the set, so a duplicate add
     * while running calls onStart again.
     */
    public final void addListener(TransferListener listener) {
        if (!listeners.add(listener)) {
            TransferLog.log("[LocTransfer] bt service has been added");
        }
        if (running) {
            listener.onStart();
        }
    }

    public final void removeListener(TransferListener listener) {
        listeners.remove(listener);
    }

    public final void addLocService(LocService locService) {
        if (!locServices.add(locService)) {
            TransferLog.log("[LocTransfer] loc service has been added");
        }
    }

    public final void removeLocService(LocService locService) {
        locServices.remove(locService);
    }

    /**
     * Example: onStateChanged(3) posted before start() arrives here with running still false,
     * because tasks run in post order, so it is logged and dropped.
     */
    public final void onStateChangedInternal(int nextState) {
        if (!running) {
            TransferLog.log("[LocTransfer] onStateChangedInternal: service not running");
            return;
        }
        if (listeners.isEmpty()) {
            TransferLog.log("[LocTransfer] onStateChangedInternal: bt service is empty");
            return;
        }
        for (TransferListener listener : listeners) {
            listener.onStateChanged(nextState);
        }
    }

    public final void setLocDataInternal(int key, Map<String, String> value) {
        if (!running) {
            TransferLog.log("[LocTransfer] setLocDataInternal: service not running");
            return;
        }
        if (listeners.isEmpty()) {
            TransferLog.log("[LocTransfer] setLocDataInternal: bt service is empty");
            return;
        }
        for (TransferListener listener : listeners) {
            // Each listener gets its own HashMap copy, so one receiver changing its map does not
            // affect the others or the caller's map. A null value throws NullPointerException
            // here, on the handler thread.
            listener.setLocData(key, new HashMap<>(value));
        }
    }

    public final void setBtDataInternal(final int key, Map<String, String> value) {
        if (!running) {
            TransferLog.log("[LocTransfer] setBtDataInternal: service not running");
            return;
        }
        // Bt data flows the opposite way to loc data and goes to the loc services. That is why an
        // empty locServices set, not an empty listener set, causes it to be dropped.
        if (locServices.isEmpty()) {
            TransferLog.log("[LocTransfer] setBtDataInternal: loc service is empty");
            return;
        }
        for (LocService locService : locServices) {
            locService.setData(key, new HashMap<>(value));
        }
    }
}
