/*
 * Declares a callback that receives one DIDILocation per call.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

interface FirstLocationListener {
    void onFirstLocation(DIDILocation location);
}
