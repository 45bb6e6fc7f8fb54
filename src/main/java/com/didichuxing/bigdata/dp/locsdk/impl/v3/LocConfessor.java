/*
 * Holds only the callback type for a one-shot location retrieval and has no behaviour of its own.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Retrieve-once requests of a location strategy.
 */
public class LocConfessor {

    /** Gets the first location a strategy produces after it was set; called once. */
    public interface RetrieveLocationCallback {
        void onLocationRetrieved(DIDILocation location);
    }
}
