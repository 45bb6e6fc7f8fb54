/*
 * Names which signals a network locating request can be answered from: none, Wi-Fi only, cell
 * only, or both.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * What a network locating request can be answered from.
 */
public enum ValidFlagEnum {
    invalid,
    wifi,
    cell,
    mixed
}
