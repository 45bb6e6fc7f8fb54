/*
 * A single callback reports one of three outcomes: success with route info and text, failure with
 * text, or a failed retry.
 */
package com.didi.nav.sdk.common.navigation;

import app.navigation.RouteInfo;

/**
 * A request for one route to draw (no guidance), answered through its callback.
 */
public interface RouteRequest {

    interface GetSingleRouteCallback {
        /** The request could not be sent again. */
        void onRetryFail();

        void onSuccess(RouteInfo routeInfo, String strInfo);

        void onRouteFailed(String strInfo);
    }
}
