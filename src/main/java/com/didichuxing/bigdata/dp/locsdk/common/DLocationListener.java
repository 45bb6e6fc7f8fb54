/*
 * Single-method callback: implementors get one DLocation per call and return nothing.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * Receives the fused fixes of a location plugin.
 */
public interface DLocationListener {
    void onLocationChanged(DLocation location);
}
