// Stand-in for the share-track SDK's route provider: its route server can't be had, so no route or distance ever arrives and there is no navigation voice text.
package com.didi.map.sdk.sharetrack.soso;

import android.content.Context;

import distance.RouteDistanceListener;
import navi.route.NaviRouteProvider;

public class DDNaviRouteProviderImpl implements NaviRouteProvider {

    public DDNaviRouteProviderImpl(Context context) {
    }

    @Override
    public String getNavigationTTS() {
        return null;
    }

    @Override
    public void reqestNaviRoute(RouteRequest request) {
    }

    @Override
    public void requestNaviRouteDistance(RouteRequest request, RouteDistanceListener listener) {
    }
}
