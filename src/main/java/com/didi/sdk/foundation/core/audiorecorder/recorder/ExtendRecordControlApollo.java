/*
 * Exposes two read-only static switches for the extended recording control through isEnabled and
 * isOpenOnlineApollo.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

/**
 * Remote switches of the extended recording control. Both are server-side toggles; until the
 * config center has delivered them they are off.
 */
public final class ExtendRecordControlApollo {
    /**
     * Volatile, so a value written on one thread is seen by readers on any other. Both default to
     * false.
     */
    private static volatile boolean enabled;
    private static volatile boolean openOnline;

    private ExtendRecordControlApollo() {
    }

    /** Whether extended recording control is on at all. */
    public static boolean isEnabled() {
        return enabled;
    }

    /** Whether recording may also run while online without an order. */
    public static boolean isOpenOnlineApollo() {
        return openOnline;
    }
}
