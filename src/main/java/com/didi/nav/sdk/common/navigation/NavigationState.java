package com.didi.nav.sdk.common.navigation;

/**
 * The navigation state the facade hands out through the contract.
 */
public class NavigationState {
}
