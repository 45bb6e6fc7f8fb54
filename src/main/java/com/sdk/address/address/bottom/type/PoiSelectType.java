/*
 * The two purposes the place list can be opened for.
 */
package com.sdk.address.address.bottom.type;

/**
 * What the place list is shown for: picking a place, or choosing the place to report as wrong.
 */
public enum PoiSelectType {
    POI_SELECT,
    REPORT_POI
}
