package com.didi.nav.sdk.common.navigation;

/**
 * The navigation of an order's trip: it requests the trip's routes.
 */
public interface OrderNavigation extends NavRouteRequester {
}
