/*
 * Requests a route between two non-null NaviPoi points with a list of
 * DriverRouteParamReq.RouteParam options. Results come back through one of two callback
 * interfaces, each with start, success and failure methods.
 */
package com.didi.nav.sdk.common.navigation;

import app.navigation.RouteInfo;

import androidx.annotation.NonNull;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import java.util.List;

/**
 * Requests route planning between a start and an end point.
 */
public interface RouteRequester {
    void requestRoute(@NonNull NaviPoi start, @NonNull NaviPoi end,
                      List<DriverRouteParamReq.RouteParam> params, RouteCallback callback);

    /**
     * Differs from requestRoute only in its callback: on success, RouteDataCallback receives a
     * RouteInfo and a String named allRoute instead of a SearchRouteResultWrapper.
     */
    void requestRouteWithData(@NonNull NaviPoi start, @NonNull NaviPoi end,
                              List<DriverRouteParamReq.RouteParam> params, RouteDataCallback callback);

    interface RouteCallback {
        void onRouteStart();

        void onRouteSuccess(SearchRouteResultWrapper searchRouteResultWrapper);

        /**
         * Failure carries only a String message, with no exception or code.
         */
        void onRouteFailed(String message);
    }

    interface RouteDataCallback {
        void onRouteStart();

        void onRouteSuccess(RouteInfo routeInfo, String allRoute);

        void onRouteFailed(String e);
    }
}
