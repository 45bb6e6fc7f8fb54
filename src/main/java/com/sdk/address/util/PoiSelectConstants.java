/*
 * Integer codes for the page state, compared by value, so each must stay distinct.
 */
package com.sdk.address.util;

/** The departure-confirm page's states: the map with the pin, the typed search, the list. */
public class PoiSelectConstants {
    public static final int PAGE_MAP = 0;
    public static final int PAGE_SEARCH = 1;
    public static final int PAGE_LIST = 2;
}
