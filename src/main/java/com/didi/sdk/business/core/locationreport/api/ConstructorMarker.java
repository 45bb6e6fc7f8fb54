package com.didi.sdk.business.core.locationreport.api;

/**
 * Marker parameter type for the LocationReportBusinessService constructor.
 */
public final class ConstructorMarker {}
