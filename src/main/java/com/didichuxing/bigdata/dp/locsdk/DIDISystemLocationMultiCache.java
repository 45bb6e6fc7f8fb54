/*
 * One process-wide instance holding a single fix in a volatile field: putLocation replaces it, and
 * getLastLocation gives null before the first put or after clearCache.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * The last system fix that passed the drift filter, the reference the filter measures jumps from.
 */
public class DIDISystemLocationMultiCache {
    private static final DIDISystemLocationMultiCache INSTANCE = new DIDISystemLocationMultiCache();

    private volatile DIDILocation lastLocation;

    public static DIDISystemLocationMultiCache getInstance() {
        return INSTANCE;
    }

    public void putLocation(DIDILocation location) {
        lastLocation = location;
    }

    public DIDILocation getLastLocation() {
        return lastLocation;
    }

    public void clearCache() {
        lastLocation = null;
    }
}
