/*
 * A mutable event; mockType stays 0 until the sender sets it.
 */
package com.didi.nav.sdk.common.test;

/**
 * Asks the navigation to show one of its test dialogs; mockType picks which.
 */
public class NavMockEvent {
    public int mockType;
}
