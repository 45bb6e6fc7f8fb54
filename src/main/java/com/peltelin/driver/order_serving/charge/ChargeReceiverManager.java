/*
 * Keeps one process-wide list of fee-update listeners and fans each real-time fee record out to
 * every listener in registration order. Null entries are skipped.
 */
package com.peltelin.driver.order_serving.charge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

class ChargeReceiverManager {
    /**
     * A copy-on-write list lets notifyFeeUpdate iterate a snapshot while listeners are added or
     * removed on other threads.
     */
    public static final List<IChargeUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public ChargeReceiverManager() {}

    public static void addListener(final IChargeUpdateListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(final IChargeUpdateListener listener) {
        listeners.remove(listener);
    }

    public static void notifyFeeUpdate(@NotNull NOrderRealTimeFee orderRealTimeFee) {
        for (IChargeUpdateListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onFeeUpdated(orderRealTimeFee);
        }
    }
}
