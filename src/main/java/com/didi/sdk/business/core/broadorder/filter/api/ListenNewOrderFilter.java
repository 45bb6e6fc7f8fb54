/*
 * Declares a single boolean query, isListening, for implementations to answer; no behavior is
 * defined here.
 */
package com.didi.sdk.business.core.broadorder.filter.api;

public interface ListenNewOrderFilter {

    boolean isListening();

}
