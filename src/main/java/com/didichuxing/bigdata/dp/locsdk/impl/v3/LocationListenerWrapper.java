/*
 * Pairs a listener with its update option and throttles fixes using the monotonic elapsedRealtime
 * clock, so wall-clock changes do not affect it; errors always pass through.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/**
 * A listener with its update option: fixes reach it no more often than its interval.
 */
public class LocationListenerWrapper {
    private final DIDILocationListener listener;
    private final DIDILocationUpdateOption option;
    /**
     * Zero means nothing has been delivered yet, so the first fix always passes.
     */
    private long lastNotifyTime;

    public LocationListenerWrapper(DIDILocationListener listener, DIDILocationUpdateOption option) {
        this.listener = listener;
        this.option = option;
    }

    public DIDILocationListener getListener() {
        return listener;
    }

    public DIDILocationUpdateOption getOption() {
        return option;
    }

    /** Hands the fix on when the listener's interval has passed since the last one it got. */
    public boolean notifyLocation(DIDILocation location) {
        long now = SystemClock.elapsedRealtime();
        // With a 1000 ms interval and fixes at 0, 400 and 1100 ms, the 400 ms fix is dropped and
        // the 1100 ms fix is delivered and becomes the new reference. A dropped fix returns false,
        // which LocCenter checks before counting navigation output.
        if (lastNotifyTime != 0 && now - lastNotifyTime < option.getInterval().getValue()) {
            return false;
        }
        lastNotifyTime = now;
        listener.onLocationChanged(location);
        return true;
    }

    public void notifyError(int errNo, ErrInfo errInfo) {
        listener.onLocationError(errNo, errInfo);
    }
}
