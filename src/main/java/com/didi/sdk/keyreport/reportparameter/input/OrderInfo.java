/*
 * Every getter returns a String, coordinates, status and type included, so callers parse any
 * numbers themselves and must handle nulls.
 */
package com.didi.sdk.keyreport.reportparameter.input;

/**
 * The order a key report is about (the trip, its route and where the report was made); a report
 * made outside an order answers null.
 */
public interface OrderInfo {
    String getOrderID();

    String getOrigin();

    String getPasscode();

    String getPageSource();

    String getOrderType();

    String getOrderStatus();

    String getTravelID();

    String getRouteID();

    String getDirection();

    /**
     * Latitude and longitude are separate getters, and nothing here ties the two to one reading.
     */
    String getLatitude();

    String getLongitude();

    String getBusinessType();

    String getDriverId();
}
