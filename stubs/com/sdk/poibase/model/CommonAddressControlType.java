// Stand-in for the POI service SDK's switch for the home/company row on address pages.
package com.sdk.poibase.model;

/**
 * Whether an address page shows the common addresses (home, company).
 */
public enum CommonAddressControlType {
    SHOW_COMMON_ADDRESS_VIEW,
    HIDE_COMMON_ADDRESS_VIEW
}
