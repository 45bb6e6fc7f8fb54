/*
 * Only useNetwork changes, and every network step in the parent checks it, so start, stop, the
 * periodic check and GPS handling all skip the network locator.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

/**
 * The strategy after a DEGRADE recovery: GPS/fused fixes only, no Wi-Fi/cell network requests.
 */
public class DIDILocationDegradeStrategy extends DIDILocationStrategy {

    public DIDILocationDegradeStrategy(Context context) {
        super(context);
    }

    @Override
    public boolean useNetwork() {
        return false;
    }
}
