package com.didi.sdk.business.core.broadorder.filter.api;

/**
 * What happens to an order broadcast that arrives while a page is in front.
 */
public enum OrderFilteringPolicy {
    /** The broadcast is dropped while the page is in front. */
    DISCARD
}
