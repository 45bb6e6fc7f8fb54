/*
 * Callback contract the SDK drives with each new fix, with an error number plus details, or with a
 * provider status change.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * Receives the location SDK's fixes, errors and provider status changes.
 */
public interface DIDILocationListener {
    void onLocationChanged(DIDILocation location);

    void onLocationError(int errNo, ErrInfo errInfo);

    void onStatusUpdate(String provider, int status, String desc);
}
