/*
 * Declares the contract a network-location proxy offers. It can switch network use on or off,
 * receive ready, GPS and network fixes, and run a locate call that takes an ErrInfo and returns
 * LocData.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocData;

public interface IDIDINetworkLocateProxy {
    void setNetworkEnabled(boolean enabled);

    void handleLocationReady(DIDILocation loc);

    void handleGpsLocation(DIDILocation loc);

    void handleNetworkLocation(DIDILocation loc);

    LocData locate(DIDINLPRequester requester, ErrInfo errInfo);
}
