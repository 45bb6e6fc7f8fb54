/*
 * Plain holder whose public position, accuracy and time fields are written and read directly, with
 * no checks.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * The VDR engine's own GNSS solution from raw measurements, when it computed one.
 */
public class DLocationExtraGNSSCalInfo implements DLocationExtra {
    public double longitude;
    public double latitude;
    public float accuracy;
    public long timestampMs;
}
