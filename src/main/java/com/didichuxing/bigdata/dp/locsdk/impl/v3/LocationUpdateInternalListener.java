/*
 * Declares the internal callbacks for a location result or an error, each with the time the
 * request took.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/**
 * 定位内部回调
 */
public interface LocationUpdateInternalListener {
    void onLocationUpdate(DIDILocation location, long costTime);
    void onLocationError(ErrInfo error, long costTime);
}
