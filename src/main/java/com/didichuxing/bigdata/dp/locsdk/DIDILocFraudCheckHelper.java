/*
 * Keeps one shared record of a location, the stack trace passed in with it, and the wall-clock
 * time at which set was called. set overwrites all three together, and isExpired ages that record
 * against TIMEOUT_MILLIS.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.Nullable;

public class DIDILocFraudCheckHelper {

    public static final long TIMEOUT_MILLIS = 30000L;

    public Location mLoc;
    public StackTraceElement[] mStacks;
    public long mTimestamp;

    private DIDILocFraudCheckHelper() {

    }

    public static DIDILocFraudCheckHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final DIDILocFraudCheckHelper INSTANCE = new DIDILocFraudCheckHelper();

        private SingletonHolder() {
        }
    }

    public void set(StackTraceElement[] vStackTraceElements, Location vLocation) {

        mStacks = vStackTraceElements;
        mLoc = vLocation;
        mTimestamp = System.currentTimeMillis();
    }

    @Nullable
    public Location getLocation() {
        return mLoc;
    }

    @Nullable
    public StackTraceElement[] getStackTrace() {
        return mStacks;
    }

    /**
     * Before any set, mTimestamp is 0, so this returns true. A record set at time t stays fresh
     * through t + 30000 and expires after that.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - mTimestamp > TIMEOUT_MILLIS;
    }

}
